/*
 * Shows one option string in a dialog's selection list; setData casts the item to String and
 * bindDialogSelect puts it in the text view found once in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;

public class DialogSelectHolder extends BaseRecyclerHolder {
    private TextView dialogSelectView;

    public DialogSelectHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        dialogSelectView = (TextView)getView(R.id.tv_dialog_select);
    }

    @Override
    public void setData(Object data) {
        bindDialogSelect((String)data);
    }

    public void bindDialogSelect(String data){
        // A null option leaves the view's previous text in place.
        if (data == null)
            return;

        dialogSelectView.setText(data);
    }
}
