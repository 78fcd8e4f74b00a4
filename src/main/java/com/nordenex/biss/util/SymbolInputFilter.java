/*
 * Input filter that discards insertions containing emoji and otherwise passes the source to
 * InputLimitUtils.inputType, with a negated character class of letters, digits, underscore and
 * listed ASCII and full-width punctuation.
 */
package com.nordenex.biss.util;

import android.text.InputFilter;
import android.text.Spanned;

final class SymbolInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (InputLimitUtils.rejectInputEmoji(source)) {
            return "";
        }
        return InputLimitUtils.inputType(source, "[^a-zA-Z0-9_!~@#$%^&*()-+=.?,，。、‘’'\"\\\\/<>……]");
    }
}
