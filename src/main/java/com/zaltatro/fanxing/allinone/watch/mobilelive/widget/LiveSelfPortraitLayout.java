/*
 * Lets the user drag one child, the view with id self_portrait_view, inside this RelativeLayout
 * using ViewDragHelper, kept within the padding box. The child's position is recorded on every
 * move and reapplied in onLayout after the normal layout pass, so a relayout doesn't put it back.
 * In mode 1 a touch can start a drag at once; in mode 2 a long press on the child, seen by a
 * GestureDetector, must first allow dragging. On release the child can slide to the nearer side
 * edge, settling through computeScroll, and a SelfPortraitListener is told when a drag begins and
 * ends and when its state changes.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.res.ResourceIds;

/**
 * 对方或自己相片拖拽(放在RelativeLayout中)
 */
public class LiveSelfPortraitLayout extends RelativeLayout implements GestureDetector.OnGestureListener {

    private ViewDragHelper dragHelper;
    /** 用于记录被拖拽View的当前位置 */
    private Point draggedPosition = new Point();
    /**
     * 允许拖动
     */
    private boolean dragAllowed = true;
    /**
     * 1: 拖动模式
     * 2: 长按模式
     */
    private int dragMode = 1;

    private GestureDetector gestureDetector;
    private View draggedView;
    private SelfPortraitListener listener;
    private ViewDragHelper.Callback dragCallback;
    /**
     * Added to paddingTop to give the lowest allowed top.
     */
    private int minTopOffset;
    /** 是否贴齐屏幕 */
    private boolean snapToEdge = false;
    /** 被拖拽View竖直方向取值范围 */
    private int parentHeight;

    public void setSnapToEdge(boolean anchor) {
        this.snapToEdge = anchor;
    }

    public LiveSelfPortraitLayout(Context context) {
        this(context, null);
    }

    public LiveSelfPortraitLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSelfPortraitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDragHelper(context);
    }

    private void initDragHelper(Context context) {

        gestureDetector = new GestureDetector(context, this);

        // A sensitivity of 0.8 makes ViewDragHelper's touch slop 1.25 times the system value, so a
        // slightly longer move is needed before a drag starts.
        dragHelper = ViewDragHelper.create(this, 0.8f, dragCallback = new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the self portrait child can be captured; without that child nothing can be
                // dragged.
                return draggedView != null && draggedView == child;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                //边界限定(设置topMargin的情况下，top至少为getPadingTop+topMargin)
                int _top = getPaddingTop() + minTopOffset;
                // Refreshed whenever the layout height differs from the cached value.
                if(parentHeight != getHeight()) {
                    parentHeight = getHeight();
                }
                int bottom = parentHeight  - child.getHeight() - getPaddingBottom();
                // Example: height 1000, child 200, top and bottom padding 10, minTopOffset 0: the
                // allowed range is 10..790, so a requested top of 900 becomes 790.
                return Math.min(Math.max(top, _top), bottom);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                //边界限定
                int _left = getPaddingLeft();
                int right = getWidth() - child.getWidth() - getPaddingRight();
                // Keeps the child between the left and right padding the same way.
                return Math.min(Math.max(left, _left), right);
            }

            //当child被捕获的时候的回调
            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);

                // Stops ancestors from intercepting once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                // In mode 2, onLongPress reports the start instead.
                if (listener != null && dragMode == 1) {
                    listener.onDragBegin();
                }
            }

            //当child被释放的时候的回调
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) releasedChild.getLayoutParams();
                int l = releasedChild.getLeft();
                int t = releasedChild.getTop();
                // Storing the drop point as margins keeps it in place when RelativeLayout lays out
                // again.
                lp.leftMargin = l - getPaddingLeft();
                lp.topMargin = t - getPaddingTop();

                if(snapToEdge && draggedView != null) {
                    // Snaps by comparing the child's centre with the layout's centre. Example:
                    // width 1080, child 200, left 400: 400 + 100 = 500 <= 540, so it slides to the
                    // left padding and keeps its top.
                    if(releasedChild.getLeft() + draggedView.getWidth()/2 <= getWidth()/2) {
                        //吸附到左边
                        if(dragHelper.smoothSlideViewTo(draggedView, getPaddingLeft(), t)) {
                            // smoothSlideViewTo only starts the settle; the invalidate makes
                            // computeScroll carry it on.
                            ViewCompat.postInvalidateOnAnimation(LiveSelfPortraitLayout.this);
                        }
                    } else {
                        //吸附到右边
                        if(dragHelper.smoothSlideViewTo(draggedView, getWidth() - draggedView.getWidth() - getPaddingRight(), t)) {
                            ViewCompat.postInvalidateOnAnimation(LiveSelfPortraitLayout.this);
                        }
                    }
                }

                // Fires on every release in either mode, even while a snap is still settling.
                if(listener != null) {
                    listener.onDragEnd();
                }
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // With a zero range, ViewDragHelper's slop check never counts movement as a drag,
                // so it would not take the gesture from this child.
                if(draggedView == null) return 0;

                return draggedView == child ? child.getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                if(draggedView == null) return 0;

                return draggedView == child ? child.getHeight() : 0;
            }

            @Override
            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                if(listener != null) {
                    listener.onDragStateChanged(state);
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if(changedView == draggedView) {
                    // Recording the position here lets onLayout reapply it.
                    draggedPosition.x = draggedView.getLeft();
                    draggedPosition.y = draggedView.getTop();
                }
            }
        });
    }

    public void cancelDrag() {
        if (dragHelper != null) {
            dragHelper.abort();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);//内部调用放置子view的layout
        int childHeight;
        // Overrides RelativeLayout's placement of the child with the stored position, which is (0,
        // 0) before any drag or moveTo.
        if(draggedView != null) {
            childHeight = draggedView.getMeasuredHeight();
            int layoutHeight = b - t;

            int x = draggedPosition.x;
            int y = draggedPosition.y;
            // Moves the child up when the layout has become shorter than its bottom. Example:
            // layout 500 tall, child 200, stored y 400: y becomes 300.
            if(y +  childHeight > layoutHeight) {
                y = layoutHeight - childHeight;
            }

            //根据当前的layout的高度改变隐藏view的状态
            if (layoutHeight <= childHeight && draggedView.getVisibility() == View.VISIBLE) {
                // The child stays hidden while the layout is no taller than it and is shown again
                // once there is room.
                draggedView.setVisibility(View.INVISIBLE);
            } else if (layoutHeight > childHeight && draggedView.getVisibility() != View.VISIBLE) {
                draggedView.setVisibility(View.VISIBLE);
            }

            draggedView.layout(x, y, x + draggedView.getMeasuredWidth(), y + draggedView.getMeasuredHeight());
        }
    }

    public void setSelfPortraitListener(SelfPortraitListener selfPortraitListener) {
        this.listener = selfPortraitListener;
    }

    public void moveTo(int left, int top) {
        if(draggedView == null || dragCallback == null) return;

        // Reuses the drag clamps, so moves made from code keep the same bounds; the zero deltas
        // are never read.
        int xx = dragCallback.clampViewPositionHorizontal(draggedView, left, 0);
        int yy = dragCallback.clampViewPositionVertical(draggedView, top, 0);
        draggedView.layout(xx, yy, xx + draggedView.getMeasuredWidth(), yy + draggedView.getMeasuredHeight());
        if (draggedPosition != null) {
            draggedPosition.x = xx;
            draggedPosition.y = yy;
        }

        postInvalidate();
    }

    private boolean hitTestDraggedView(MotionEvent event) {
        if(event == null || draggedView == null) return false;

        Rect r = new Rect();
        draggedView.getGlobalVisibleRect(r);
        // Checks the touch's raw coordinates against the child's global visible rect, so only the
        // visible part of the child counts.
        if ( r.contains((int)event.getRawX(), (int)event.getRawY()) ){
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // If no child has this id, draggedView stays null and dragging is off.
        draggedView =  findViewById(ResourceIds.IdRes.self_portrait_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(gestureDetector != null) {
            // Every event goes to the detector so that long presses and taps can change
            // dragAllowed.
            gestureDetector.onTouchEvent(ev);
        }

        boolean result;
        if (dragMode == 2) {//长按模式
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dragAllowed = false;
            }
            // In mode 2, DOWN always reaches ViewDragHelper so it records where the gesture
            // started. Later events are intercepted only after a long press has allowed dragging,
            // and UP takes that permission away again.
            if (!dragAllowed && ev.getAction() != MotionEvent.ACTION_DOWN) {
                result = false;
            } else {
                result = dragHelper.shouldInterceptTouchEvent(ev);
            }
        } else {
            result = dragHelper.shouldInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to ViewDragHelper, which moves the captured child; the result is true
        // only while a drag is in progress.
        dragHelper.processTouchEvent(event);
        if (dragMode == 2) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dragAllowed = false;
            }
        }

        // 执行拖拽会进入ViewDragHelper.STATE_DRAGGING,即ViewDragHelper.getViewDragState的值为
        // ViewDragHelper.STATE_DRAGGING,即值为1
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING ;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Moves a settle started by smoothSlideViewTo forward and redraws each frame until it
        // finishes.
        if(dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap ends a mode 2 gesture without any dragging.
        if(dragMode == 2)
            dragAllowed = false;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // A long press on the child in mode 2 allows dragging and reports that the drag has begun.
        if (hitTestDraggedView(event)) {
            if (dragMode == 2) {
                dragAllowed = true;
                if (listener != null)
                    listener.onDragBegin();
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * onDragBegin fires at capture in mode 1 or at the long press in mode 2, onDragEnd on each
     * release, and onDragStateChanged passes on ViewDragHelper's state.
     */
    public interface SelfPortraitListener {
        void onDragBegin();
        void onDragEnd();
        void onDragStateChanged(int state);
    }
}
