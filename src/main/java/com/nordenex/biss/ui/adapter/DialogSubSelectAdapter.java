/*
 * Shows a second-level single-choice list of strings for a dialog. Each row is a
 * DialogSubSelectHolder from item_dialog_sub_select; the row at selectedPosition gets its text
 * view selected and its iv_dialog_sub_select marker shown, and every other row clears the
 * selection and hides the marker with GONE.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.ui.holder.DialogSubSelectHolder;

public class DialogSubSelectAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Defaults to 0, so the first row is marked until changed; setSelectedPosition refreshes no
     * rows by itself.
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
        return new DialogSubSelectHolder(R.layout.item_dialog_sub_select, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        String subSelect = sData.get(position);
        ((DialogSubSelectHolder) holder).bindDialogSubSelect(subSelect);

        // Both views are set in both branches because holders are recycled, and a row reused from
        // the selected position would otherwise keep its mark and marker.
        if (position == getSelectedPosition()){
            ((DialogSubSelectHolder) holder).getView(R.id.tv_dialog_sub_select).setSelected(true);
            ((DialogSubSelectHolder) holder).getView(R.id.iv_dialog_sub_select).setVisibility(View.VISIBLE);
        }else {
            ((DialogSubSelectHolder) holder).getView(R.id.tv_dialog_sub_select).setSelected(false);
            ((DialogSubSelectHolder) holder).getView(R.id.iv_dialog_sub_select).setVisibility(View.GONE);
        }
    }
}
