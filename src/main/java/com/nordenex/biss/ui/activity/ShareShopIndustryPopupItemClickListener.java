/*
 * Handles taps in ShareShopActivity's top-level industry list. Row 0 drops the industry filter and
 * closes the popup. Any other row shows the sub list and fetches the industry tree through
 * IndustryManager, which ShareShopSubIndustryCallback turns into sub entries for that row.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.api.IndustryManager;
import com.nordenex.biss.base.BaseRecyclerAdapter;

class ShareShopIndustryPopupItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final ShareShopActivity activity;

    ShareShopIndustryPopupItemClickListener(ShareShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, final int itemPosition) {
        activity.mIndustryPopupSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mIndustryPopupSelectedItemAdapter.notifyDataSetChanged();
        // Row 0 resets both ids and industrySelected to "" so the refresh below runs with them
        // empty.
        if (itemPosition == 0) {
            activity.selectIndustryId = "";
            activity.selectSubIndustryId = "";
            activity.industrySelected = "";
            activity.rvIndustrySubSelect.setVisibility(View.GONE);
            activity.mIndustrySelectPopupWindow.dismiss();
        } else {
            activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
            IndustryManager industryManager = new IndustryManager();
            industryManager.getIndustryList(new ShareShopSubIndustryCallback(this, itemPosition));
        }
        activity.onRefresh(activity.refreshLayout);
    }
}
