/*
 * Small string checks and parsing that each accept null.
 */
package com.valtaria.ihome.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isHttpUrl(String url) {
        // matches requires the whole string to fit, case-insensitively, with at least one
        // character after "://".
        return url != null && url.matches("(?i)https?://.+");
    }

    /**
     * 无法解析时返回0
     */
    public static int parseIntSafe(String text) {
        try {
            // Null, text with spaces and values beyond the int range all throw
            // NumberFormatException, so " 5" and "3000000000" both give 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
