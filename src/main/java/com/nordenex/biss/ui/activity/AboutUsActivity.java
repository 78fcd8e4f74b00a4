/*
 * Shows a static about-us page: onCreate makes the status bar translucent, inflates the layout,
 * plays the slide-in transition, then looks up the title bar and passes its clicks to an
 * AboutUsClickListener built with this activity.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

/**
 * 描述：
 * - 关于我们页面
 */
public class AboutUsActivity extends BaseActivity {



    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_about_us);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout)findViewById(R.id.rl_title);
    }


    private void initEvent() {
        rlBack.setOnClickListener(new AboutUsClickListener(this));
    }


}
