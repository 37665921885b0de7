/*
 * Paints a bubble for the host view that owns it. The constructor sizes the arrow and corners from
 * screen density and adds the arrow's height to the host's bottom padding. draw rebuilds one path,
 * the rounded body plus the arrow triangle, on every call. A laid-out anchor overrides the ratio,
 * and setting a ratio clears the anchor.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 气泡背景：一种颜色的圆角矩形，底边有一个指向下方的小箭头，箭头在底边上的位置为 0~1 的比例；
 * 给了锚点View时箭头对准锚点的水平中心。由提示布局在 dispatchDraw 前画出。
 */
class BubbleBackground {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowSize;
    private final float corner;
    private float arrowRatio = 0.5f;
    private View anchor;

    BubbleBackground(View owner) {
        float density = owner.getResources().getDisplayMetrics().density;
        arrowSize = 6 * density;
        corner = 4 * density;
        paint.setColor(0xf0ffffff);
        owner.setWillNotDraw(false);
        // The extra bottom padding keeps the host's children above the strip where the arrow is
        // drawn.
        owner.setPadding(owner.getPaddingLeft(), owner.getPaddingTop(), owner.getPaddingRight(),
                owner.getPaddingBottom() + (int) arrowSize);
    }

    void setColor(int color) {
        paint.setColor(color);
    }

    void setArrowRatio(float ratio) {
        arrowRatio = Math.max(0f, Math.min(1f, ratio));
        anchor = null;
    }

    void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    void draw(View owner, Canvas canvas) {
        float w = owner.getWidth();
        float h = owner.getHeight();
        rect.set(0, 0, w, h - arrowSize);
        float x = w * arrowRatio;
        // An anchor of zero width, for example one not laid out yet, is ignored and the ratio is
        // used.
        if (anchor != null && anchor.getWidth() > 0) {
            int[] a = new int[2];
            int[] o = new int[2];
            anchor.getLocationOnScreen(a);
            owner.getLocationOnScreen(o);
            // Taking both views' screen positions puts the anchor's centre into the owner's own x
            // coordinates.
            x = a[0] - o[0] + anchor.getWidth() / 2f;
        }
        // The clamp keeps the arrow's base clear of the rounded corners. Example: at density 2 the
        // arrow is 12 and the corner 8, so on a 100 px wide bubble x stays between 20 and 80.
        x = Math.max(corner + arrowSize, Math.min(w - corner - arrowSize, x));
        path.reset();
        path.addRoundRect(rect, corner, corner, Path.Direction.CW);
        path.moveTo(x - arrowSize, rect.bottom);
        path.lineTo(x, h);
        path.lineTo(x + arrowSize, rect.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
