/*
 * Shows the signature hint only while the message field is empty and unfocused. Gaining focus
 * always hides it, and losing focus shows it again only if etShareMessage has no text.
 */
package com.nordenex.biss.ui.activity;

import android.text.TextUtils;
import android.view.View;

class SignatureFocusListener implements View.OnFocusChangeListener {
    final EditUserSignatureActivity activity;

    SignatureFocusListener(EditUserSignatureActivity editUserSignatureActivity) {
        activity = editUserSignatureActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.tvHintMessage.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(activity.etShareMessage.getText().toString())) {
                activity.tvHintMessage.setVisibility(View.VISIBLE);
            }else {
                activity.tvHintMessage.setVisibility(View.GONE);
            }
        }
    }
}
