/*
 * Limits the signature message to 64 characters and keeps the word count label up to date.
 */
package com.nordenex.biss.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nordenex.biss.R;
import com.nordenex.biss.util.SoftKeyboardUtils;
import com.nordenex.biss.util.ToastUtil;

class SignatureMessageWatcher implements TextWatcher {
    final EditUserSignatureActivity activity;

    SignatureMessageWatcher(EditUserSignatureActivity editUserSignatureActivity) {
        activity = editUserSignatureActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // At 65 or more characters, for example after pasting 70, the keyboard is hidden and the
        // text is cut to its first 64. The setText call fires this method again with 64
        // characters, which takes the else branch and updates the count.
        if (s.length() >= 65) {
            SoftKeyboardUtils.hideSoftKeyboard(activity);
            activity.etShareMessage.setText(s.subSequence(0, 64));
            ToastUtil.showShort(activity.mContext, "最多可输入六十四个字符");
        } else {
            String wordCount = activity.getString(R.string.word_count, s.length(), 64);
            activity.tvMessageWordCount.setText(wordCount);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
