/*
 * Fills a shared-shop row from one list entry of the share-list response. The picture is loaded
 * through Glide, the creation time is cut to its first ten characters, and a comma-separated tag
 * string is spread over up to three tag views. The context given to the constructor is used only
 * for the Glide call. Tag views are made visible or hidden on each bind, so a reused row is reset
 * before its tag text is written.
 */
package com.nordenex.biss.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.callback.GetShareListCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//分享 店铺
public class ShareListHolder extends BaseRecyclerHolder {
    private Context context;
    private ImageView shareImage;
    private TextView titleView;
    private TextView timeView;
    private TextView addressView;
    private TextView tag01View;
    private TextView tag02View;
    private TextView tag03View;

    public ShareListHolder(int resId, ViewGroup parent,Context context) {
        super(resId, parent);
        this.context = context;
        shareImage = (ImageView)getView(R.id.iv_share_shop);
        titleView = (TextView)getView(R.id.tv_share_title);
        timeView = (TextView)getView(R.id.tv_release_time);
        addressView = (TextView)getView(R.id.tv_shop_address);
        tag01View = (TextView)getView(R.id.tv_share_tag_01);
        tag02View = (TextView)getView(R.id.tv_share_tag_02);
        tag03View = (TextView)getView(R.id.tv_share_tag_03);
    }

    @Override
    public void setData(Object data) {
        bindShareList((GetShareListCallback.DataBean.ListBean) data);
    }

    /**
     * Scratch list holding the current item's split tags; it is replaced on every bind and read
     * only inside bindShareList.
     */
    private List<String> tags;
    public void bindShareList(GetShareListCallback.DataBean.ListBean data){
        if (data == null)
            return;
        // With no picture, no load is started. With one, Glide sizes the image to 354 by 270
        // pixels and shows the placeholder mipmap until it arrives.
        if (data.getPicture()!=null) {
            Glide.with(context).load(data.getPicture().getUrl().toString()).override(354,270).placeholder(R.mipmap.shared_shop_details_background).into(shareImage);
        }

        titleView.setText(data.getTitle());
        // Expects a time string of at least ten characters, because a shorter one makes substring
        // throw StringIndexOutOfBoundsException. Only the leading ten characters are displayed.
        timeView.setText(data.getCreateTime().substring(0,10));

        addressView.setText(data.getAddress());

        // An empty or null tag string hides all three tag views.
        if (TextUtils.isEmpty(data.getTag())) {
            tag01View.setVisibility(View.GONE);
            tag02View.setVisibility(View.GONE);
            tag03View.setVisibility(View.GONE);

        }else {
            // A recycled row may have hidden them for an item with no tag.
            tag01View.setVisibility(View.VISIBLE);
            tag02View.setVisibility(View.VISIBLE);
            tag03View.setVisibility(View.VISIBLE);
            //一个标签
            if (!data.getTag().contains(",")){
                tag01View.setText(data.getTag());
                tag02View.setVisibility(View.GONE);
                tag03View.setVisibility(View.GONE);
                // Returning here is harmless because the tag views are the last thing this method
                // sets.
                return;
            }
            // split drops trailing empty parts, so "a," gives one tag, "a,b" gives two and "a,b,c"
            // gives three.
            tags = new ArrayList(Arrays.asList(data.getTag().split(",")));
            // Size one is reached only when the string had a comma but a single non-empty leading
            // part, e.g. "a," or "a,,".
            if (tags.size() == 1) {
                tag01View.setText(tags.get(0));
                tag02View.setVisibility(View.GONE);
                tag03View.setVisibility(View.GONE);
            } else if (tags.size() == 2) {
                tag01View.setText(tags.get(0));
                tag02View.setText(tags.get(1));
                tag03View.setVisibility(View.GONE);
            } else if (tags.size() == 3) {
                tag01View.setText(tags.get(0));
                tag02View.setText(tags.get(1));
                tag03View.setText(tags.get(2));
            }
        }

    }
}
