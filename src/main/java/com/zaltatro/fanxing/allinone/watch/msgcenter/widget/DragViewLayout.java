/*
 * Lets the finger drag a child of this FrameLayout by changing its translation, not its layout
 * position. onInterceptTouchEvent picks the topmost visible child under the down point and lets
 * the gesture pass to it until the finger moves farther than the touch slop. It then takes the
 * gesture, and onTouchEvent moves the child by the raw-screen distance from the down point,
 * clamped by moveTo. Both handlers share the down point, start translation and dragging flag, and
 * each ACTION_DOWN resets them.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layer over the chat page whose child (the live preview window) the finger can drag about,
 * kept inside the layer and below topOffset. A tap still reaches the child; a drag reports its
 * state (1 while dragging, 0 when let go) to the listener.
 */
public class DragViewLayout extends FrameLayout {

    /**
     * The state is STATE_DRAGGING once a move passes the slop, and STATE_IDLE when that drag ends
     * with up or cancel.
     */
    public interface OnDragListener {
        void onDragStateChanged(int state);
    }

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    /**
     * The distance in px the finger must travel from the down point before a press becomes a drag;
     * below it the child keeps the touch as a tap.
     */
    private final int touchSlop;
    private OnDragListener dragListener;
    /**
     * The smallest top position in px the dragged child may reach inside this layout; it is 0
     * until set, so by default the layer's own top.
     */
    private int topOffset;
    /**
     * While true no new drag starts, but a drag already under way keeps moving, because
     * onTouchEvent does not check it.
     */
    private boolean dragLocked;
    private View dragView;
    private float downX;
    private float downY;
    /**
     * The child's translation at the down point. For example, a start of 40 with the finger moved
     * 25 right gives translationX 65 before clamping.
     */
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setDragLocked(boolean locked) {
        this.dragLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Hit-testing adds each child's current translation, so a child that was already
                // dragged is found where it is drawn.
                dragView = findTouchedChild(ev.getX(), ev.getY());
                downX = ev.getRawX();
                downY = ev.getRawY();
                if (dragView != null) {
                    startTranslationX = dragView.getTranslationX();
                    startTranslationY = dragView.getTranslationY();
                }
                dragging = false;
                // A down is never taken, so the child still gets the press and a plain tap clicks
                // it.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only on a move beyond the slop. For example, with slop 24, a move
                // of 15 right and 20 down gives hypot 25, so the gesture is taken.
                if (!dragLocked && dragView != null && !dragging
                        && Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop) {
                    setDragging(true);
                    return true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch that reaches this layout with no drag, such as a down on no child, is refused,
        // so the layout handles only drags.
        if (!dragging || dragView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(startTranslationX + ev.getRawX() - downX, startTranslationY + ev.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both report idle, and the child keeps its last translation.
                setDragging(false);
                return true;
            default:
                return true;
        }
    }

    private void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (dragListener != null) {
            dragListener.onDragStateChanged(dragging ? STATE_DRAGGING : STATE_IDLE);
        }
    }

    /** Keeps the child inside this layer and below topOffset. */
    private void moveTo(float translationX, float translationY) {
        // The bounds keep the child's laid-out edges plus translation inside 0..width and
        // topOffset..height. For example, left 600, right 900 and width 1000 allow translationX
        // from -600 to 100.
        float minX = -dragView.getLeft();
        float maxX = getWidth() - dragView.getRight();
        float minY = topOffset - dragView.getTop();
        float maxY = getHeight() - dragView.getBottom();
        dragView.setTranslationX(Math.max(minX, Math.min(maxX, translationX)));
        dragView.setTranslationY(Math.max(minY, Math.min(maxY, translationY)));
    }

    private View findTouchedChild(float x, float y) {
        // The loop runs from the last child to the first, so where children overlap the one drawn
        // on top wins.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE
                    && x >= child.getLeft() + child.getTranslationX() && x < child.getRight() + child.getTranslationX()
                    && y >= child.getTop() + child.getTranslationY() && y < child.getBottom() + child.getTranslationY()) {
                return child;
            }
        }
        return null;
    }
}
