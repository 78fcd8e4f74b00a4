/*
 * Shows the guide page with a translucent status bar and gives a click anywhere on the layout to
 * NavigationMainClickListener.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

/**
 * 描述：
 * - 引导页面，LauncherActivity 一秒后打开；点击任意位置进入首页
 */
public class NavigationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        // This must come before findViewById, which would otherwise find no rl_navigation view.
        setContentView(R.layout.activity_navigation);
        // The whole page takes the click; NavigationMainClickListener opens MainActivity.
        findViewById(R.id.rl_navigation).setOnClickListener(new NavigationMainClickListener(this));
    }
}
