/*
 * Draws a team name as a rounded, colored pill inside text, with a grey background when the team
 * is frozen. In getSize, BossTeamSpan measures the text at 65% of the pill height and grows the
 * line metrics so the pill fits. In draw, it measures the same way and centers the pill on the
 * line. The create methods choose the height and padding. applyGroupName puts one span over the
 * whole group name in a TextView, or hides the view when the name is empty.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.guard.helper.TeamNameSpan;

/**
 * 团长团标签：把团名画成圆角底色的小标签，高度由调用方给出。团被冻结时用灰色底。
 */
public final class BossTeamSpanFactory {
    /** 正常状态的底色。 */
    public static final int COLOR_NORMAL = 0xFFFFB300;
    /** 冻结状态的底色。 */
    public static final int COLOR_FROZEN = 0xFFB0B0B0;
    /**
     * The text color is the same on the normal and frozen backgrounds.
     */
    public static final int COLOR_TEXT = 0xFFFFFFFF;

    private BossTeamSpanFactory() {
    }

    /** 把所覆盖的文字画在圆角标签里的 span。 */
    public static class BossTeamSpan extends ReplacementSpan {
        /**
         * Pill height in pixels. The constructor raises it to at least 1, so the text size and
         * corner radius are never zero or negative.
         */
        private final int height;
        private final int padding;
        private final boolean frozen;

        public BossTeamSpan(int height, int padding, boolean frozen) {
            this.height = Math.max(1, height);
            // Negative padding is raised to 0, so the pill is never narrower than its text.
            this.padding = Math.max(0, padding);
            this.frozen = frozen;
        }

        public boolean isFrozen() {
            return frozen;
        }

        private float textSize() {
            // The text takes 65% of the pill height. For example, a 30 px pill gets 19.5 px text,
            // which leaves room above and below.
            return height * 0.65f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Measures on a copy so the caller's paint keeps its own text size. draw repeats the
            // same measurement, so the pill it draws matches the width reserved here.
            Paint p = new Paint(paint);
            p.setTextSize(textSize());
            float width = p.measureText(text, start, end) + padding * 2;
            if (fm != null) {
                Paint.FontMetricsInt own = paint.getFontMetricsInt();
                // When fm is given, the line's ascent and descent are grown so the pill fits.
                // Example: own ascent -20 and descent 5 give 25 px of font height. With height 30,
                // extra is 5, so ascent becomes -22 and descent -22 + 30 = 8. If the font is
                // taller than the pill, ascent is unchanged and descent keeps the font's height.
                int extra = height - (own.descent - own.ascent);
                fm.ascent = own.ascent - Math.max(0, extra) / 2;
                fm.descent = fm.ascent + Math.max(height, own.descent - own.ascent);
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
            return Math.round(width);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                Paint paint) {
            Paint p = new Paint(paint);
            p.setAntiAlias(true);
            p.setTextSize(textSize());
            float width = p.measureText(text, start, end) + padding * 2;
            // The pill is centered between the line's top and bottom rather than on the baseline.
            // This keeps it centered even though getSize enlarged the line.
            float centerY = (top + bottom) / 2f;
            RectF rect = new RectF(x, centerY - height / 2f, x + width, centerY + height / 2f);
            int oldColor = p.getColor();
            p.setColor(frozen ? COLOR_FROZEN : COLOR_NORMAL);
            // A corner radius of half the height gives fully round ends.
            canvas.drawRoundRect(rect, height / 2f, height / 2f, p);
            p.setColor(COLOR_TEXT);
            Paint.FontMetrics m = p.getFontMetrics();
            // Subtracting the mean of ascent and descent from the center puts the text's visual
            // middle on centerY. For example, centerY 20, ascent -15 and descent 4 give a baseline
            // of 25.5.
            float baseline = centerY - (m.ascent + m.descent) / 2f;
            canvas.drawText(text, start, end, x + padding, baseline, p);
            p.setColor(oldColor);
        }
    }

    /** height 为标签高度（像素）。 */
    public static BossTeamSpan create(Context context, int height, boolean frozen) {
        // Without a context, padding falls back to a third of the height, e.g. 10 px for a 30 px
        // pill. With a context, it is 4 dp in pixels.
        int padding = context == null ? height / 3 : DisplayUtils.dip2px(context, 4);
        return new BossTeamSpan(height, padding, frozen);
    }

    /**
     * createSpan and createBossTeamSpan are other names for create and give identical results.
     */
    public static BossTeamSpan createSpan(Context context, int height, boolean frozen) {
        return create(context, height, frozen);
    }

    public static BossTeamSpan createBossTeamSpan(Context context, int height, boolean frozen) {
        return create(context, height, frozen);
    }

    /** 可点击的团名标签；textSizeDp 为文字大小（dp），标签高度为它的 1.5 倍。 */
    public static TeamNameSpan createTeamNameSpan(Context context, int textSizeDp, boolean frozen) {
        // The pill height is 1.5 times the pixel text size, computed with integer math. If the
        // text size converts to 24 px, the height is 24 * 3 / 2 = 36.
        return new TeamNameSpan(DisplayUtils.dip2px(context, textSizeDp) * 3 / 2, DisplayUtils.dip2px(context, 4), frozen);
    }

    /** 在 TextView 上显示团名标签；团名为空时隐藏。标签高度取 TextView 当前行高。 */
    public static void applyGroupName(TextView view, Context context, String groupName, boolean frozen) {
        if (view == null) {
            return;
        }
        // A null or empty name hides the view and leaves its old text in place.
        if (TextUtils.isEmpty(groupName)) {
            view.setVisibility(View.GONE);
            return;
        }
        SpannableString text = new SpannableString(groupName);
        // The pill height follows the view's line height at call time. The span covers every
        // character of the name.
        text.setSpan(create(context, view.getLineHeight(), frozen), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * bindBossTeamLabel and setGroupTag both forward unchanged to applyGroupName.
     */
    public static void bindBossTeamLabel(TextView view, Context context, String groupName, boolean frozen) {
        applyGroupName(view, context, groupName, frozen);
    }

    public static void setGroupTag(TextView view, Context context, String groupName, boolean frozen) {
        applyGroupName(view, context, groupName, frozen);
    }
}
