/*
 * Places a BubbleLayout as a dialog window next to a clicked view. The builder setters store the
 * layout, the anchor view, the offset and the candidate positions. show() installs the layout in a
 * transparent, undimmed window. If an anchor is set, place() picks the side, computes window
 * coordinates from the anchor's screen location and keeps the bubble on screen. The arrow is set
 * several times during placement, because the arrow side changes the layout's padding and so its
 * measured size.
 */
package com.zaltatro.fanxing.core.modul.songsheet.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A bubble shown beside the view that was clicked: the first of the asked positions (1 left, 2
 * above, 3 right, 4 below the view) where the bubble fits on screen, else the first one. The
 * offset (dp) moves the bubble away from the view; a touch outside closes it.
 */
public class BubbleDialog extends Dialog {
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_RIGHT = 3;
    public static final int POSITION_BOTTOM = 4;

    private BubbleLayout bubbleLayout;
    private View clickedView;
    private int offsetDp;
    /**
     * Never empty: setPositions ignores null or empty arrays, so positions[0] is always a valid
     * fallback.
     */
    private int[] positions = {POSITION_BOTTOM};

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        this.bubbleLayout = layout;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        this.clickedView = view;
        return this;
    }

    public BubbleDialog setOffset(int offsetDp) {
        this.offsetDp = offsetDp;
        return this;
    }

    public BubbleDialog setPositions(int[] positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions;
        }
        return this;
    }

    @Override
    public void show() {
        // Without a layout the dialog is not shown at all.
        if (bubbleLayout == null) {
            return;
        }
        setContentView(bubbleLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Without an anchor the window keeps its default placement.
            if (clickedView != null) {
                place(window);
            }
        }
        super.show();
    }

    private void place(Window window) {
        int[] anchor = new int[2];
        clickedView.getLocationOnScreen(anchor);
        int anchorW = clickedView.getWidth();
        int anchorH = clickedView.getHeight();
        int screenW = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenH = getContext().getResources().getDisplayMetrics().heightPixels;
        // The offset is converted once and then used both in fits and in the coordinates.
        int offset = DensityUtils.dp2px(getContext(), offsetDp);

        int position = positions[0];
        // Each candidate is measured with its own arrow side, since the arrow adds padding on that
        // side and changes the bubble's width or height; AT_MOST caps both at the screen size.
        for (int p : positions) {
            bubbleLayout.setArrow(arrowSideFor(p), -1);
            bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
            if (fits(p, anchor, anchorW, anchorH, bubbleLayout.getMeasuredWidth(), bubbleLayout.getMeasuredHeight(), screenW, screenH, offset)) {
                position = p;
                break;
            }
        }
        // Measured again for the chosen side, because the loop's last measure may belong to a side
        // that did not fit.
        bubbleLayout.setArrow(arrowSideFor(position), -1);
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(screenW, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenH, View.MeasureSpec.AT_MOST));
        int w = bubbleLayout.getMeasuredWidth();
        int h = bubbleLayout.getMeasuredHeight();
        int x;
        int y;
        // For bottom, an anchor at (100, 500) sized 80x40 with a 200x60 bubble and an 8 px offset
        // gives x = 100 + (80 - 200) / 2 = 40 and y = 500 + 40 + 8 = 548. Any value other than 1
        // to 3 takes the bottom branch.
        switch (position) {
            case POSITION_LEFT:
                x = anchor[0] - w - offset;
                y = anchor[1] + (anchorH - h) / 2;
                break;
            case POSITION_RIGHT:
                x = anchor[0] + anchorW + offset;
                y = anchor[1] + (anchorH - h) / 2;
                break;
            case POSITION_TOP:
                x = anchor[0] + (anchorW - w) / 2;
                y = anchor[1] - h - offset;
                break;
            default:
                x = anchor[0] + (anchorW - w) / 2;
                y = anchor[1] + anchorH + offset;
                break;
        }
        // With the anchor at x 0 and width 80, x = -60 becomes 0, and the arrow then sits 40 px
        // from the bubble's left. A bubble wider than the screen gets a negative upper bound, so
        // it is pinned at 0.
        int clampedX = Math.max(0, Math.min(x, screenW - w));
        int clampedY = Math.max(0, Math.min(y, screenH - h));
        // The arrow keeps pointing at the middle of the view when the bubble is pushed back on screen.
        if (position == POSITION_TOP || position == POSITION_BOTTOM) {
            // Only the arrow position changes here, not its side or padding, so the measured size
            // above stays valid.
            bubbleLayout.setArrow(arrowSideFor(position), anchor[0] + anchorW / 2 - clampedX);
        } else {
            bubbleLayout.setArrow(arrowSideFor(position), anchor[1] + anchorH / 2 - clampedY);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // TOP|START gravity makes params.x and params.y offsets from the top-left, matching the
        // coordinates from getLocationOnScreen.
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = clampedX;
        params.y = clampedY;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Checks only the axis the bubble moves along; overflow on the other axis is left to the
     * clamping in place().
     */
    private static boolean fits(int position, int[] anchor, int anchorW, int anchorH, int w, int h, int screenW, int screenH, int offset) {
        switch (position) {
            case POSITION_LEFT:
                return anchor[0] - w - offset >= 0;
            case POSITION_RIGHT:
                return anchor[0] + anchorW + offset + w <= screenW;
            case POSITION_TOP:
                return anchor[1] - h - offset >= 0;
            default:
                return anchor[1] + anchorH + offset + h <= screenH;
        }
    }

    /** The arrow is on the side of the bubble that faces the view. */
    private static int arrowSideFor(int position) {
        switch (position) {
            case POSITION_LEFT:
                return BubbleLayout.ARROW_RIGHT;
            case POSITION_RIGHT:
                return BubbleLayout.ARROW_LEFT;
            case POSITION_TOP:
                return BubbleLayout.ARROW_BOTTOM;
            default:
                return BubbleLayout.ARROW_TOP;
        }
    }
}
