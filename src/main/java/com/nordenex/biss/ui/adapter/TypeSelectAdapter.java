/*
 * Shows a list of type strings with one highlighted row: bindToViewHolder compares each position
 * with selectedPosition, marks that row's text as selected and shows its check image, and clears
 * both on every other row.
 */
package com.nordenex.biss.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerAdapter;
import com.nordenex.biss.ui.holder.DialogSubSelectHolder;

public class TypeSelectAdapter extends BaseRecyclerAdapter{
    /**
     * Starts at 0, so the first row is highlighted until a caller sets another position.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows already on screen change only when they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder getCommonViewHolder(ViewGroup parent) {
        return new DialogSubSelectHolder(R.layout.item_type_select, parent);
    }

    @Override
    protected void bindToViewHolder(RecyclerView.ViewHolder holder, int position) {
        String type = (String) sData.get(position);
        ((DialogSubSelectHolder)holder).bindDialogSubSelect(type);
        if (position == getSelectedPosition()) {
            ((DialogSubSelectHolder)holder).getView(R.id.tv_dialog_sub_select).setSelected(true);
            ((DialogSubSelectHolder)holder).getView(R.id.iv_dialog_sub_select).setVisibility(View.VISIBLE);
        } else {
            ((DialogSubSelectHolder)holder).getView(R.id.tv_dialog_sub_select).setSelected(false);
            ((DialogSubSelectHolder)holder).getView(R.id.iv_dialog_sub_select).setVisibility(View.GONE);

        }
    }
}
