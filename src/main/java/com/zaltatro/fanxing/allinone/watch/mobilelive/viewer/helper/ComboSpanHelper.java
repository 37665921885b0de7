/*
 * Builds the combo suffix of a gift headline as a builder, so a caller can append it to the
 * headline.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * The combo part of a gift headline: ", N连击" in the combo colour; null without a combo.
 */
public class ComboSpanHelper {

    private static final int COMBO_COLOR = Color.parseColor("#FFD200");

    private ComboSpanHelper() {
    }

    public static SpannableStringBuilder buildComboSpan(Context context, int comboSum) {
        // A single gift (comboSum 1) or less gets no suffix. A comboSum of 5 gives "，5连击" with
        // only "5连击" in the combo colour; the leading comma is not coloured.
        if (context == null || comboSum <= 1) {
            return null;
        }
        SpannableString combo = new SpannableString(comboSum + "连击");
        combo.setSpan(new ForegroundColorSpan(COMBO_COLOR), 0, combo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder("，").append(combo);
    }
}
