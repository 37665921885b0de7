/*
 * Renders guard-level labels as spans drawn with the guard icon, and hands boss-team labels to
 * BossTeamSpanFactory. setGuardText turns the level into text through ParamUtils.parseLevel,
 * covers it with a GuardLevelSpan and puts the result on the TextView. createGuardSpan builds the
 * same kind of span for callers to apply themselves. The small flag picks the #ADADAD colors;
 * otherwise #EEA536 is used.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.resource.ResIds;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLevelSpan;

public class GuardTextUtil {

    /** The boss team's label, as {@link BossTeamSpanFactory#bindBossTeamLabel} gives it. */
    public static void setBossTeamText(TextView textView, Context context, String groupName, boolean frozen) {
        BossTeamSpanFactory.bindBossTeamLabel(textView, context, groupName, frozen);
    }
    public static void setGuardText(TextView textView, Context context, String level, boolean small) {
        // Uses a default text size of 14.
        setGuardText(textView, context, level, 14, small);
    }

    public static void setGuardText(TextView textView, Context context, String level, int textSize, boolean small) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString guardSpannable = new SpannableString(ParamUtils.parseLevel(level));

        if (small) {
            // The span covers the whole level text. Here the third argument is 2, while
            // createGuardSpan passes 1.
            guardSpannable.setSpan(new GuardLevelSpan(context, context.getResources().getDrawable(ResIds.DrawableRes.guardLevelIcon),
                            2, textSize, Color.parseColor("#ADADAD"), Color.parseColor("#ADADAD")),
                    0, guardSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            guardSpannable.setSpan(new GuardLevelSpan(context, context.getResources().getDrawable(ResIds.DrawableRes.guardLevelIcon),
                            2, textSize, Color.parseColor("#EEA536"), Color.parseColor("#EEA536")),
                    0, guardSpannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The trailing space falls outside the span: with SPAN_INCLUSIVE_EXCLUSIVE, text added at
        // the span's end is not covered.
        stringBuilder.append(guardSpannable).append(" ");

        textView.setText(stringBuilder);
    }

    /**
     * Returns the span without attaching it, so the caller chooses the text it covers.
     */
    public static GuardLevelSpan createGuardSpan(Context context, int textSize, boolean small) {
        if (small) {
            return new GuardLevelSpan(context, context.getResources().getDrawable(ResIds.DrawableRes.guardLevelIcon),
                    1, textSize, Color.parseColor("#ADADAD"), Color.parseColor("#ADADAD"));
        } else {
            return new GuardLevelSpan(context, context.getResources().getDrawable(ResIds.DrawableRes.guardLevelIcon),
                    1, textSize, Color.parseColor("#EEA536"), Color.parseColor("#EEA536"));
        }
    }
}
