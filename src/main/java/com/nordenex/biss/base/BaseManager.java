/*
 * Base for classes that hold a Context: subclasses supply getServiceUrl, and getServerUrl returns
 * AppConfig.getBaseUrl for the stored context.
 */
package com.nordenex.biss.base;

import android.content.Context;

import com.nordenex.biss.common.AppConfig;

public abstract class BaseManager {

    private static final String TAG = "BaseManager";
    protected Context context;


    protected abstract String getServiceUrl();

    public BaseManager(Context context) {
        this.context = context;
    }

    protected String getServerUrl() {
        return AppConfig.getBaseUrl(context);
    }
}
