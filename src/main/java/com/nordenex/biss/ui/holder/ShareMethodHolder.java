/*
 * Fills a share-method row from a ShareMethod. Three text views get the title, flag and content,
 * and three image views each get a drawable resource id from the item. All views are found once in
 * the constructor, and every non-null bind overwrites all six, so nothing from an earlier item
 * survives.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.shareMessage.ShareMethod;

public class ShareMethodHolder extends BaseRecyclerHolder {
    private TextView titleView;
    private TextView flagView;
    private TextView contentView;
    private ImageView photo01View;
    private ImageView photo02View;
    private ImageView photo03View;

    public ShareMethodHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        titleView = (TextView)getView(R.id.tv_share_title);
        flagView = (TextView)getView(R.id.tv_share_flag);
        contentView = (TextView)getView(R.id.tv_share_content);
        photo01View = (ImageView)getView(R.id.iv_share_photo01);
        photo02View = (ImageView)getView(R.id.iv_share_photo02);
        photo03View = (ImageView)getView(R.id.iv_share_photo03);
    }

    @Override
    public void setData(Object data) {
        bindShareMethod((ShareMethod) data);
    }

    public void bindShareMethod(ShareMethod data){
        // A null item returns early and leaves every view as it was.
        if (data == null)
            return;
        titleView.setText(data.getShareTitle());
        flagView.setText(data.getShareFlag());
        contentView.setText(data.getShareContent());
        // The three photo getters are used as resource ids, not URLs, so these images come from
        // the app's own resources.
        photo01View.setImageResource(data.getSharePhotoSource01());
        photo02View.setImageResource(data.getSharePhotoSource02());
        photo03View.setImageResource(data.getSharePhotoSource03());
    }

}
