/*
 * Appends a nameplate title to chat text as a gradient tag span. appendNameplate checks the
 * nameplate and builder, gets colors from buildNameplateStyle, wraps the title in a
 * GradientTagSpan carrying the click listener, and appends it followed by a space. Only the id
 * equal to defaultStyleId yields a style.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplateStyle;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GradientTagSpan;

/**
 * 名牌相关逻辑
 */
public class NameplateHelper {

    /**
     * Public and mutable, so changing it changes which id gets the built-in colors.
     */
    public static int defaultStyleId = 1;

    /**
     * 拼上名牌
     */
    public static void appendNameplate(Context context, SpannableStringBuilder builder, CommonNameplate nameplate, GradientTagSpan.ClickListener listener) {
        if (nameplate == null || TextUtils.isEmpty(nameplate.showTitle) || nameplate.id <= 0) {
            return;
        }
        if (builder == null) {
            return;
        }
        CommonNameplateStyle style = buildNameplateStyle(context, nameplate.id);
        if (style == null) {
            return;
        }
        GradientTagSpan span = new GradientTagSpan(context, style.startBgColor, style.endBgColor, style.textColor, style.plateDrawable);
        span.listener = listener;
        SpannableString word = new SpannableString(nameplate.showTitle);
        // The span covers exactly the title, and with an exclusive end the space appended after it
        // stays unstyled.
        word.setSpan(span, 0, word.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(word).append(" ");
    }

    private static CommonNameplateStyle buildNameplateStyle(Context context, int id) {
        if (context == null || context.getResources() == null) {
            return null;
        }
        Resources res = context.getResources();
        CommonNameplateStyle style = null;
        // Other ids leave style null, so appendNameplate returns without appending; the drawable
        // argument is null here.
        if (defaultStyleId == id) {
            style = new CommonNameplateStyle(res.getColor(ResourceIds.ColorRes.nameplate_start_bg), res.getColor(ResourceIds.ColorRes.nameplate_end_bg), res.getColor(ResourceIds.ColorRes.nameplate_text), null);
        }
        return style;
    }

}
