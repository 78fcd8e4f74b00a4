/*
 * Handles a tap in the top-level area list of ShareHumanActivity's area popup. The tapped row is
 * marked selected and its text stored in areaSelected. Row 0 closes the popup with no sub list.
 * Rows 1 to 10 keep the popup open and fill the shared sub adapter with one of the activity's
 * location lists, so the pick is finished by HumanAreaSubItemClickListener, which appends the sub
 * name.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class HumanAreaItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The activity whose adapters, popup, sub list and location lists this listener reads and
     * writes; all of them must be set up before the first tap.
     */
    final ShareHumanActivity activity;

    HumanAreaItemClickListener(ShareHumanActivity shareHumanActivity) {
        this.activity = shareHumanActivity;
    }

    @Override
    public void onItemClick(View v, int itemPosition) {
        // Marking and refreshing happen before the switch, so even a position outside 0 to 10
        // moves the highlight, though it changes nothing else.
        activity.mAreaPopupSelectedItemAdapter.setSelectedPosition(itemPosition);
        activity.mAreaPopupSelectedItemAdapter.notifyDataSetChanged();
        switch (itemPosition) {
            // Row 0 hides rvAreaSubSelect and closes the popup at once, leaving areaSelected as
            // just that row's text with no sub name.
            case 0:
                activity.rvAreaSubSelect.setVisibility(View.GONE);
                activity.mAreaSelectPopupWindow.dismiss();
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 1:
                // Each of rows 1 to 10 reuses mAreaPopupSubSelectedItemAdapter, and
                // shopSubSelector gets that row's own list, e.g. row 3 loads luohuLocations,
                // replacing whatever an earlier row put there.
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.nanshanLocations);
                // Only the top-level name is stored for now; if the popup closes without a sub
                // pick, areaSelected keeps this value, which a non-empty check such as
                // HumanAreaDismissListener's counts as a choice.
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 2:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.futtianLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 3:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.luohuLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 4:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.yantianLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 5:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.guangmingLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 6:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.pingshanLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 7:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.longhuaLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 8:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.longgangLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 9:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.baoanLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            case 10:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.dapengLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(itemPosition).toString();
                break;
            // Any other position falls through with only the highlight changed and the popup still
            // open.
            default:
                break;
        }
    }
}
