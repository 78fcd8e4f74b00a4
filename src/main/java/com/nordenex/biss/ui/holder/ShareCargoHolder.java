/*
 * Fills a shared-goods row from a ShareCargo. The constructor looks up the image and six text
 * views once, and bindCargo copies the picture resource, title, two tags, current and original
 * price and position into them in one pass. No field is conditional, so every non-null bind
 * overwrites all seven views.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;
import com.nordenex.biss.data.shareMessage.ShareCargo;

public class ShareCargoHolder extends BaseRecyclerHolder {
    private TextView titleView;
    private ImageView cargoIcon;
    private TextView tag01View;
    private TextView tag02View;
    private TextView priceView;
    private TextView originPriceView;
    private TextView positionView;

    public ShareCargoHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        titleView = (TextView)getView(R.id.tv_title);
        cargoIcon = (ImageView)getView(R.id.iv_cargo);
        tag01View = (TextView)getView(R.id.tv_tag_01);
        tag02View = (TextView)getView(R.id.tv_tag_02);
        priceView = (TextView)getView(R.id.tv_price);
        originPriceView = (TextView)getView(R.id.tv_origin_price);
        positionView = (TextView)getView(R.id.tv_position);
    }

    @Override
    public void setData(Object data) {
        bindCargo((ShareCargo) data);
    }

    public void bindCargo(ShareCargo data){
        // A null item skips the whole pass, leaving all seven views as the last item set them.
        if (data == null)
            return;
        // getPicSource is used as a drawable resource id, not as a URL.
        cargoIcon.setImageResource(data.getPicSource());
        titleView.setText(data.getShareTitle());
        tag01View.setText(data.getCargoTag01());
        tag02View.setText(data.getCargoTag02());
        priceView.setText(data.getPrice());
        originPriceView.setText(data.getOriginPrice());
        positionView.setText(data.getPosition());
    }

}
