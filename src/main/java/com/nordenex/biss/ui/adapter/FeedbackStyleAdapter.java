/*
 * Lists feedback-style strings in a RecyclerView, each in a FeedbackStyleHolder from
 * item_feedback_style, and marks only the row at selectedPosition by setting its tv_feedback_style
 * view selected.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.ui.holder.FeedbackStyleHolder;

public class FeedbackStyleAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Defaults to 0, which is the first row; it has no getter, and setting it does not notify the
     * adapter.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new FeedbackStyleHolder(R.layout.item_feedback_style, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        String select = sData.get(position);
        ((FeedbackStyleHolder) holder).bindFeedbackStyle(select);

        // The false branch is needed because recycled rows keep the selected state from their
        // previous position.
        if (position == selectedPosition){
            ((FeedbackStyleHolder) holder).getView(R.id.tv_feedback_style).setSelected(true);
        }else {
            ((FeedbackStyleHolder) holder).getView(R.id.tv_feedback_style).setSelected(false);
        }
    }
}
