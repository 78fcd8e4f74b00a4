/*
 * Shows one system notification. setData casts the item to SystemNotification, and
 * bindNotification sets the status layout by read state, then writes the title and content into
 * views found once in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.systemNotification.SystemNotification;

public class SystemNotificationHolder extends BaseRecyclerHolder {
    private RelativeLayout concernStatusLayout;
    private TextView titleView;
    private TextView contentView;


    public SystemNotificationHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        concernStatusLayout = (RelativeLayout) getView(R.id.rl_concern_status);
        titleView = (TextView) getView(R.id.tv_notification_title);
        contentView = (TextView) getView(R.id.tv_notification_content);
    }

    @Override
    public void setData(Object data) {
        bindNotification((SystemNotification) data);
    }

    public void bindNotification(SystemNotification data){
        // A null notification returns before any view is touched, so the row keeps the previous
        // item's status layout and texts.
        if (data == null)
            return;

        // Read notifications hide the status layout and unread ones show it. Setting it in both
        // branches keeps a reused row from carrying the last item's state.
        if (data.isReadStatus()){
            concernStatusLayout.setVisibility(View.GONE);
        }else {
            concernStatusLayout.setVisibility(View.VISIBLE);
        }
        titleView.setText(data.getNotificationTitle());
        contentView.setText(data.getNotificationContent());
    }
}
