/*
 * Shows the phone-binding screen with only a working back action: onCreate sets up the translucent
 * status bar, layout and slide transition, then initView finds the title bar and initEvent makes a
 * click on it finish the activity. initData has no statements, so nothing is loaded.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

/**
 * 描述：
 * - 绑定手机页面
 */
public class BindingPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_binding_phone_number);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        rlBack = (RelativeLayout)findViewById(R.id.rl_title);
    }

    private void initData() {

    }

    private void initEvent() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar is listened to; other ids do nothing.
        switch (v.getId()){
            case R.id.rl_title:
                finish();
                break;
        }
    }
}
