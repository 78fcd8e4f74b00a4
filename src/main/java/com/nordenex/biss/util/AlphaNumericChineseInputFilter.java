/*
 * Input filter that drops any insertion containing emoji by returning an empty string. Otherwise
 * it hands the inserted text to InputLimitUtils.inputType, with a pattern negating letters,
 * digits, underscore and the CJK ideograph range.
 */
package com.nordenex.biss.util;

import android.text.InputFilter;
import android.text.Spanned;

final class AlphaNumericChineseInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (InputLimitUtils.rejectInputEmoji(source)) {
            return "";
        }
        return InputLimitUtils.inputType(source, "[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
    }
}
