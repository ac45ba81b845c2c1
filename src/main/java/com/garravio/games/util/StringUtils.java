package com.garravio.games.util;

/**
 * Null-tolerant string checks. isNotEmpty is false only for null or zero length, while isNotBlank
 * also needs at least one non-whitespace character, so " \t" gives false.
 */
public final class StringUtils {

    public static boolean isNotEmpty(CharSequence cs) {
        return !(cs == null || cs.length() == 0);
    }

    public static boolean isNotBlank(String cs) {
        int strLen;
        if (cs != null && (strLen = cs.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }
}
