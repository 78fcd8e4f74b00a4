/*
 * Fills a business-card row from a BusinessSimpleCard. The constructor finds eight views once, and
 * bindBusinessCard toggles the role icons and the date icon before writing five text fields.
 * isOwner picks which role icon shows, and the selected-date text decides whether the date icon
 * shows.
 */
package com.nordenex.biss.ui.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.businessCard.BusinessSimpleCard;

public class BusinessCardHolder extends BaseRecyclerHolder {
    private ImageView ownerIcon;
    private ImageView userIcon;
    private TextView titleView;
    private TextView industryView;
    private TextView dateView;
    private ImageView dateIcon;
    private TextView acreageView;
    private TextView priceView;

    public BusinessCardHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        ownerIcon = (ImageView)getView(R.id.iv_owner);
        userIcon = (ImageView)getView(R.id.iv_user);
        titleView = (TextView)getView(R.id.tv_title);
        industryView = (TextView)getView(R.id.tv_industry);
        dateView = (TextView)getView(R.id.tv_date);
        dateIcon = (ImageView)getView(R.id.iv_date);
        acreageView = (TextView)getView(R.id.tv_acreage);
        priceView = (TextView)getView(R.id.tv_price);
    }

    @Override
    public void setData(Object data) {
        bindBusinessCard((BusinessSimpleCard) data);
    }

    public void bindBusinessCard(BusinessSimpleCard data){
        if (data == null)
            return;

        // Exactly one of the two role icons is visible after this step: owners get the owner icon
        // and everyone else gets the user icon.
        if (data.isOwner()){
            ownerIcon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.GONE);
        }else {
            ownerIcon.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
        }

        // When the date text equals this fixed literal, the date icon is hidden and only the text
        // remains; any other value shows the icon. equals is called on getSelectedDate, so that
        // value must not be null here.
        if (data.getSelectedDate().equals("面议"))
            dateIcon.setVisibility(View.GONE);
        else
            dateIcon.setVisibility(View.VISIBLE);

        titleView.setText(data.getTitle());
        industryView.setText(data.getIndustry());
        // The same date text is written whether or not the icon is visible.
        dateView.setText(data.getSelectedDate());
        acreageView.setText(data.getAcreage());
        priceView.setText(data.getPrice());
    }
}
