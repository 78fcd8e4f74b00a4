/*
 * Handles clicks on the first-level list of the industry popup in BusinessCardListActivity. It
 * marks the clicked row, loads one of nine industry sub-lists kept on the activity into the
 * second-level adapter, and writes the row's text to industrySelected.
 * IndustrySubItemClickListener later reads the saved selection to prefix the sub-item's text.
 */
package com.nordenex.biss.ui.activity;

import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class IndustryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * All popup state is read and written directly through the activity's fields, so those field
     * names are part of this class's contract.
     */
    final BusinessCardListActivity activity;

    IndustryItemClickListener(BusinessCardListActivity activity) {
        this.activity = activity;
    }

    // Position 0 picks the whole list and closes the popup; the others open their sub-list.
    @Override
    public void onItemClick(View view, int position) {
        // Setting the position before the switch lets IndustrySubItemClickListener read it back
        // with getSelectedPosition() when a sub-row is clicked.
        activity.mIndustryPopupSelectedItemAdapter.setSelectedPosition(position);
        activity.mIndustryPopupSelectedItemAdapter.notifyDataSetChanged();
        // Case numbers follow the row order of mIndustryPopupSelectedItemAdapter's data;
        // reordering that data without changing the cases pairs rows with the wrong item list.
        // Positions above 9 match no case: the row is highlighted, but industrySelected and the
        // sub-list keep their old state.
        switch (position) {
            case 0:
                // Row 0 has no sub-items, so the second-level list is hidden rather than refilled.
                activity.rvIndustrySubSelect.setVisibility(View.GONE);
                activity.mIndustrySelectPopupWindow.dismiss();
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 1:
                // Rows 1 to 9 each load one fixed list. For example, clicking row 4 passes
                // entertainmentItems to shopSubSelector with mIndustryPopupSubSelectedItemAdapter,
                // and the popup stays open for a sub-row pick.
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.cateringItems);
                // Only the first-level text is stored here; a following sub-row click replaces it
                // with this text plus the sub-item's text.
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 2:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.fitnessItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 3:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.clothingItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 4:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.entertainmentItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 5:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.educateItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 6:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.buildingItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 7:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.domesticItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 8:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.counterItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
            case 9:
                activity.rvIndustrySubSelect.setVisibility(View.VISIBLE);
                activity.shopSubSelector(activity.mIndustryPopupSubSelectedItemAdapter, activity.otherItems);
                activity.industrySelected = activity.mIndustryPopupSelectedItemAdapter.getItem(position).toString();
                break;
        }
    }
}
