/*
 * Handles clicks on the first-level list of the area popup in BusinessCardListActivity. It marks
 * the clicked row, fills the second-level adapter from one of ten location lists kept on the
 * activity, and records the row's text in areaSelected. AreaSubItemClickListener then reads this
 * saved selection to build the combined district and sub-area value.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class AreaItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * The listener works directly on the activity's fields (adapters, views, popup and
     * areaSelected), not through methods, so renaming those fields breaks this class.
     */
    final BusinessCardListActivity activity;

    AreaItemClickListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    // Position 0 picks the whole list and closes the popup; the others open their sub-list.
    @Override
    public void onItemClick(View view, int position) {
        // The selected position is stored before the switch because AreaSubItemClickListener later
        // calls getSelectedPosition() to find which district name goes in front of the sub-area.
        activity.mAreaPopupSelectedItemAdapter.setSelectedPosition(position);
        // notifyDataSetChanged rebinds every row, so the newly selected position is drawn on all
        // visible rows.
        activity.mAreaPopupSelectedItemAdapter.notifyDataSetChanged();
        // The case numbers depend on the row order of mAreaPopupSelectedItemAdapter's data. If
        // that list is reordered, rows get paired with the wrong location list. Positions above 10
        // match no case: the row is still marked selected, but areaSelected and the sub-list stay
        // unchanged.
        switch (position) {
            case 0:
                // Row 0 has no sub-list, so the second-level list is hidden instead of refilled.
                activity.rvAreaSubSelect.setVisibility(View.GONE);
                activity.mAreaSelectPopupWindow.dismiss();
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 1:
                // Rows 1 to 10 each map to one fixed list on the activity. For example, a click on
                // row 3 passes luohuLocations to shopSubSelector, together with
                // mAreaPopupSubSelectedItemAdapter. The popup stays open so a sub-row can be
                // picked.
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.nanshanLocations);
                // Only the district's text is stored here. If a sub-row is then clicked,
                // AreaSubItemClickListener overwrites it with the district followed by the
                // sub-area.
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 2:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.futtianLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 3:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.luohuLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 4:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.yantianLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 5:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.guangmingLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 6:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.pingshanLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 7:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.longhuaLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 8:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.longgangLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 9:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.baoanLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 10:
                activity.rvAreaSubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mAreaPopupSubSelectedItemAdapter, activity.dapengLocations);
                activity.areaSelected = activity.mAreaPopupSelectedItemAdapter.getItem(position).toString();
                break;
        }
    }
}
