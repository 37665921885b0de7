/*
 * A gesture is claimed in onInterceptTouchEvent once a downward move passes the touch slop and a
 * pull is allowed. From then on onTouchEvent turns finger movement into currentPos. After that,
 * release, autoRefresh, refreshComplete and reset move currentPos with animateTo. Only moveTo
 * changes currentPos: it lays the children out again and reports the distance, first to the UI
 * handlers and then to the state listeners. Only changeStatus changes status, and it notifies both
 * lists in the same order. The PtrHandler decides when a pull may start and does the loading, and
 * each refresh must be ended with refreshComplete before the layout comes back to rest.
 */
package com.zaltatro.fanxing.allinone.common.widget.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.widget.ptr.indicator.PtrRefreshResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新容器：两个子View，头部（第一个）和内容。内容到顶（由 {@link PtrHandler} 判断）时下拉，
 * 头部随之露出；松手时超过头部高度则开始刷新（onRefreshBegin），否则回弹。refreshComplete 后回到初始位置。
 * 状态：1 初始，2 准备（已开始下拉），3 刷新中，4 完成。
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status values, in the order a refresh passes through them; changeStatus treats any value
     * outside 1 to 3 as complete.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** 下拉距离与手指移动距离之比 */
    private static final float RESISTANCE = 1.7f;

    /**
     * The first child when there are two or more; null with a single child, and then the refresh
     * threshold falls to 1 px.
     */
    private View headerView;
    /**
     * The pulled view: the second child, the only child, or the last child other than the header
     * added after inflation.
     */
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrUiHandler> uiHandlers = new ArrayList<>();
    private final List<PtrStateListener> stateListeners = new ArrayList<>();
    /**
     * One object reused for every position callback, so a receiver that keeps it sees its values
     * change later.
     */
    private final PtrRefreshResult result = new PtrRefreshResult();

    private byte status = PTR_STATUS_INIT;
    /**
     * Pixels the content is pushed down, never negative; at 0 the header sits wholly above the
     * content.
     */
    private int currentPos;
    private int durationToClose = 1000;
    private boolean pullToRefresh;
    private boolean autoRefreshing;
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * The running animation, if any; starting another one or calling reset cancels it, and a
     * cancelled one skips its end action.
     */
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- 设置 ----

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void addHandler(PtrHandler handler) {
        setPtrHandler(handler);
    }

    public void addUiHandler(PtrUiHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void addPtrUIHandler(PtrUiHandler handler) {
        addUiHandler(handler);
    }

    public void addPtrStateListener(PtrStateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /** 为 true 时下拉超过头部高度即开始刷新，不等松手 */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setDurationToClose(int durationMs) {
        this.durationToClose = durationMs;
    }

    public View getHeaderView() {
        return headerView;
    }

    /** The view that is pulled: the list that this layout holds. */
    public View getContentView() {
        return contentView;
    }

    // ---- 刷新 ----

    /** 不经下拉，直接进入刷新 */
    public void autoRefresh() {
        // Only works from rest; a call during a pull, a refresh or a closing animation does
        // nothing.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        autoRefreshing = true;
        changeStatus(PTR_STATUS_PREPARE);
        // The header slides fully into view over 200 ms and then the refresh begins; if reset
        // cancels the slide, no refresh starts.
        animateTo(offsetToRefresh(), new Runnable() {
            @Override
            public void run() {
                beginRefresh();
            }
        });
    }

    /** 当前的刷新由 autoRefresh 开始，而非用户下拉 */
    public boolean isAutoRefresh() {
        // Stays true until the status returns to INIT, whether through refreshComplete, reset or a
        // release.
        return autoRefreshing;
    }

    /** 刷新结束，回到初始位置 */
    public void refreshComplete() {
        // Ignored unless a refresh is running, so a second call, or a call after reset, does
        // nothing.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        changeStatus(PTR_STATUS_COMPLETE);
        // The status stays COMPLETE, with pulling blocked, for the whole close animation; INIT and
        // ptrHandler.onReset come only once the position reaches 0.
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                changeStatus(PTR_STATUS_INIT);
            }
        });
    }

    /** 立即回到初始位置，丢弃进行中的刷新 */
    public void reset() {
        // Cancelling first stops a pending end action, such as the beginRefresh queued by
        // autoRefresh, from running.
        if (animator != null) {
            animator.cancel();
        }
        moveTo(0, false);
        // Only a real change notifies anyone, so reset at rest sends no onReset.
        if (status != PTR_STATUS_INIT) {
            changeStatus(PTR_STATUS_INIT);
        }
    }

    public void resetRefresh() {
        reset();
    }

    private int offsetToRefresh() {
        // The header's measured height, or 1 when there is no header or it is not measured yet, so
        // the threshold is never 0. Example: a 150 px header needs currentPos 150.
        return headerView != null && headerView.getMeasuredHeight() > 0 ? headerView.getMeasuredHeight() : 1;
    }

    private void beginRefresh() {
        // Guards against a second start, as when a release follows a refresh that pullToRefresh
        // already began.
        if (status == PTR_STATUS_LOADING) {
            return;
        }
        changeStatus(PTR_STATUS_LOADING);
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void changeStatus(byte newStatus) {
        // Set before the callbacks, so a callback that calls refreshComplete or autoRefresh is
        // judged against the new status.
        status = newStatus;
        if (newStatus == PTR_STATUS_INIT) {
            autoRefreshing = false;
            if (ptrHandler != null) {
                ptrHandler.onReset();
            }
        }
        // Looping over copies lets a callback add handlers or listeners; one added during this
        // loop gets no call for this change.
        for (PtrUiHandler h : new ArrayList<>(uiHandlers)) {
            switch (newStatus) {
                case PTR_STATUS_INIT: h.onUIReset(this); break;
                case PTR_STATUS_PREPARE: h.onUIRefreshPrepare(this); break;
                case PTR_STATUS_LOADING: h.onUIRefreshBegin(this); break;
                default: h.onUIRefreshComplete(this); break;
            }
        }
        for (PtrStateListener l : new ArrayList<>(stateListeners)) {
            switch (newStatus) {
                case PTR_STATUS_INIT: l.onReset(this); break;
                case PTR_STATUS_PREPARE: l.onRefreshPrepare(this); break;
                case PTR_STATUS_LOADING: l.onRefreshBegin(this); break;
                default: l.onRefreshComplete(this); break;
            }
        }
    }

    private void moveTo(int pos, boolean underTouch) {
        pos = Math.max(0, pos);
        // An unchanged position, such as a move truncated to 0 px or a clamped pull past the top,
        // causes no layout and no callbacks.
        if (pos == currentPos) {
            return;
        }
        currentPos = pos;
        requestLayout();
        result.update(pos, offsetToRefresh());
        for (PtrUiHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIPositionChange(this, underTouch, status, result);
        }
        for (PtrStateListener l : new ArrayList<>(stateListeners)) {
            l.onPositionChange(this, underTouch, status, result);
        }
    }

    private void animateTo(int target, final Runnable end) {
        if (animator != null) {
            animator.cancel();
        }
        // When the layout is already at the target, the end action runs at once; for example,
        // releasing a pull that was pushed back to 0 returns to INIT straight away.
        if (target == currentPos) {
            end.run();
            return;
        }
        animator = ValueAnimator.ofInt(currentPos, target);
        // Animations back to 0 use durationToClose, which defaults to 1000 ms; animations to the
        // refresh height take 200 ms.
        animator.setDuration(target == 0 ? durationToClose : 200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancel is followed by an end call, and this flag stops the end action from running
            // after a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    // ---- 布局 ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two or more children the first is the header and the second the content; any
        // further children are measured and placed like the content.
        if (getChildCount() >= 2) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
        } else if (getChildCount() == 1) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // Every addView overload ends here. During inflation headerView is still null, so each
        // child becomes contentView in turn until onFinishInflate sets both; after that, any
        // non-header child that is added becomes the content.
        if (child != headerView) {
            contentView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header's height is left unconstrained so it takes its full height, which
                // sets the refresh threshold.
                measureChild(child, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Any child other than the header fills the layout's own measured size exactly.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                // The header's bottom edge sits at currentPos, just above the content. Example: a
                // 150 px header at currentPos 60 has its top at -90, and the content's top is at
                // 60.
                int top = currentPos - child.getMeasuredHeight();
                child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            } else {
                child.layout(0, currentPos, child.getMeasuredWidth(), currentPos + child.getMeasuredHeight());
            }
        }
    }

    // ---- 触摸 ----

    private boolean canPull() {
        if (status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE) {
            return false;
        }
        if (ptrHandler != null) {
            return ptrHandler.checkCanDoRefresh(this, contentView, headerView);
        }
        // With no handler set, this is the same top test as PtrDefaultHandler's, except that a
        // null content view blocks the pull.
        return contentView != null && !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Only a downward move past the slop starts a pull. Example: with a 16 px slop, a
                // finger 20 px below its down point over content at the top claims the gesture.
                if (!dragging && dy > touchSlop && canPull()) {
                    dragging = true;
                    // Measuring from here keeps the slop distance out of the pull.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture goes to onTouchEvent and the child receives a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                // Example: a 34 px finger move pushes the content 20 px. The int cast below drops
                // the fraction on each move, while lastY still moves on.
                float dy = (ev.getY() - lastY) / RESISTANCE;
                lastY = ev.getY();
                // The first move down from rest enters PREPARE before moveTo, so the position
                // callback already reports PREPARE.
                if (status == PTR_STATUS_INIT && currentPos + dy > 0) {
                    changeStatus(PTR_STATUS_PREPARE);
                }
                moveTo(currentPos + (int) dy, true);
                // With pullToRefresh set, the refresh starts mid-drag at the threshold, and the
                // release that follows takes the LOADING branch.
                if (pullToRefresh && status == PTR_STATUS_PREPARE && currentPos >= offsetToRefresh()) {
                    beginRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                onRelease();
                return true;
            default:
                // Covers ACTION_DOWN and other actions; after the intercept's DOWN reset this is
                // false, so a gesture that was not claimed is left to others.
                return dragging;
        }
    }

    private void onRelease() {
        // Past the threshold the content settles at the header height and then the refresh starts.
        // Example: with a 150 px header, a release at 180 animates to 150 and then begins.
        if (status == PTR_STATUS_PREPARE && currentPos >= offsetToRefresh()) {
            animateTo(offsetToRefresh(), new Runnable() {
                @Override
                public void run() {
                    beginRefresh();
                }
            });
        } else if (status == PTR_STATUS_LOADING) {
            // A refresh is already running: the content goes back to the header height and stays
            // LOADING.
            animateTo(offsetToRefresh(), new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            // Below the threshold the content springs back to 0, then returns to INIT if it is not
            // already there.
            animateTo(0, new Runnable() {
                @Override
                public void run() {
                    if (status != PTR_STATUS_INIT) {
                        changeStatus(PTR_STATUS_INIT);
                    }
                }
            });
        }
    }
}
