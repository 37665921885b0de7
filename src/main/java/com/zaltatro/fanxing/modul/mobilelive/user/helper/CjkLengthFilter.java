/*
 * Length filter that accepts inserted text only when it contains at least one character from the
 * listed CJK, punctuation or full-width blocks. Accepted text is then trimmed to the maximum by
 * the standard LengthFilter. Any other insertion is replaced with "". A deletion has an empty
 * source and so also returns "", which leaves the deleted range removed.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class CjkLengthFilter extends InputFilter.LengthFilter {

    public CjkLengthFilter(int max) {
        super(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The check covers the whole inserted text, so "a中" passes in full and is then
        // length-limited, while "ab" is dropped entirely.
        if (source != null && containsCjk(source.toString())) {
            return super.filter(source, start, end, dest, dstart, dend);
        }
        return "";
    }

    private boolean containsCjk(String source) {
        char[] charArray = source.toCharArray();
        for (char c : charArray) {
            if (isCjkChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * General punctuation and full-width forms also count, so a full-width letter such as 'Ａ'
     * passes, while a plain ASCII letter does not.
     */
    private boolean isCjkChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION  ||
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ;
    }
}
