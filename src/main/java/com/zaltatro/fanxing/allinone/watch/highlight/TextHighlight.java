/*
 * Colors parts of a SpannableString with ForegroundColorSpan. highlightCommonParts colors the
 * longest run that s1 shares with s2, then recurses on the text left and right of that run.
 * highlightMatch wraps a word and colors its first case-insensitive match. In both, the int
 * argument goes straight into ForegroundColorSpan as the color value.
 */
package com.zaltatro.fanxing.allinone.watch.highlight;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Objects;

public class TextHighlight {
    // 存在问题：同个字符只会被高亮一次。被高亮完后，就不会再被处理
    public static void highlightCommonParts(String s1, String s2, SpannableString str, int baseIndex, int colorResId) {
        // A null s2 throws NullPointerException here, while a null or empty s1 just returns below.
        Objects.requireNonNull(s2);

        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2)) {
            return;
        }

        // 从最长的公共子串开始查找，找到后对左右两侧递归处理
        for (int length = s1.length(); length > 0; length--) {
            // Lengths go longest first and starts go left to right, so the first hit is the
            // longest shared run, the leftmost one in s1, at its first place in s2. E.g. s1
            // "abcd", s2 "xbcy", base 0: "bc" is found at 1 and span [1,3) is set; then "a"/"x"
            // and "d"/"y" (base 3) find nothing.
            for (int cstart = 0; cstart + length <= s1.length(); cstart++) {
                String cs = s1.substring(cstart, cstart + length);

                int index = s2.indexOf(cs);
                if (index != -1) {
                    setColorSpan(str, baseIndex + index, baseIndex + index + cs.length(), colorResId);
                    // Left halves keep baseIndex because s2's prefix still starts there; right
                    // halves shift it past the match so offsets stay relative to str.
                    highlightCommonParts(s1.substring(0, cstart), s2.substring(0, index), str, baseIndex,
                            colorResId);

                    highlightCommonParts(s1.substring(cstart + length, s1.length()),
                            s2.substring(index + cs.length(), s2.length()), str, baseIndex + index + cs.length(),
                            colorResId);

                    return;
                }
            }
        }
    }

    public static void setColorSpan(SpannableString str, int commonStart, int commonEnd, int colorResId) {
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored; the range must
        // lie within str.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorResId);
        str.setSpan(foregroundColorSpan, commonStart, commonEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableString highlightMatch(String matchWord, String orginWord, int colorResId) {
        // Throws NullPointerException for an empty orginWord as well as a null one.
        if (TextUtils.isEmpty(orginWord)) {
            throw new NullPointerException("match word is null !");
        }
        SpannableString str = new SpannableString(orginWord);
        if (TextUtils.isEmpty(matchWord)) {
            return str;
        }

        String orginWordLowerCase = orginWord.toLowerCase();
        String matchWordLowerCase = matchWord.toLowerCase();

        if (orginWordLowerCase.equals(matchWordLowerCase)) {
            str.setSpan(new ForegroundColorSpan(colorResId), 0, orginWordLowerCase.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (orginWordLowerCase.contains(matchWordLowerCase)) {
            // Only the first occurrence is colored: "HelloWorld" with "world" gives start 5, end
            // 10.
            int start = orginWordLowerCase.indexOf(matchWordLowerCase);
            int end = start + matchWordLowerCase.length();

            str.setSpan(new ForegroundColorSpan(colorResId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return str;
    }
}
