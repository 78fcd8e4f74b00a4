/*
 * Shows the gift layout with a translucent status bar and a slide-in animation. Its only behaviour
 * is the back area's click listener, a GiftCloseClickListener given this activity; there is no
 * other state or request.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

public class GiftActivity extends BaseActivity {
    private RelativeLayout rlBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_gift);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        initView();
    }

    private void initView() {
        rlBack = findViewById(R.id.rl_title);
        rlBack.setOnClickListener(new GiftCloseClickListener(this));
    }
}
