package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

/**
 * Appends a guard's or a fan's label (the plate name and its level) to a chat line.
 */
public class GuardLabelHelper {

    private static final int GUARD_COLOR = Color.parseColor("#7B61FF");
    private static final int ANNUAL_FEE_COLOR = Color.parseColor("#FF8A00");
    private static final int FAN_COLOR = Color.parseColor("#FF5A8C");

    private GuardLabelHelper() {
    }

    /**
     * @param level the guard level (guard labels) or the plate's level
     * @param id    the level shown after the plate name; none when 0 or below
     * @param size  the line's text size, in dp
     */
    public static void appendLabel(Context context, SpannableStringBuilder builder, boolean isGuard, boolean isAnnualFee,
                                   int level, String name, int id, GuardLabelSpan.OnLabelClickListener listener, int size) {
        if (context == null || builder == null) {
            return;
        }
        String text = TextUtils.isEmpty(name) ? (isGuard ? "守护" : "粉丝") : name;
        if (id > 0) {
            text = text + " " + id;
        }
        int bg = isAnnualFee ? ANNUAL_FEE_COLOR : (isGuard && level >= 0 ? GUARD_COLOR : FAN_COLOR);
        GuardLabelSpan span = new GuardLabelSpan(DisplayUtils.dip2px(context, Math.max(size - 4, 8)),
                DisplayUtils.dip2px(context, 3.0f), bg, Color.WHITE);
        span.clickListener = listener;
        SpannableString label = new SpannableString(text);
        label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(label).append(" ");
    }
}
