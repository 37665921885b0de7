/*
 * Turns a View or Resources into a color int and hands it to TextHighlight, which does all the
 * span work.
 */
package com.zaltatro.fanxing.allinone.watch.highlight;

import android.content.res.Resources;
import android.text.SpannableString;
import android.view.View;

import com.zaltatro.fanxing.allinone.resources.R;

public class HighlightHelper {
    /**
     * The color is read from the view's resources on each call; s2 must be the text that starts at
     * baseIndex inside str.
     */
    public static void highlightInView(String s1, String s2, SpannableString str, int baseIndex, View view) {
        int color = view.getResources().getColor(R.color.match_highlight);
        TextHighlight.highlightCommonParts(s1, s2, str, baseIndex, color);
    }

    /**
     * Reads a different color resource from the one the two highlight methods use.
     */
    public static int getHighlightColor(Resources resources) {
        return resources.getColor(R.color.highlight_text);
    }

    public static SpannableString highlightMatchInView(String matchWord, String orginWord, View view) {
        int color = view.getResources().getColor(R.color.match_highlight);
        return TextHighlight.highlightMatch(matchWord, orginWord, color);
    }
}
