package com.zaltatro.fanxing.allinone.watch.intimacy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;

/**
 * 亲密度在公屏与进场消息里的显示：开关随房间的亲密度设置，图标为亲密度牌子加等级（或亲密度值）。
 */
public class IntimacyUtils {

    private IntimacyUtils() {
    }

    /** scene 0：亲密度值，1：亲密度等级；房间显示“我的亲密度”时都打开 */
    public static boolean isEnabled(int scene) {
        return LiveRoomConfig.isNewIntimacyEnabled();
    }

    public static boolean isShowIntimacy(int scene) {
        return isEnabled(scene);
    }

    /** 亲密度等级的图标，高 heightPx */
    public static CharSequence createIcon(int level, Context context, int heightPx) {
        return icon(context, "Lv" + level, heightPx);
    }

    /** 亲密度值的图标，高 heightPx */
    public static CharSequence buildIntimacyIcon(long value, Context context, int heightPx) {
        return icon(context, String.valueOf(value), heightPx);
    }

    private static CharSequence icon(Context context, String text, int heightPx) {
        SpannableString result = new SpannableString(text);
        Drawable drawable = context.getResources().getDrawable(R.drawable.intimacy_default_plate_icon);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * heightPx / intrinsicHeight : heightPx;
        drawable.setBounds(0, 0, width, heightPx);
        result.setSpan(new ClickableImageSpan(drawable, null), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
