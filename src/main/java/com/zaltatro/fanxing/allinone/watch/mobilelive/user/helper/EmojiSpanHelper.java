/*
 * Builds SpannableStrings in which a drawable covers placeholder text through a
 * ClickableImageSpan, or through a plain ImageSpan in the paint-based createEmojiSpan. The size is
 * given in dp, in pixels, as the paint's text height, or is the size the drawable already has.
 * Most overloads forward to a few workers: the resource-based createImageSpan, the
 * drawable-plus-listener createImageSpan, createLevelSpan and pxSpan. The workers that size an
 * image keep its aspect ratio and fall back to a square when its intrinsic height is not positive.
 * They call setBounds on the drawable they are given, so a drawable shared between spans ends up
 * with the last size set.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;

/**
 * 把一张图做成可放进文字里的图标
 */
public class EmojiSpanHelper {

    /**
     * The class has only static helpers; the private constructor prevents instances.
     */
    private EmojiSpanHelper() {
    }

    /**
     * @param sizeDp      图标高度（dp），宽按图片比例
     * @param listener    点击图标时回调，可为 null
     * @param placeholder 图标占住的文字
     */
    public static SpannableString createImageSpan(Context context, int drawableRes, int sizeDp,
                                                  ClickableImageSpan.OnImageClickListener listener, String placeholder) {
        SpannableString result = new SpannableString(placeholder);
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // Converts dp to pixels, for example 20 dp at density 2.75 is 55 px after rounding.
        int height = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Integer math keeps the aspect ratio: a 60×40 image at height 55 gives 60*55/40 = 82
        // after truncation. An intrinsic height of -1 (no intrinsic size) gives a square.
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * height / intrinsicHeight : height;
        drawable.setBounds(0, 0, width, height);
        // The span covers the whole placeholder, so all of its characters show as the single
        // image.
        result.setSpan(new ClickableImageSpan(drawable, listener), 0, placeholder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** 不可点的图标，图标占住一个字的位置 */
    public static SpannableString createImageSpan(Context context, int drawableRes, int sizeDp) {
        return createImageSpan(context, drawableRes, sizeDp, null, "i");
    }

    public static SpannableString createEmojiSpan(Context context, int drawableRes, int sizeDp) {
        // Gives the same result as createImageSpan with a resource and a size.
        return createImageSpan(context, drawableRes, sizeDp);
    }

    /** 不可点的图标，用给定的图（没有图时为空），图标占住一个字的位置 */
    public static SpannableString getIconSpan(Context context, Drawable drawable, int sizeDp) {
        return createImageSpan(context, drawable, sizeDp, null);
    }

    /** 用给定的图（没有图时为空）做的图标，点击时回调 listener（可为 null），图标占住一个字的位置 */
    public static SpannableString createImageSpan(Context context, Drawable drawable, int sizeDp,
                                                  ClickableImageSpan.OnImageClickListener listener) {
        // A null drawable gives an empty string, so callers can append the result without a check.
        if (drawable == null) {
            return new SpannableString("");
        }
        SpannableString result = new SpannableString("i");
        int height = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * height / intrinsicHeight : height;
        drawable.setBounds(0, 0, width, height);
        result.setSpan(new ClickableImageSpan(drawable, listener), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** 不可点的图标，用给定的图 */
    public static SpannableString createImageSpan(Context context, Drawable drawable, int sizeDp) {
        return getIconSpan(context, drawable, sizeDp);
    }

    /**
     * 等级图标：图的大小已由调用者定好（setBounds），图标占住 placeholder，
     * 没有给时占住等级的数字。
     */
    public static SpannableString createLevelSpan(Drawable drawable, String placeholder, int level) {
        return createLevelSpan(drawable, placeholder, level, null);
    }

    /** 等级图标，点击时回调 listener（可为 null） */
    public static SpannableString createLevelSpan(Drawable drawable, String placeholder, int level,
                                                  ClickableImageSpan.OnImageClickListener listener) {
        // A null or empty placeholder falls back to the level's digits, for example level 12 gives
        // "12", which the image then covers.
        String text = placeholder != null && placeholder.length() > 0 ? placeholder : String.valueOf(level);
        SpannableString result = new SpannableString(text);
        // Without a drawable, the text is returned with no span.
        if (drawable != null) {
            // Bounds that the caller set are kept; only empty bounds are given the drawable's
            // intrinsic size.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            result.setSpan(new ClickableImageSpan(drawable, listener), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Takes the height in pixels, not dp, unlike the createImageSpan overloads.
     */
    public static SpannableString fromResource(Context context, int drawableRes, int heightPx) {
        return createIconSpan(context, drawableRes, heightPx);
    }

    public static SpannableString fromDrawable(Drawable drawable, android.text.TextPaint paint) {
        return createIconSpan(drawable, paint);
    }

    /** 不可点的图标，高 heightPx 像素 */
    public static SpannableString createIconSpan(Context context, int drawableRes, int heightPx) {
        return pxSpan(context.getResources().getDrawable(drawableRes), heightPx);
    }

    /** 不可点的图标，与 paint 的文字一样高 */
    public static SpannableString createIconSpan(Drawable drawable, android.text.TextPaint paint) {
        android.graphics.Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text height comes from the int font metrics, descent minus the negative ascent: for
        // example, an ascent of -30 and a descent of 8 give 38 px.
        return pxSpan(drawable, fm.descent - fm.ascent);
    }

    /** 图标（按其已设好的大小），点击交给 listener */
    public static SpannableString createIconSpan(Drawable drawable, ClickableImageSpan.OnImageClickListener listener) {
        if (drawable == null) {
            return new SpannableString("");
        }
        SpannableString result = new SpannableString("i");
        // No setBounds here, so the drawable keeps whatever size it already has.
        result.setSpan(new ClickableImageSpan(drawable, listener), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Shared by the pixel-height icons: the same aspect-ratio rule as the dp versions, without the
     * density step.
     */
    private static SpannableString pxSpan(Drawable drawable, int heightPx) {
        if (drawable == null) {
            return new SpannableString("");
        }
        SpannableString result = new SpannableString("i");
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int width = intrinsicHeight > 0 ? drawable.getIntrinsicWidth() * heightPx / intrinsicHeight : heightPx;
        drawable.setBounds(0, 0, width, heightPx);
        result.setSpan(new ClickableImageSpan(drawable, null), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** The drawable as an image span as high as the paint's text. */
    public static SpannableString createEmojiSpan(android.graphics.drawable.Drawable drawable, android.text.TextPaint paint) {
        SpannableString span = new SpannableString(" ");
        // Unlike the other helpers, a missing drawable or paint gives a one-space string, not an
        // empty one.
        if (drawable == null || paint == null) {
            return span;
        }
        // Float metrics are rounded up: an ascent of -29.3 and a descent of 7.6 give ceil(36.9) =
        // 37 px, which can differ by a pixel from createIconSpan's int metrics.
        int height = (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
        // Multiplying before dividing keeps precision: a 64×48 image at height 37 gives 37*64/48 =
        // 49.
        int width = drawable.getIntrinsicHeight() > 0 ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        // A plain ImageSpan is used, so this icon has no click listener.
        span.setSpan(new android.text.style.ImageSpan(drawable), 0, 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
