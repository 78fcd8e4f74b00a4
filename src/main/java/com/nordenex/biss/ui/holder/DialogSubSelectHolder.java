/*
 * Shows one option string in a dialog's sub-selection list; setData casts the item to String and
 * bindDialogSubSelect writes it into the single text view found in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;

public class DialogSubSelectHolder extends BaseRecyclerHolder {
    private TextView dialogSubSelectView;

    public DialogSubSelectHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        dialogSubSelectView = (TextView)getView(R.id.tv_dialog_sub_select);

    }

    @Override
    public void setData(Object data) {
        bindDialogSubSelect((String)data);
    }

    public void bindDialogSubSelect(String data){
        // A null option returns early, so the view keeps its previous text.
        if (data == null)
            return;

        dialogSubSelectView.setText(data);
    }
}
