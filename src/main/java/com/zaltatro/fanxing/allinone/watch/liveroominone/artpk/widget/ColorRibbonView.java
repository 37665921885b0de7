/*
 * Draws falling confetti driven only by an outside progress value, with no animation of its own.
 * setProgress clamps the value to 0..1 and redraws. onDraw places 18 ribbons from fixed formulas,
 * so the same progress always gives the same frame. Nothing is drawn at progress 0 or while the
 * view has no size.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 彩带飘落：一组彩色纸条从顶部落下，progress（0 到 1）为下落的进度。
 */
public class ColorRibbonView extends View {

    private static final int[] COLORS = {
            Color.parseColor("#FF5E7A"), Color.parseColor("#FFC83D"), Color.parseColor("#4FD1FF"),
            Color.parseColor("#8C6BFF"), Color.parseColor("#5BE38A")
    };
    private static final int RIBBON_COUNT = 18;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public ColorRibbonView(Context context) {
        this(context, null);
    }

    public ColorRibbonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, so for example 1.3 becomes 1 and -0.5 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0 || progress <= 0f) {
            return;
        }
        // Ribbon size scales with the view's width: a 400 px wide view gives ribbons 12 px wide
        // and 30 px tall.
        float ribbonWidth = width / 40f + 2f;
        float ribbonHeight = ribbonWidth * 2.5f;
        // Because 7 and 18 share no factor, i*7 % 18 gives each ribbon its own column, for example
        // i=1 goes to column 7, i=2 to 14 and i=3 to 3.
        for (int i = 0; i < RIBBON_COUNT; i++) {
            // Each ribbon starts at its own column and height above the top and falls, swaying,
            // a distance of the view's height plus its start offset.
            float column = (i * 7 % RIBBON_COUNT + 0.5f) / RIBBON_COUNT;
            // Start offsets cycle through five heights, from 0 to 4/5 of the view's height, so the
            // ribbons enter in staggered rows.
            float startOffset = (i % 5) * height / 5f;
            // At progress 0 each ribbon sits wholly above the top edge; at progress 1, y equals
            // the height, which puts its centre on the bottom edge.
            float y = -startOffset - ribbonHeight + progress * (height + startOffset + ribbonHeight);
            float sway = (float) Math.sin((progress * 4 + i) * Math.PI) * ribbonWidth * 2;
            float x = column * width + sway;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.save();
            // Even ribbons turn one way and odd ribbons the other, one full turn over the whole
            // progress, with each ribbon starting 20 degrees further round.
            canvas.rotate((i % 2 == 0 ? 1 : -1) * 360f * progress + i * 20, x, y);
            canvas.drawRect(x - ribbonWidth / 2, y - ribbonHeight / 2, x + ribbonWidth / 2, y + ribbonHeight / 2, paint);
            canvas.restore();
        }
    }
}
