/*
 * Extends EasyTipsView so that after each layout the arrow position is worked out again from the
 * anchor's on-screen centre, relative to this view. setAnchorView requests a layout to start that.
 * With no anchor set it behaves like its superclass.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A tip whose arrow points at the middle of an anchor view once the tip is laid out. */
public class EasyTipsViewV2 extends EasyTipsView {
    private View anchorView;

    public EasyTipsViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyTipsViewV2(Context context, int bubbleColor, int arrowDirection, float arrowPosition,
                          int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(context, bubbleColor, arrowDirection, arrowPosition, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // The new layout pass is what runs the recalculation in onLayout.
        requestLayout();
    }

    public void setBubbleColor(int color) {
        setTipsBackgroundColor(color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A width is needed to turn the anchor's centre into a fraction of this view.
        if (anchorView != null && getWidth() > 0) {
            int[] anchor = new int[2];
            int[] self = new int[2];
            anchorView.getLocationOnScreen(anchor);
            getLocationOnScreen(self);
            float centre = anchor[0] + anchorView.getWidth() / 2f - self[0];
            // Example: the anchor's centre at screen x 150 and this tip at 100 and 200 wide give
            // 50 / 200 = 0.25. Results outside 0 to 1 are clamped by setArrowPosition, which also
            // redraws.
            setArrowPosition(centre / getWidth());
        }
    }
}
