/*
 * Input filter for digit-only fields: text containing emoji becomes an empty string, so nothing is
 * inserted; otherwise the source and a non-digit pattern go to InputLimitUtils.inputType.
 */
package com.nordenex.biss.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字
 *
 */
final class DigitsOnlyInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (InputLimitUtils.rejectInputEmoji(source)) {
            return "";
        }
        return InputLimitUtils.inputType(source, "[^0-9]");
    }
}
