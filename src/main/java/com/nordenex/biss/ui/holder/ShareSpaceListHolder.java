/*
 * Fills one row of the share list for a space, from the share-list response's list bean. The row
 * shows a Glide picture, an owner or user icon, an hourly or daily price suffix, an invalid
 * marker, up to three tags and the title. It reads the same fields in the same order as the
 * browsing-history space row, differing only in the bean type it accepts. Each bind sets the
 * visibility of every conditional view, so a reused row takes no visibility state from the item it
 * showed before.
 */
package com.nordenex.biss.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.callback.GetShareListCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareSpaceListHolder extends BaseRecyclerHolder {
    private Context context;
    private RelativeLayout invalidLayout;
    private ImageView invalidIcon;
    private ImageView ownerIcon;
    private ImageView userIcon;
    private TextView titleView;
    private ImageView shareIcon;
    private TextView tag01View;
    private TextView tag02View;
    private TextView tag03View;
    private TextView priceView;
    private TextView priceTypeView;

    @Override
    public void setData(Object data) {
        // An item of another type throws ClassCastException; null passes the cast and is ignored
        // by bindShareSpace.
        bindShareSpace((GetShareListCallback.DataBean.ListBean) data);
    }

    /**
     * The context is kept only to hand to Glide when a picture is present.
     */
    public ShareSpaceListHolder(int resId, ViewGroup parent, Context context) {
        super(resId, parent);
        this.context = context;
        invalidLayout = (RelativeLayout) getView(R.id.rl_invalid);
        invalidIcon = (ImageView) getView(R.id.iv_invalid);
        ownerIcon = (ImageView) getView(R.id.iv_owner);
        userIcon = (ImageView) getView(R.id.iv_user);
        titleView = (TextView) getView(R.id.tv_title);
        shareIcon = (ImageView) getView(R.id.iv_share);
        tag01View = (TextView) getView(R.id.tv_tag_01);
        tag02View = (TextView) getView(R.id.tv_tag_02);
        tag03View = (TextView) getView(R.id.tv_tag_03);
        priceView = (TextView) getView(R.id.tv_price);
        priceTypeView = (TextView) getView(R.id.tv_price_type);
    }
    /**
     * Scratch list holding the current item's split tags; it is replaced on every bind and read
     * only inside bindShareSpace.
     */
    private List<String> tags;
    public void bindShareSpace(GetShareListCallback.DataBean.ListBean data){
        if (data == null)
            return;
        if (data.getPicture()!=null) {
            // With a picture, Glide sizes it to 267 by 267 pixels and shows the placeholder mipmap
            // while it loads.
            Glide.with(context).load(data.getPicture().getUrl().toString()).override(267,267).placeholder(R.mipmap.shared_shop_details_background).into(shareIcon);
        }
        // Type 1 shows the owner icon and any other value shows the user icon; the deletion step
        // below can still hide whichever was chosen.
        if(data.getType() == 1){
            ownerIcon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.GONE);
        }else {
            ownerIcon.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
        }

        // Rent type 1 gets the per-hour suffix; any other value, including 0, gets the per-day
        // suffix.
        if(data.getRentType() ==1){
            priceTypeView.setText("/小时");
        }else {
            priceTypeView.setText("/天");
        }


        // A deleted entry (id above zero) shows the invalid views; it also hides both role icons
        // set just above.
        if (data.getDeleteUserId()>0) {
            invalidLayout.setVisibility(View.VISIBLE);
            invalidIcon.setVisibility(View.VISIBLE);
            ownerIcon.setVisibility(View.GONE);
            userIcon.setVisibility(View.GONE);
        }else {
            // Zero or a negative id counts as not deleted, so the invalid views are hidden and the
            // role icon stays as chosen.
            invalidLayout.setVisibility(View.GONE);
            invalidIcon.setVisibility(View.GONE);
        }

        // Splitting drops trailing empty parts, so "a,b," gives two tags. Only counts of one to
        // three are shown; other counts show none.
        tag01View.setVisibility(View.GONE);
        tag02View.setVisibility(View.GONE);
        tag03View.setVisibility(View.GONE);
        // An empty or null tag string leaves all three views hidden from the reset above.
        if (!TextUtils.isEmpty(data.getTag())) {
            tags = new ArrayList(Arrays.asList(data.getTag().split(",")));
            // For example, "a,b,c" fills all three views, and "a,,b" also gives three tags, with
            // an empty middle one.
            if (tags.size() == 3) {
                tag01View.setText(tags.get(0));
                tag02View.setText(tags.get(1));
                tag03View.setText(tags.get(2));
                tag01View.setVisibility(View.VISIBLE);
                tag02View.setVisibility(View.VISIBLE);
                tag03View.setVisibility(View.VISIBLE);
            } else if (tags.size() == 2) {
                tag01View.setText(tags.get(0));
                tag02View.setText(tags.get(1));
                tag01View.setVisibility(View.VISIBLE);
                tag02View.setVisibility(View.VISIBLE);
            } else if (tags.size() == 1) {
                tag01View.setText(tags.get(0));
                tag01View.setVisibility(View.VISIBLE);
            }
        }
        titleView.setText(data.getTitle());

        // Concatenating with an empty string turns the int into text. The cast drops any fraction,
        // so a rent of 12.5 would show as "12".
        priceView.setText(""+(int)data.getRent());
    }
}
