/*
 * Binds one activity item to a list row. The constructor looks up the row's four views once and
 * keeps them in fields, so each later bind only writes into them. setData casts the item to Active
 * and hands it to bindActive, which shows or hides the status layout by read state, then sets the
 * image and both texts.
 */
package com.nordenex.biss.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.active.Active;

public class ActiveHolder extends BaseRecyclerHolder {
    private RelativeLayout concernStatusLayout;
    private ImageView activityImage;
    private TextView titleView;
    private TextView contentView;

    public ActiveHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        concernStatusLayout = (RelativeLayout)getView(R.id.rl_concern_status);
        activityImage = (ImageView)getView(R.id.iv_activity);
        titleView = (TextView)getView(R.id.tv_title);
        contentView = (TextView)getView(R.id.tv_content);
    }

    @Override
    public void setData(Object data) {
        // An item that is not an Active throws ClassCastException here; null passes the cast and
        // is then ignored by bindActive.
        bindActive((Active) data);
    }

    public void bindActive(Active data){
        if (data == null)
            return;

        // Both branches set visibility, so a reused row never keeps the status layout from the
        // item it showed before. Read items hide it and unread items show it.
        if (data.isReadStatus()){
            concernStatusLayout.setVisibility(View.GONE);
        }else {
            concernStatusLayout.setVisibility(View.VISIBLE);
        }

        // getSourceImg is passed as a drawable resource id, not as a URL.
        activityImage.setImageResource(data.getSourceImg());
        titleView.setText(data.getTitle());
        contentView.setText(data.getContent());
    }
}
