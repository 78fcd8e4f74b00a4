/*
 * Limits the signature title to 12 characters and keeps its word count label up to date.
 */
package com.nordenex.biss.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nordenex.biss.R;
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.ToastUtil;

class SignatureTitleWatcher implements TextWatcher {
    final EditUserSignatureActivity activity;

    SignatureTitleWatcher(EditUserSignatureActivity editUserSignatureActivity) {
        activity = editUserSignatureActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 13 or more characters the text is cut to its first 12 and the cursor is placed after
        // the last one. The call fired again by setText then sees 12 characters and updates the
        // count label.
        if (s.length() >= 13) {
            SoftKeyboardUtils.hideSoftKeyboard(activity);
            activity.etSignatureTitle.setText(s.subSequence(0, 12));
            activity.etSignatureTitle.setSelection(12);
            ToastUtil.showShort(activity.mContext, "最多可输入十二个字符");
        } else {
            String wordCount = activity.getString(R.string.word_count, s.length(), 12);
            activity.tvTitleWordCount.setText(wordCount);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
