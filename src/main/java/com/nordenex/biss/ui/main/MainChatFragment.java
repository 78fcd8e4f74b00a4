/*
 * Tab fragment that inflates its layout, binds two clickable rows and several text views, and
 * sends taps to ActiveCenterActivity or SystemNotificationActivity. Login state comes from
 * AppData.loggedIn in onResume, which shows or hides the concern text and caches the flag in
 * isRegistered. onClick reads that cached flag, so the notification screen gets the state as of
 * the last resume, not as of the tap.
 */
package com.nordenex.biss.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseFragment;
import com.nordenex.biss.common.AppData;
import com.nordenex.biss.ui.activity.ActiveCenterActivity;
import com.nordenex.biss.ui.activity.SystemNotificationActivity;

public class MainChatFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout notificationLayout, activityLayout, concernStatusLayout;
    private TextView notificationTime, notificationDate, activityDate, concernContent;
    /**
     * Copy of AppData.loggedIn taken at the last onResume; false until the first resume.
     */
    private boolean isRegistered = false;

    public static Fragment newInstance() {
        return new MainChatFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container layout params are applied to the root view.
        View view = View.inflate(mContext, R.layout.fragment_main_chat, null);
        bindViews(view);
        initData();
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        notificationLayout = view.findViewById(R.id.rl_notification);
        concernContent = view.findViewById(R.id.tv_concern_content);
        activityLayout = view.findViewById(R.id.rl_activity);
        concernStatusLayout = view.findViewById(R.id.rl_concern_status);
        notificationDate = view.findViewById(R.id.tv_date_notification);
        notificationTime = view.findViewById(R.id.tv_time_notification);
        activityDate = view.findViewById(R.id.tv_date_activity);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void setListeners() {
        // Only these two rows get listeners; the other bound views only display content.
        notificationLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity:
                startActivity(new Intent(mContext, ActiveCenterActivity.class));
                break;
            case R.id.rl_notification:
                Intent intent = new Intent(mContext, SystemNotificationActivity.class);
                // Sent as the boolean extra "isRegister", which SystemNotificationActivity has to
                // read under that exact key.
                intent.putExtra("isRegister", isRegistered);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The content and isRegistered follow the login state each time the tab resumes, so a
        // logout made on another screen shows here too.
        concernContent.setVisibility(AppData.loggedIn ? View.VISIBLE : View.GONE);
        isRegistered = AppData.loggedIn;
    }
}
