/*
 * Returns the history entry the user tapped in EditShareLocationActivity to the caller as a
 * RESULT_OK result, then closes the screen.
 */
package com.nordenex.biss.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nordenex.biss.base.BaseRecyclerAdapter;

class HistoryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final EditShareLocationActivity activity;

    HistoryItemClickListener(EditShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The entry is kept in historyLocation as well as sent, so the activity field holds the
        // last pick.
        activity.historyLocation = activity.historyItemAdapter.getItem(position);
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", activity.historyLocation);
        it.putExtras(bundle);
        // The caller reads the chosen item back under the "location" extra.
        activity.setResult(Activity.RESULT_OK, it);
        // finish() comes after setResult, so the Intent is already set as the result when the
        // screen closes.
        activity.finish();
    }
}
