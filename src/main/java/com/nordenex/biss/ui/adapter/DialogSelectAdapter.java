/*
 * Shows a single-choice list of strings for a dialog and marks one row as chosen. Each row is a
 * DialogSelectHolder from item_dialog_select; after its text is bound, the row's tv_dialog_select
 * view is set selected only when its position equals selectedPosition.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.ui.holder.DialogSelectHolder;

public class DialogSelectAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Starts at 0, so the first row shows as selected until changed; the setter does not notify
     * the adapter, so the caller must refresh the rows.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new DialogSelectHolder(R.layout.item_dialog_select, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        String select = sData.get(position);
        ((DialogSelectHolder) holder).bindDialogSelect(select);

        // Both branches are needed because holders are recycled, and a reused row would otherwise
        // keep the selected state from its old position.
        if (position == getSelectedPosition()){
            ((DialogSelectHolder) holder).getView(R.id.tv_dialog_select).setSelected(true);
        }else {
            ((DialogSelectHolder) holder).getView(R.id.tv_dialog_select).setSelected(false);
        }
    }
}
