/*
 * Replaces a ConstraintLayout's background with a HoleDrawable that wraps the background set from
 * XML, configured from three custom attributes read once in the constructors. When both hole
 * dimensions are given the drawable gets that hole size; otherwise it gets the corner radius on
 * both axes. setCornerRadius later changes the radii and redraws.
 */
package com.zaltatro.fanxing.virtualavatar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.zaltatro.fanxing.R;

/**
 * Constraint Layout with Hole.
 */

public class HoleConstraintLayout extends ConstraintLayout {
    /**
     * Created in every constructor, so setCornerRadius can use it without a null check.
     */
    private HoleDrawable holeDrawable;

    public HoleConstraintLayout(Context context) {
        super(context);
        initHole(context, null);
    }

    public HoleConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHole(context, attrs);
    }

    public HoleConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHole(context, attrs);
    }

    /**
     * Runs after the super constructor, so getBackground already returns the background from the
     * attributes, which becomes the drawable's inner content.
     */
    private void initHole(Context context, AttributeSet attributeSet) {
        TypedArray styleAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.af, 0, 0);
        int cornerRadius = 0;
        // -1 marks a hole dimension not set in the layout; getDimensionPixelSize receives the
        // current value as its default, so unset attributes keep these initial values.
        int widthHole = -1;
        int heightHole = -1;
        int count = styleAttributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = styleAttributes.getIndex(i);
            if (attr == 2) {
                cornerRadius = styleAttributes.getDimensionPixelSize(attr, cornerRadius);
            } else if (attr == 0) {
                widthHole = styleAttributes.getDimensionPixelSize(attr, widthHole);
            } else if (attr == 1) {
                heightHole = styleAttributes.getDimensionPixelSize(attr, heightHole);
            }

        }
        styleAttributes.recycle();
        holeDrawable = new HoleDrawable(getBackground());
        // Missing either dimension falls back to rounded corners: with index 2 set to 16px and no
        // hole size, the radii become (16, 16) and the border width 16; both branches use
        // cornerRadius as border width.
        if (widthHole == -1 || heightHole == -1) {
            holeDrawable.setCornerRadius(cornerRadius, cornerRadius);
            holeDrawable.setBorderWidth(cornerRadius);
        } else {
            holeDrawable.setHoleSize(widthHole, heightHole);
            holeDrawable.setBorderWidth(cornerRadius);
        }
        setBackground(holeDrawable);
    }

    public void setCornerRadius(float rx, float ry) {
        holeDrawable.setCornerRadius(rx, ry);
        invalidate();
    }
}
