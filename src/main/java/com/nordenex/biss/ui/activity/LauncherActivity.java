/*
 * Launch screen: it shows the launch layout and, after 1000 ms, runs a LaunchNavigationRunnable
 * given this activity.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.nordenex.biss.R;

//启动页面
public class LauncherActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lancher);
        // A Handler created with no arguments uses the looper of the current thread, so the
        // runnable runs on the main thread.
        new Handler().postDelayed(new LaunchNavigationRunnable(this), 1000);
    }
}
