/*
 * Resolves the server base URL from saved settings: the nested lookups try a configured URL first,
 * then a stored default, then the built-in address.
 */
package com.nordenex.biss.common;

import android.content.Context;

import com.nordenex.biss.util.SettingUtils;

public class AppConfig {

    public static boolean debugMode = true;

    // 取基础URL
    public static String getBaseUrl(Context context) {
        String urlDefault = "https://app.backend.example";
        // 取出之前的配置
        return SettingUtils.get(context,"UrlConfigured", SettingUtils.get(context, "UrlDefault", urlDefault));
    }

}
