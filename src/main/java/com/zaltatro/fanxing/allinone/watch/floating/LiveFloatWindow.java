package com.zaltatro.fanxing.allinone.watch.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingLiveManager;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowActionEvent;
import com.zaltatro.fanxing.allinone.watch.floating.event.FloatWindowSwitchEvent;

/**
 * The live floating window: a small panel shown over the app's current activity window (its
 * token) or, with overlay permission and no token, over other apps. FALiveFloatWindowService holds
 * one that follows the show/hide actions and window switches posted on EventBus2; the floating
 * live business holds one with its own content view, which the user drags.
 */
public class LiveFloatWindow {

    /** Told of a drag of the window: offsets since the last move, and the whole drag at its end. */
    public interface DragCallback {
        void onDrag(int xOffset, int yOffset);

        void onDragEnd(int xOffset, int yOffset);

        /** True: the window takes every touch, and its content gets none. */
        boolean consumeTouch();
    }

    private final Context context;
    private final WindowManager windowManager;
    private final DragLayout view;
    private IBinder token;
    private boolean shown;
    private boolean attached;
    private boolean inBackground;
    private boolean hasContent;
    private boolean touchable = true;
    private boolean edgeEnabled;
    private DragCallback dragCallback;
    private int x;
    private int y;

    public LiveFloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DragLayout panel = new DragLayout(context);
        panel.setBackgroundColor(Color.BLACK);
        this.view = panel;
    }

    public void setContentView(View content) {
        view.removeAllViews();
        view.setBackground(null);
        view.addView(content);
        hasContent = true;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** On a drag's end the window moves to the nearer side of the screen. */
    public void setEdgeEnabled(boolean edgeEnabled) {
        this.edgeEnabled = edgeEnabled;
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** At the right side of the screen. */
    public int getDefaultX() {
        return Math.max(DisplayUtils.getScreenWidth(context) - windowWidth(), 0);
    }

    /** A third of the screen above its bottom. */
    public int getDefaultY() {
        return Math.max(DisplayUtils.getScreenHeight(context) * 2 / 3 - windowHeight(), 0);
    }

    public void showAt(int x, int y) {
        this.x = x;
        this.y = y;
        shown = true;
        attach();
    }

    /** Whether the window is to be shown, attached now or waiting for a window token. */
    public boolean isShowing() {
        return shown;
    }

    /** Takes the window off the screen; it comes back on the next token. */
    public void remove() {
        detach();
    }

    public void attachToken(IBinder token) {
        this.token = token;
        if (shown) {
            detach();
            attach();
        }
    }

    public void dismiss() {
        release();
    }

    /** A window over the app's own pages follows the page on top. */
    public void onMainFrameVisibilityChanged(boolean visible) {
        IBinder top = FloatingLiveManager.getInstance().getTopWindowToken();
        if (token != null && top != null && top != token) {
            attachToken(top);
        }
    }

    public void onAppBackground() {
        inBackground = true;
        detach();
    }

    public void onAppForeground() {
        inBackground = false;
        if (shown) {
            attach();
        }
    }

    public void onEventMainThread(FloatWindowActionEvent event) {
        if (event == null || event.action != 1) {
            return;
        }
        if (event.value == 1) {
            shown = true;
            attach();
        } else {
            shown = false;
            detach();
        }
    }

    public void onEventMainThread(FloatWindowSwitchEvent event) {
        if (event == null) {
            return;
        }
        token = event.token;
        if (shown) {
            detach();
            attach();
        }
    }

    public void release() {
        shown = false;
        detach();
    }

    private void attach() {
        if (attached || inBackground || windowManager == null) {
            return;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (token != null) {
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
            lp.token = token;
        } else if (FloatPermissionChecker.hasPermission(context)) {
            lp.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            return;
        }
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (!touchable) {
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        lp.gravity = Gravity.TOP | Gravity.START;
        if (hasContent) {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = DisplayUtils.dpToPx(context, 108);
            lp.height = DisplayUtils.dpToPx(context, 192);
            int[] position = FloatingLiveManager.getInstance().loadPosition(context);
            x = Math.max(position[0], 0);
            y = Math.max(position[1], 0);
        }
        lp.x = x;
        lp.y = y;
        try {
            windowManager.addView(view, lp);
            attached = true;
        } catch (RuntimeException e) {
            // The token's window is gone or the permission was revoked: nothing is shown.
            attached = false;
        }
    }

    private void detach() {
        if (!attached) {
            return;
        }
        try {
            windowManager.removeViewImmediate(view);
        } catch (RuntimeException e) {
            // Already removed with its window.
        }
        attached = false;
    }

    private int windowWidth() {
        if (!hasContent) {
            return DisplayUtils.dpToPx(context, 108);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    private int windowHeight() {
        if (!hasContent) {
            return DisplayUtils.dpToPx(context, 192);
        }
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    private void moveTo(int newX, int newY) {
        x = newX;
        y = newY;
        if (!attached) {
            return;
        }
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        lp.x = newX;
        lp.y = newY;
        try {
            windowManager.updateViewLayout(view, lp);
        } catch (RuntimeException e) {
            // Removed with its window meanwhile.
        }
    }

    /**
     * The window's root: with a drag callback, a drag past the touch slop moves the window, shorter
     * touches go to the content.
     */
    private class DragLayout extends FrameLayout {

        private final int touchSlop;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        DragLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (dragCallback == null) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    return dragCallback.consumeTouch();
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (dragCallback == null) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - lastX);
                    int dy = (int) (event.getRawY() - lastY);
                    lastX += dx;
                    lastY += dy;
                    dragCallback.onDrag(dx, dy);
                    moveTo(x + dx, y + dy);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (edgeEnabled) {
                        int right = DisplayUtils.getScreenWidth(context) - getWidth();
                        int edgeX = x + getWidth() / 2 < DisplayUtils.getScreenWidth(context) / 2 ? 0 : Math.max(right, 0);
                        dragCallback.onDrag(edgeX - x, 0);
                        moveTo(edgeX, y);
                    }
                    dragCallback.onDragEnd((int) (event.getRawX() - downX), (int) (event.getRawY() - downY));
                    return true;
                default:
                    return true;
            }
        }
    }
}
