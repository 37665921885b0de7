/*
 * Reads query or fragment parameters by plain substring search. getBooleanParam builds on getParam
 * and maps the text to a boolean. Values come back still URL-encoded.
 */
package com.zaltatro.fanxing.allinone.common.utils;

/** 从链接中读取形如 name=value 的参数。 */
public final class UrlParamUtils {
    private UrlParamUtils() {
    }

    /**
     * 取 key（含等号，如 "isShowMore="）之后到下一个 &amp; 或 # 之前的值；
     * 链接不含该参数时为 null。
     */
    public static String getParam(String url, String key) {
        if (url == null || key == null || key.isEmpty()) {
            return null;
        }
        int from = 0;
        while (true) {
            int i = url.indexOf(key, from);
            if (i < 0) {
                return null;
            }
            // A match counts only at the start or after '?', '&' or '#', so the key "id=" does not
            // match inside "uid=5"; otherwise the search resumes one character later.
            char before = i == 0 ? '?' : url.charAt(i - 1);
            if (before == '?' || before == '&' || before == '#') {
                int start = i + key.length();
                int end = start;
                // Example: in "a?x=1&isShowMore=0#t", the key "isShowMore=" yields "0"; "k=&"
                // yields "".
                while (end < url.length() && url.charAt(end) != '&' && url.charAt(end) != '#') {
                    end++;
                }
                return url.substring(start, end);
            }
            from = i + 1;
        }
    }

    /** "1"/"true" 为 true，"0"/"false" 为 false，其余情况返回 defaultValue。 */
    public static boolean getBooleanParam(String url, String key, boolean defaultValue) {
        String value = getParam(url, key);
        if (value == null) {
            return defaultValue;
        }
        // "TRUE" matches because case is ignored, but "01" or "yes" fall back to defaultValue.
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }
}
