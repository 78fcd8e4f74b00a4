/*
 * Shows one feedback style label in a list row; setData casts the item to String and
 * bindFeedbackStyle writes it into the single text view found once in the constructor.
 */
package com.nordenex.biss.ui.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseRecyclerHolder;

public class FeedbackStyleHolder extends BaseRecyclerHolder {
    private TextView feedbackStyleView;

    public FeedbackStyleHolder(int resId, ViewGroup parent) {
        super(resId, parent);
        feedbackStyleView = (TextView)getView(R.id.tv_feedback_style);
    }

    @Override
    public void setData(Object data) {
        bindFeedbackStyle((String)data);
    }

    public void bindFeedbackStyle(String data){
        // A null label returns early, so the view keeps its previous text.
        if (data == null)
            return;

        feedbackStyleView.setText(data);
    }
}
