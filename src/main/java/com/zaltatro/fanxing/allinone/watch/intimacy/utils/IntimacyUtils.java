/*
 * Builds the spans that show intimacy in chat and entry messages. The text is "Lv" plus the level,
 * or the raw value, and a single span built on the plate drawable, scaled to a given height,
 * covers it from end to end. The on/off checks all come down to
 * LiveRoomConfig.isNewIntimacyEnabled. dp heights are turned into px before the shared drawable
 * sizing.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;

/**
 * 亲密度在公屏与进场消息里的显示：开关随房间的亲密度设置，图标为亲密度牌子加等级（或亲密度值）。
 */
public class IntimacyUtils {

    private IntimacyUtils() {
    }

    /** scene 0：亲密度值，1：亲密度等级；房间显示“我的亲密度”时都打开 */
    public static boolean isEnabled(int scene) {
        // scene is not read, so every scene gets the same answer.
        return LiveRoomConfig.isNewIntimacyEnabled();
    }

    public static boolean isShowIntimacy(int scene) {
        return isEnabled(scene);
    }

    /**
     * 亲密观众列表能否在这种房间打开：列表按房间号（0，普通直播间）或主播酷狗号（1，手机直播间）加载，
     * 且房间的亲密度打开
     */
    public static boolean isIntimacySupported(int liveRoomType) {
        // Only room types 0 and 1 qualify. For example, type 2 answers false even when intimacy is
        // enabled.
        return (liveRoomType == 0 || liveRoomType == 1) && LiveRoomConfig.isNewIntimacyEnabled();
    }

    /** 亲密度等级的图标，高 heightPx */
    public static CharSequence createIcon(int level, Context context, int heightPx) {
        // For example, level 3 gives the text "Lv3".
        return icon(context, "Lv" + level, heightPx);
    }

    /** 亲密度值的图标，高 heightPx */
    public static CharSequence buildIntimacyIcon(long value, Context context, int heightPx) {
        return icon(context, String.valueOf(value), heightPx);
    }

    /** 亲密度值的图标，高 heightDp（观众列表） */
    public static CharSequence buildIntimacyText(long value, Context context, int heightDp) {
        // Converts dp to px and then builds the same icon as buildIntimacyIcon.
        return buildIntimacyIcon(value, context, DisplayUtils.dip2px(context, heightDp));
    }

    /** 亲密度等级的图标，高 heightDp，点击交给 listener（公屏） */
    public static CharSequence createIntimacySpan(int level, Context context, int heightDp,
                                                  IntimacySpan.OnIntimacyClickListener listener) {
        // Uses the same "Lv" text as createIcon, but with an IntimacySpan that carries the click
        // listener.
        String text = "Lv" + level;
        SpannableString result = new SpannableString(text);
        Drawable drawable = plate(context, DisplayUtils.dip2px(context, heightDp));
        result.setSpan(new IntimacySpan(drawable, listener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    private static CharSequence icon(Context context, String text, int heightPx) {
        SpannableString result = new SpannableString(text);
        // The span is given null in place of a click listener.
        result.setSpan(new ClickableImageSpan(plate(context, heightPx), null), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    private static Drawable plate(Context context, int heightPx) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.intimacy_default_plate_icon);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Keeps the plate's aspect ratio. For example, a 40x20 plate at heightPx 30 gives 40*30/20
        // = 60. Multiplying before the integer division keeps precision. A drawable with no
        // intrinsic height (0 or less) falls back to a square heightPx by heightPx.
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * heightPx / intrinsicHeight : heightPx;
        // The bounds set here are the size at which the span draws the plate.
        drawable.setBounds(0, 0, width, heightPx);
        return drawable;
    }
}
