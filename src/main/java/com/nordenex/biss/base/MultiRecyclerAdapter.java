package com.nordenex.biss.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows are selected by tapping them: one row at a time (SINGLE_SELECT, the default)
 * or several up to the max count (MULTI_SELECT). A selected row's itemView is put in the selected
 * state for the row layout's selectors. Subclasses bind their data in whenBindViewHolder.
 */
public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter {

    public enum SelectMode {
        SINGLE_SELECT, MULTI_SELECT
    }

    /**
     * What changed the selection: a tap on a row, selectAll or clearSelected.
     */
    public enum Operation {
        ITEM_CLICK, SELECT_ALL, CLEAR_SELECTED
    }

    /**
     * position is the tapped row, or -1 for SELECT_ALL and CLEAR_SELECTED; selected is the state
     * after the operation (false when a tap is refused because the max count is reached).
     */
    public interface OnItemMultiSelectListener {
        void onSelected(Operation oper, int position, boolean selected);
    }

    private SelectMode selectMode = SelectMode.SINGLE_SELECT;
    private int maxSelectedCount = Integer.MAX_VALUE;
    /**
     * Positions in the order they were selected. They are not shifted when items are inserted.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();
    private OnItemMultiSelectListener onItemMultiSelectListener;

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public void setOnItemMultiSelectListener(OnItemMultiSelectListener onItemMultiSelectListener) {
        this.onItemMultiSelectListener = onItemMultiSelectListener;
    }

    public List<Integer> getMultiSelectedPosition() {
        return selectedPositions;
    }

    /**
     * Selects every row, whatever the max count.
     */
    public void selectAll() {
        selectedPositions.clear();
        for (int i = 0; i < getItemCount(); i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
        report(Operation.SELECT_ALL, -1, true);
    }

    public void clearSelected() {
        selectedPositions.clear();
        notifyDataSetChanged();
        report(Operation.CLEAR_SELECTED, -1, false);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setSelected(selectedPositions.contains(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(holder.getAdapterPosition());
            }
        });
        whenBindViewHolder(holder, position);
    }

    public abstract void whenBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * The list leaves the screen (another adapter takes its place), so its selection goes with it.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        selectedPositions.clear();
    }

    private void toggle(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(Integer.valueOf(position));
        } else if (selectMode == SelectMode.SINGLE_SELECT) {
            selectedPositions.clear();
            selectedPositions.add(position);
        } else if (selectedPositions.size() < maxSelectedCount) {
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
        report(Operation.ITEM_CLICK, position, selectedPositions.contains(position));
    }

    private void report(Operation oper, int position, boolean selected) {
        if (onItemMultiSelectListener != null) {
            onItemMultiSelectListener.onSelected(oper, position, selected);
        }
    }
}
