/*
 * Shows the activity center as a vertical list holding one notice card built in code, with a back
 * button that closes the screen. onCreate runs initView, initData and initEvent in that order,
 * because initData fills the RecyclerView and initEvent wires the back view, and both views are
 * looked up in initView.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.data.active.Active;
import com.nordenex.biss.ui.adapter.ActiveAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ActiveCenterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private RecyclerView rvActivity;

    private ActiveAdapter itemAdapter;
    private List<Active> activeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_active_center);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        rlBack = (RelativeLayout)findViewById(R.id.rl_back);
        rvActivity = (RecyclerView)findViewById(R.id.rv_activity_today);
    }

    private void initData() {
        activeList = new ArrayList<>();
        // The list is built here rather than loaded, so the screen always shows exactly this one
        // entry, created with false, a notice icon, a title and a body text.
        activeList.add(new Active(false, R.mipmap.icon_act_notice,"锦鲤附身，您有1份新用户大礼包待领取",
                "为了感谢广大用户对“优铺汇”的支持与信任，我们给每一位新入驻“优铺汇”的小伙伴精心准备了一份大礼包～戳我领取"));
        itemAdapter = new ActiveAdapter();
        itemAdapter.addList(activeList);
        rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        rvActivity.setAdapter(itemAdapter);
    }


    private void initEvent() {
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered, so any other id falls through with no action.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
