/*
 * Builds one-character SpannableStrings whose single space is drawn as a drawable, for inline chat
 * icons. The sized variants first set the drawable's bounds through scale, then wrap it in a
 * CenterImageSpan or a ClickableImageSpan; the unsized clickable variant keeps bounds already set.
 * The drawable object itself is changed, so a drawable shared elsewhere gets the new bounds there
 * too.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.CenterImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;

/**
 * 聊天文字里的图标：一个占位字符带上图片，高度按给定的 sp 缩放（保持宽高比）；
 * 带点击回调的图标由 LinkTouchMovementMethod 分发点击。
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    public static SpannableString createSpan(Context context, int drawableRes, int heightSp) {
        return createSpan(context, context.getResources().getDrawable(drawableRes), heightSp);
    }

    public static SpannableString createSpan(Context context, Drawable drawable, int heightSp) {
        scale(context, drawable, heightSp);
        return wrap(new CenterImageSpan(drawable));
    }

    public static SpannableString createSpan(Context context, Drawable drawable, int heightSp,
                                             ClickableImageSpan.OnImageClickListener listener) {
        scale(context, drawable, heightSp);
        return createSpan(drawable, listener);
    }

    /** 图标保持它已有的大小（没有大小时用它的固有大小） */
    public static SpannableString createSpan(Drawable drawable, ClickableImageSpan.OnImageClickListener listener) {
        // Bounds are set only when empty, so a caller's earlier sizing wins; an unsized drawable
        // would otherwise take no room.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return wrap(new ClickableImageSpan(drawable, listener));
    }

    private static void scale(Context context, Drawable drawable, int heightSp) {
        int height = DisplayUtils.sp2px(context, heightSp);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Keeps the aspect ratio with integer division: intrinsic 40x20 at height 30px gives
        // 40*30/20 = 60 wide. With no intrinsic height (0 or -1) the icon is drawn square.
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * height / intrinsicHeight : height;
        drawable.setBounds(0, 0, width, height);
    }

    private static SpannableString wrap(ImageSpan span) {
        SpannableString text = new SpannableString(" ");
        // EXCLUSIVE_EXCLUSIVE keeps text inserted next to the placeholder out of the span.
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
