/*
 * Lists system notifications, here one fixed registration-success message, in a vertical
 * RecyclerView. initData reads the isRegister extra and decides whether the list replaces the
 * empty-state panel. Tapping the already-read control sets the shared flag AppData.firstLaunch and
 * rebuilds the entry with its first argument true; onResume checks the same flag, so later
 * openings of this page show the entry in that state while the flag stays true.
 */
package com.nordenex.biss.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.data.systemNotification.SystemNotification;
import com.nordenex.biss.ui.adapter.SystemNotificationAdapter;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知页
 */

public class SystemNotificationActivity extends BaseActivity
        implements View.OnClickListener {

    private RelativeLayout rlBack;
    private RelativeLayout rlNoContent;
    private RelativeLayout rlAlreadyRead;
    private RelativeLayout rlTime;

    private TextView tvDate;
    private TextView tvTime;

    private boolean isRegister = false;
    private boolean isRegisterBack = false;

    private RecyclerView rvNotification;

    private SystemNotificationAdapter itemAdapter;

    private List<SystemNotification> notificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_system_notification);

        //加载进场动画
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        initView();
        initData();
        initEvent();
    }

    private void initView(){
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlNoContent = (RelativeLayout) findViewById(R.id.rl_no_content);
        rlAlreadyRead = (RelativeLayout) findViewById(R.id.rl_already_read);

        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);

        rvNotification = (RecyclerView) findViewById(R.id.rv_notification_today);

    }

    private void initData(){
        // Defaults to false when the launching Intent has no such extra.
        isRegister = getIntent().getBooleanExtra("isRegister",false);
        Log.d("/yyd/", "initData: isRegister = "+isRegister);



        //虚构注册成功之后的通知内容
        notificationList = new ArrayList<>();
        // The first constructor argument is false here; both read-state paths below pass true with
        // the same title and text.
        notificationList.add(new SystemNotification(false,
                "注册成功",
                "尊敬的用户，恭喜您成为“合店站”会员，赶紧去制作你的专属名片，开启共享之旅吧！"));

        itemAdapter = new SystemNotificationAdapter();
        itemAdapter.addList(notificationList);

        rvNotification.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        rvNotification.setAdapter(itemAdapter);

        //如果是注册了的一个状态，那么显示已读的内容
        if(isRegister){
            // There is no else branch: when isRegister is false nothing changes, so what shows
            // depends on the layout's initial visibility.
            rvNotification.setVisibility(View.VISIBLE);
            rlNoContent.setVisibility(View.GONE);
        }

    }

    private void initEvent(){
        rlBack.setOnClickListener(this);
        rlAlreadyRead.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:

                finish();

                break;
            case R.id.rl_already_read:

                // AppData.firstLaunch is read again in onResume, so setting it here makes the read
                // state survive leaving and reopening this page.
                AppData.firstLaunch = true;
                notificationList.clear();
                notificationList.add(new SystemNotification(true,
                        "注册成功",
                        "尊敬的用户，恭喜您成为“合店站”会员，赶紧去制作你的专属名片，开启共享之旅吧！"));
                // The list is cleared and refilled before being handed to the adapter again, then
                // notifyDataSetChanged redraws all rows.
                itemAdapter.addList(notificationList);
                itemAdapter.notifyDataSetChanged();

            // There is no break above, so the read case continues into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //已读
        if(AppData.firstLaunch){
            // onResume also runs right after onCreate, so the list and adapter built in initData
            // already exist when this block runs.
            notificationList.clear();
            notificationList.add(new SystemNotification(true,
                    "注册成功",
                    "尊敬的用户，恭喜您成为“合店站”会员，赶紧去制作你的专属名片，开启共享之旅吧！"));
            itemAdapter.addList(notificationList);
            itemAdapter.notifyDataSetChanged();
        }
    }
}
