/*
 * Gives BrandTagActivity a MultiRecyclerAdapter multi-select listener that keeps the activity,
 * receiving the operation, row position and new selected state for each selection event.
 */
package com.nordenex.biss.ui.activity;

import com.nordenex.biss.base.MultiRecyclerAdapter;

class BrandTagSelectListener implements MultiRecyclerAdapter.OnItemMultiSelectListener {
    final BrandTagActivity activity;


    BrandTagSelectListener(BrandTagActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSelected(MultiRecyclerAdapter.Operation oper, int position, boolean selected) {

    }
}
