/*
 * Builds the team-leader label span shown beside a speaker in chat. It converts dp sizes to pixels
 * through DisplayUtils and takes its colors from BossTeamSpanFactory.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelSpan;

/**
 * 公屏里发言人的团长团标签；团被冻结（解散）时用灰色底。
 */
public final class BossLabelUtils {

    private BossLabelUtils() {
    }

    /** textSizeDp 为标签文字大小（dp）。 */
    public static GuardLabelSpan createBossSpan(Context context, int textSizeDp, boolean dismissed) {
        // Only the background color depends on dismissed; the text size and the fixed 4 dp are
        // both converted to pixels first.
        return new GuardLabelSpan(DisplayUtils.dip2px(context, textSizeDp), DisplayUtils.dip2px(context, 4),
                dismissed ? BossTeamSpanFactory.COLOR_FROZEN : BossTeamSpanFactory.COLOR_NORMAL,
                BossTeamSpanFactory.COLOR_TEXT);
    }
}
