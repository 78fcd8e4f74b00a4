package com.nordenex.biss.util;

import java.util.regex.Pattern;

public class InputLimitUtils {

    private static final Pattern EMOJI = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}]");

    /**
     * True when the text holds an emoji.
     */
    public static boolean rejectInputEmoji(CharSequence source) {
        return EMOJI.matcher(source).find();
    }

    /**
     * Removes every character the regex matches, so the regex names what is not allowed.
     */
    public static CharSequence inputType(CharSequence source, String regex) {
        return Pattern.compile(regex).matcher(source).replaceAll("");
    }
}
