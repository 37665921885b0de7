/*
 * Turns a ceremony plate's title into a gradient tag with a click listener and appends it,
 * followed by a space, to a chat line being built. Input that fails the checks leaves the builder
 * untouched.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.GradientTagSpan;

/**
 * Appends a ceremony's common plate (its title as a gradient tag) to a chat line, as
 * {@link NameplateHelper} does for a name plate.
 */
public class CeremonyCommonPlateVoHelper {

    private CeremonyCommonPlateVoHelper() {
    }

    public static void appendPlate(Context context, SpannableStringBuilder builder, CommonPlateVo vo, GradientTagSpan.ClickListener listener) {
        // A plate needs a positive id and a non-empty title. Anything else, or a null context or
        // builder, appends nothing.
        if (context == null || builder == null || vo == null || vo.id <= 0 || TextUtils.isEmpty(vo.showTitle)) {
            return;
        }
        Resources res = context.getResources();
        // The tag takes the nameplate start, end and text colours, so ceremony plates look like
        // name plates.
        GradientTagSpan span = new GradientTagSpan(context, res.getColor(ResourceIds.ColorRes.nameplate_start_bg),
                res.getColor(ResourceIds.ColorRes.nameplate_end_bg), res.getColor(ResourceIds.ColorRes.nameplate_text), null);
        span.listener = listener;
        SpannableString word = new SpannableString(vo.showTitle);
        // The span covers the whole title. With INCLUSIVE_EXCLUSIVE, text inserted at its start
        // would join the tag, but text appended after it would not.
        word.setSpan(span, 0, word.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(word).append(" ");
    }
}
