package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * A combo's count as the headline shows it (ComboSpanHelper's span).
 */
public class ComboNumHelper {

    private ComboNumHelper() {
    }

    public static SpannableStringBuilder buildComboSpan(Context context, int comboSum) {
        return ComboSpanHelper.buildComboSpan(context, comboSum);
    }
}
