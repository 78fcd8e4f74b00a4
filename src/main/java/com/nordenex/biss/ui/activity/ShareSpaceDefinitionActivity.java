/*
 * Shows a static detail page with a back bar over a scroll view. onCreate sets the layout, looks
 * the views up, then wires the listeners: clicking the bar closes the page, and scrolling switches
 * the bar between transparent and a solid colour.
 */
package com.nordenex.biss.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

/**
 * 共享心法定义与本质详情页
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class ShareSpaceDefinitionActivity extends BaseActivity
        implements View.OnClickListener, ScrollView.OnScrollChangeListener{

    private RelativeLayout rlBack;
    private ScrollView mScrollView;



    /**
     * View.setOnScrollChangeListener exists only from API 23 (M), which is why this method,
     * initEvent and the class carry the M annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_share_space_mind);

        //加载进场动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        // initView must run before initEvent, otherwise the listeners would be set on null fields.
        initView();
        initEvent();
    }

    private void initView(){
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initEvent(){
        rlBack.setOnClickListener(this);
        mScrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    //滑动事件
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // scrollY is the vertical scroll offset in pixels; for example 251 colours the bar, while
        // 250 or less makes it transparent again.
        if(scrollY > 250){
            rlBack.setBackgroundColor(Color.parseColor("#FF3C5E"));
        }
        else {
            rlBack.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
