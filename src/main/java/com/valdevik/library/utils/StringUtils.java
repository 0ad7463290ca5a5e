package com.valdevik.library.utils;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * True for null or zero-length text.
     */
    public static boolean isEmpty(CharSequence str) {
        // This accepts any CharSequence, and null counts as empty.
        return str == null || str.length() == 0;
    }

    /**
     * Length in half-width units: a Chinese character counts 2, any other character 1.
     */
    public static int getChineseCount(String str) {
        // Unlike isEmpty, this throws on null.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // For example, "ab中文" counts 1 + 1 + 2 + 2 = 6. The range checked is the basic CJK
            // ideograph block.
            count += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
        }
        return count;
    }
}
