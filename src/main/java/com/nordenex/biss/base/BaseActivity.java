/*
 * Base for the app's activities: onCreate applies a custom screen density, locks portrait
 * orientation, adjusts the content view when a navigation bar is detected, and stores the context
 * and application for subclasses, while startToActivity launches another activity with no extras.
 */
package com.nordenex.biss.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.nordenex.biss.common.BISSApplication;
import com.nordenex.biss.util.AndroidWorkaroundUtils;
import com.nordenex.biss.util.PhoneScreenAdaptiveUtil;

public class BaseActivity extends AppCompatActivity {

    public Context mContext;
    public BISSApplication app;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 重写屏幕密度
        PhoneScreenAdaptiveUtil.setCustomDensity(this, getApplication());
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏

        if (AndroidWorkaroundUtils.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaroundUtils.assistActivity(findViewById(android.R.id.content));
        }

        mContext = this;
        // The cast throws ClassCastException if the running Application is not a BISSApplication.
        app = (BISSApplication) getApplication();
    }
    public void startToActivity(Class cls ){
        startActivity(new Intent(BaseActivity.this,cls));
    }
}
