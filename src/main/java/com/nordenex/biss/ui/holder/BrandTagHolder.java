/*
 * Shows a brand tag string in a single text view; setData casts the item to String and
 * bindBrandTag writes it into the view found once in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;

public class BrandTagHolder extends BaseRecyclerHolder {
    private TextView brandTagView;

    public BrandTagHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        brandTagView = (TextView) getView(R.id.tv_brand_tag);
    }

    @Override
    public void setData(Object data) {
        bindBrandTag((String) data);
    }



    public void bindBrandTag(String data){
        // A null tag returns early and leaves the view with whatever text it had.
        if (data == null)
            return;

        brandTagView.setText(data);

    }
}
