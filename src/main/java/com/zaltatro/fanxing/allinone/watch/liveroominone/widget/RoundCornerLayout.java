/*
 * Frame layout that gives its children rounded corners by drawing them into an offscreen layer and
 * then erasing four corner shapes with a DST_OUT paint. Radii come from styled attributes or from
 * setRadius and setRadii. The corner paths depend on both the radii and the view size, so they are
 * rebuilt on size changes and on every radius change. A corner whose radius is 0 or less is not
 * erased, and when all four are, no layer is pushed and the children draw straight to the canvas.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.res.R;

public class RoundCornerLayout extends FrameLayout {
    /**
     * Pixel radii per corner; 0 leaves that corner square.
     */
    private int topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius;
    /**
     * Each path is the sliver between a square corner and its quarter circle, which is the area to
     * erase.
     */
    private Path topLeftPath = new Path();
    private Path topRightPath = new Path();
    private Path bottomLeftPath = new Path();
    private Path bottomRightPath = new Path();
    /**
     * clipPaint erases, since DST_OUT keeps destination pixels only where nothing is drawn;
     * layerPaint composites the layer back with default blending.
     */
    private Paint clipPaint, layerPaint;

    public RoundCornerLayout(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public RoundCornerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void readAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerLayout, defStyleAttr, defStyleRes);
            // The shared radius is the default and any per-corner attribute present overrides it.
            // Example: radius 16 px with bottomLeftRadius 0 rounds only three corners.
            int radius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_radius, 0);
            bottomRightRadius = bottomLeftRadius = topRightRadius = topLeftRadius = radius;
            if (typedArray.hasValue(R.styleable.RoundCornerLayout_topLeftRadius)) {
                topLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topLeftRadius, 0);
            }
            if (typedArray.hasValue(R.styleable.RoundCornerLayout_topRightRadius)) {
                topRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_topRightRadius, 0);
            }
            if (typedArray.hasValue(R.styleable.RoundCornerLayout_bottomLeftRadius)) {
                bottomLeftRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomLeftRadius, 0);
            }
            if (typedArray.hasValue(R.styleable.RoundCornerLayout_bottomRightRadius)) {
                bottomRightRadius = typedArray.getDimensionPixelOffset(R.styleable.RoundCornerLayout_bottomRightRadius, 0);
            }
            typedArray.recycle();
        }

        // The paints are built even without attributes, so setRadius also works on instances
        // created in code.
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // The layer confines the DST_OUT erase to the children's pixels; without it the erase
            // would clear what was already drawn beneath this view.
            canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        }

        super.dispatchDraw(canvas);

        if (topLeftRadius > 0) {
            canvas.drawPath(topLeftPath, clipPaint);
        }
        if (topRightRadius > 0) {
            canvas.drawPath(topRightPath, clipPaint);
        }
        if (bottomLeftRadius > 0) {
            canvas.drawPath(bottomLeftPath, clipPaint);
        }
        if (bottomRightRadius > 0) {
            canvas.drawPath(bottomRightPath, clipPaint);
        }
        // Restoring to the saved count pops the layer, if one was pushed, and composites it onto
        // the canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The first layout grows the view from 0, which counts as a change, so radii read from
        // attributes get their paths then.
        if (w != oldw || h != oldh) {
            updatePaths(w, h);
        }
    }

    private void updatePaths(int w, int h) {
        topLeftPath.reset();
        topLeftPath.moveTo(0, topLeftRadius);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(topLeftRadius, 0);
        // For radius 20 the path runs from (0,20) to (0,0) to (20,0), then the arc of oval
        // (0,0,40,40) starts at its top point (-90 degrees) and sweeps 90 degrees counterclockwise
        // to its left point (0,20), enclosing only the area outside the circle.
        topLeftPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
        topLeftPath.close();

        topRightPath.reset();
        topRightPath.moveTo(w - topRightRadius, 0);
        topRightPath.lineTo(w, 0);
        topRightPath.lineTo(w, topRightRadius);
        // Starts at the oval's right point (w, r) and sweeps back to its top point (w - r, 0),
        // where the path began.
        topRightPath.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);
        topRightPath.close();

        bottomLeftPath.reset();
        bottomLeftPath.moveTo(0, h - bottomLeftRadius);
        bottomLeftPath.lineTo(0, h);
        bottomLeftPath.lineTo(bottomLeftRadius, h);
        // The bottom corners sweep forward: here from the oval's bottom point (r, h) to its left
        // point (0, h - r).
        bottomLeftPath.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
        bottomLeftPath.close();

        bottomRightPath.reset();
        bottomRightPath.moveTo(w - bottomRightRadius, h);
        bottomRightPath.lineTo(w, h);
        bottomRightPath.lineTo(w, h - bottomRightRadius);
        // Sweeps from the oval's right point (w, h - r) to its bottom point (w - r, h).
        bottomRightPath.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
        bottomRightPath.close();
    }

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    /**
     * Rebuilds the paths with the current size; before the first layout that size is 0, and
     * onSizeChanged rebuilds them once the view is measured.
     */
    public void setRadii(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
        updatePaths(getWidth(), getHeight());
    }

}
