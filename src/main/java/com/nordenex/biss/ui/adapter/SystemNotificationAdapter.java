/*
 * Lists system notifications: rows are SystemNotificationHolder instances from
 * item_system_notification, and each bind passes the SystemNotification at that position to
 * bindNotification.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.data.systemNotification.SystemNotification;
import com.nordenex.biss.ui.holder.SystemNotificationHolder;

public class SystemNotificationAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new SystemNotificationHolder(R.layout.item_system_notification, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        // sData must hold only SystemNotification objects, or this cast throws ClassCastException.
        SystemNotification systemNotification = (SystemNotification) sData.get(position);
        ((SystemNotificationHolder)holder).bindNotification(systemNotification);
    }
}
