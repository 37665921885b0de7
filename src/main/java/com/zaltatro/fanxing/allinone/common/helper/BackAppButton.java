/*
 * Shows a floating "return to the previous app" button as a sub-window of one Activity; the user
 * can tap it to go back, or drag it off the left edge to dismiss it. resolveAppScheme, when
 * called, turns a deep-link URL into the app to return to. show() then inflates and labels the
 * view and adds it through the Activity's WindowManager, and hide() removes it. The static fields
 * (enabled and visible flags, remembered vertical position, pending app, exposure flag) are shared
 * by every instance, so state and position carry over between activities. Each instance owns only
 * its own view and layout params. Enabled and visible changes are mirrored to the other process
 * through BackAppStateHelper, which show() also asks whether the button may appear at all.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.systembar.SystemBarHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BackAppButton {
    public static final String TAG = BackAppButton.class.getSimpleName();
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Captured once per instance; the drag limits in DragTouchListener start from this height.
     */
    private final int screenHeight = DisplayUtils.getScreenHeight(AppFacade.getApplication());
    private final int statusBarHeight = SystemBarHelper.getInstance().getStatusBarHeight();
    /**
     * Weak so the button does not keep the Activity reachable; every use re-reads get() and copes
     * with null.
     */
    private WeakReference<Activity> activityRef;
    private boolean showing = false;
    /**
     * Per instance, so each button posts BackAppEvent at most once, on its first onPageScrolled
     * call.
     */
    private boolean eventSent = false;
    /**
     * Holds the display name and package name of the app to return to. It is set or cleared by
     * each resolveAppScheme call, and null means the tap falls back to backToPreviousApp.
     */
    private static Pair<String, String> pendingAppInfo;
    /**
     * Built lazily on the first resolveAppScheme call whose URL yields a non-empty scheme.
     */
    private static Map<String, Pair<String, String>> appInfoMap;
    /**
     * 保存悬浮按钮记忆座位
     */
    private static Integer savedY = null;

    /**
     * Starts false, is turned on by resetState and off by dismissAndReset. In the main process it
     * is the enabled state that BackAppStateHelper.isBackAppEnabled reads.
     */
    private static boolean enabledFlag = false;

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }

    public static boolean isVisibleFlag() {
        return visibleFlag;
    }

    public static void setEnabledFlag(boolean enabledFlag) {
        BackAppButton.enabledFlag = enabledFlag;
    }

    public static void setVisibleFlag(boolean visibleFlag) {
        BackAppButton.visibleFlag = visibleFlag;
    }

    /**
     * 是否可显示
     */
    private static boolean visibleFlag = true;

    //是否发送了曝光事件
    private static boolean exposureSent = false;

    public BackAppButton(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Within this class, the only path that turns the button back on after a dismiss, both locally
     * and in the other process.
     */
    public static void resetState() {
        setEnabledFlag(true);
        BackAppStateHelper.setEnableState(true);
    }

    public static boolean resolveAppScheme(String url) {
        pendingAppInfo = null;
        String scheme = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "utf-8");
                if (!TextUtils.isEmpty(url)) {
                    scheme = Uri.parse(url).getScheme();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // Keys are URL schemes; each value is the name shown after "返回" on the button and the
        // package that a tap launches.
        if (appInfoMap == null) {
            appInfoMap = new HashMap<>();
            appInfoMap.put("snssdk143", new Pair<>("今日头条", "com.ss.android.article.news"));
            appInfoMap.put("snssdk35", new Pair<>("今日头条 lite", "com.ss.android.article.lite"));
            appInfoMap.put("snssdk32", new Pair<>("西瓜视频", "com.ss.android.article.video"));
            appInfoMap.put("snssdk1128", new Pair<>("抖音", "com.ss.android.ugc.aweme"));
            appInfoMap.put("snssdk2329", new Pair<>("抖音 lite", "com.ss.android.ugc.aweme.lite"));
            appInfoMap.put("snssdk1112", new Pair<>("火山小视频", "com.ss.android.ugc.live"));
        }
        if (appInfoMap.containsKey(scheme)) {
            pendingAppInfo = appInfoMap.get(scheme);
            return true;
        }
        return false;
    }

    /**
     * Records the flag locally and in the other process, then reconciles the window. show() can
     * still decline, so showing may stay false after a visible update.
     */
    public void updateVisibility(boolean visible) {
        setVisibleFlag(visible);
        BackAppStateHelper.setVisibleState(visible);
        if (!visibleFlag && showing) {
            hide();
        }
        if (visibleFlag && !showing) {
            show();
        }
    }

    /**
     * isBackAppEnabled also checks the visible flag and the global switch, and the floating-window
     * check keeps the button off dialog-like Activities.
     */
    public void show() {
        if (!BackAppStateHelper.isBackAppEnabled()) {
            return;
        }
        if (activityRef != null && activityRef.get() != null) {
            boolean isFloating = activityRef.get().getWindow().isFloating();
            Logger.log(TAG, "window isFloating:" + isFloating + " " + getActivityName());
            if (isFloating) return;
        }
        if (showing) {
            if (activityRef.get() != null) {
                Logger.log(TAG, "isShowing:" + getActivityName());
            }
            // Another instance may have moved the shared position; the window is relaid out only
            // when savedY actually differs.
            if (syncWindowY()) {
                updateWindowView(rootView, layoutParams);
            }
            return;
        }
        // No parent is given; the layout params below come from WindowManager.addView instead.
        rootView = LayoutInflater.from(AppFacade.getApplication())
                .inflate(ResourceIds.LayoutIds.back_app_button, null);
        // Without a pending app the layout's own title text is kept.
        if (pendingAppInfo != null) {
            ((TextView) rootView.findViewById(ResourceIds.IdRes.back_app_title))
                    .setText("返回" + pendingAppInfo.first);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pendingAppInfo != null) {
                    DisplayUtils.launchApp(AppFacade.getApplication(), pendingAppInfo.second);
                } else {
                    boolean success = DisplayUtils.backToPreviousApp(AppFacade.getApplication());
                    if (activityRef != null && activityRef.get() instanceof BackAppCallback) {
                        ((BackAppCallback) activityRef.get()).onBackAppState(success);
                    }
                }
                // Any tap hides the button, disables it in both processes and re-arms the exposure
                // report. dismissAndReset leaves pendingAppInfo as it is, so the click event still
                // reports "1" for a launched app and "0" for the fallback.
                dismissAndReset();
                BiReporter.onEvent("fx_back_app_btn_click",
                        pendingAppInfo == null ? "0" : "1");
                Logger.log(TAG, "fx_back_app_btn_click");
            }
        });
        rootView.setOnTouchListener(new DragTouchListener());
        layoutParams = new WindowManager.LayoutParams();
        // A sub-window type, added through the Activity's WindowManager, so it sits above that
        // Activity's content.
        layoutParams.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable, so keys stay with the Activity. Not touch-modal, so touches outside the
        // button reach the windows behind. No layout limits, so x can go negative while the button
        // is dragged off the left edge.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Reuses the last dragged position; otherwise it starts a third of the way down, e.g. y =
        // 640 on a 1920-pixel screen, with x at the left edge.
        if (savedY != null) {
            layoutParams.y = savedY;
        } else {
            layoutParams.y = DisplayUtils.getScreenHeight(AppFacade.getApplication()) / 3;
        }
        // False when the Activity is gone or finishing, in which case nothing was added.
        showing = addWindowView(rootView, layoutParams);
        Logger.log(TAG, "show:" + showing + "->" + getActivityName());
        // The flag is static, so exposure is reported once across all instances until
        // dismissAndReset clears it.
        if (!exposureSent) {
            BiReporter.onEvent("fx_back_app_btn_expo");
            exposureSent = true;
            Logger.log(TAG, "fx_back_app_btn_expo");
        }
    }

    /**
     * Copies savedY into the layout params and reports whether the value changed. It relies on
     * layoutParams existing, which holds once show() has built it.
     */
    private boolean syncWindowY() {
        boolean ret = false;
        if (savedY != null) {
            int last = layoutParams.y;
            layoutParams.y = savedY;
            ret = (last != savedY);
        }
        return ret;
    }

    /**
     * removeWindowView drops rootView, so the next show() inflates a fresh view.
     */
    public void hide() {
        if (!showing) return;
        removeWindowView();
        showing = false;
    }

    /**
     * The button stays visible only while the page is settled (zero offset pixels) and hides
     * mid-swipe. For position -1 the shared flag is set visible, but this instance's window ends
     * up removed, even if updateVisibility had just shown it.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == -1) {
            Logger.log(TAG, "position == -1");
            updateVisibility(true);
            hide();
            return;
        }
        if (positionOffsetPixels == 0) {
            updateVisibility(true);
        } else {
            updateVisibility(false);
        }
        // Not reached for position -1, because that case returns early.
        if (!eventSent) {
            Logger.log(TAG, getActivityName() + " send event");
            EventBus2.getInstance().post(new BackAppEvent());
            eventSent = true;
        }
    }

    /**
     * After this, isBackAppEnabled is false, so every later show() returns early until resetState
     * runs.
     */
    private void dismissAndReset() {
        hide();
        setEnabledFlag(false);
        BackAppStateHelper.setEnableState(false);
        exposureSent = false;
        Logger.log(TAG, "closed");
    }

    /**
     * Returns false without adding anything when the Activity has been collected, has no
     * WindowManager or is finishing.
     */
    private boolean addWindowView(View view, WindowManager.LayoutParams params) {
        Activity activity = activityRef.get();
        if (activity == null) return false;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || activity.isFinishing()) return false;
        windowManager.addView(view, params);
        return true;
    }

    /**
     * Uses the same guards as addWindowView, but skips silently.
     */
    private void updateWindowView(View view, WindowManager.LayoutParams params) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || activity.isFinishing()) {
            return;
        }
        windowManager.updateViewLayout(view, params);
    }

    /**
     * removeViewImmediate detaches synchronously. Its errors are logged and swallowed, and
     * rootView is cleared whether or not the removal worked.
     */
    private void removeWindowView() {
        Activity activity = activityRef.get();
        if (activity == null) return;
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && rootView != null) {
            try {
                windowManager.removeViewImmediate(rootView);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "remove error:" + getActivityName() + "->" + e.getMessage());
            }
        }
        Logger.log(TAG, "remove finish" + getActivityName());
        rootView = null;
    }

    /**
     * Returns an empty string once the Activity is gone; it is used only in log lines.
     */
    private String getActivityName() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get().getClass().getSimpleName();
        }
        return "";
    }

    /**
     * Moves the window by the finger's raw screen movement. On release it remembers the vertical
     * position, and either dismisses the button or snaps it back to the left edge.
     */
    private class DragTouchListener implements View.OnTouchListener {
        private int downX;
        private int downY;
        private int lastX;
        private int lastY;
        private boolean hasStatusBarOffset;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = downX = (int) event.getRawX();
                    lastY = downY = (int) event.getRawY();
                    // The lower bound for dragging starts at the screen height. In a full-screen
                    // window that has a navigation bar, that bar's height is subtracted.
                    startY = screenHeight;
                    if (activityRef != null && activityRef.get() != null) {
                        // In full screen the button may rise to y = 0; otherwise it must stay
                        // below the status bar.
                        hasStatusBarOffset = DisplayUtils.isFullScreen(activityRef.get().getWindow());
                        boolean hasNav = SystemBarHelper.getInstance().hasNavigationBar(activityRef.get());
                        if (hasStatusBarOffset && hasNav) {
                            startY -= SystemBarHelper.getInstance().getNavigationBarHeight(activityRef.get());
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int currX = (int) event.getRawX();
                    final int currY = (int) event.getRawY();
                    final int deltaX = currX - lastX;
                    final int deltaY = currY - lastY;
                    lastX = currX;
                    lastY = currY;
                    // Deltas are measured from the previous event, not from the down point, so
                    // each move adds only the new movement.
                    int x = layoutParams.x + deltaX;
                    int y = layoutParams.y + deltaY;
                    // Only negative x is accepted, so the button can be pulled left off the edge
                    // but never right of x = 0. For example, from x = -30 a +40 move would give
                    // 10, which is rejected, so x stays at -30.
                    if (x < 0) {
                        layoutParams.x = x;
                    }
                    // The bottom limit is 90% of startY, e.g. 1800 for 2000. A move outside the
                    // range is dropped rather than clamped, so the button stops at its last valid
                    // y.
                    int maxY = startY - startY / 10;
                    if (hasStatusBarOffset) {
                        if (y >= 0 && y <= maxY) {
                            layoutParams.y = y;
                        }
                    } else {
                        if (y >= statusBarHeight && y <= maxY) {
                            layoutParams.y = y;
                        }
                    }
                    updateWindowView(v, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Shared with every later show(), on any Activity.
                    savedY = layoutParams.y;
                    if (rootView != null) {
                        int width = rootView.getWidth();
                        int triggerX = (width / 2);
                        // Dismisses once the button is pulled left by more than half its width and
                        // the finger ends within one button width of the left edge. For a width of
                        // 200, x = -120 dismisses and x = -80 snaps back to 0. A zero width (not
                        // yet measured) never dismisses.
                        if (triggerX > 0 && Math.abs(layoutParams.x) > triggerX
                                && event.getRawX() < rootView.getWidth()) {
                            dismissAndReset();
                        } else {
                            if (layoutParams.x < 0) {
                                layoutParams.x = 0;
                                updateWindowView(v, layoutParams);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            float absDeltaX = Math.abs(event.getRawX() - downX);
            float absDeltaY = Math.abs(event.getRawY() - downY);

            // Moves under 5 pixels on both axes return false, so the view's own handling still
            // turns them into a click. Larger drags are consumed and do not trigger the click
            // listener.
            return !(absDeltaX < 5f && absDeltaY < 5f);
        }
    }

    /**
     * Called only on the fallback path, and only when the host Activity implements it, with
     * whether returning to the previous app succeeded.
     */
    public static interface BackAppCallback {
        void onBackAppState(boolean result);
    }

    /**
     * Carries no data; it is posted on EventBus2 so subscribers can react to its type.
     */
    public class BackAppEvent {

    }

}
