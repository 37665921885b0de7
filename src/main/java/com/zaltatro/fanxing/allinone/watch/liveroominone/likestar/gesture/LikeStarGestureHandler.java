/*
 * Turns raw touches from the live room's scroll helper into single-tap actions. attachView builds
 * a TouchForwarder and registers it with the LiveRoomScrollHelper singleton, onPause and onDetach
 * unregister it, and onResume registers it again. Each forwarded event goes to a GestureDetector.
 * Its onDown records the press position, and onSingleTapUp runs the tap through isIgnoredTouch. In
 * landscape it then clears the screen; in portrait it posts LikeStarSingleClickEvent or reports
 * clear-screen stats. The connect-mic flag set from ConnectMicEvent steers the portrait branch.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtil;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LikeStarSingleClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.config.LikeStarConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;

import java.lang.ref.WeakReference;

/**
 * 处理直播间上的单击手势
 */

public class LikeStarGestureHandler extends LiveRoomMediaBase implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    /**
     * Raw screen position of the last down event, written by onDown and compared with the tap-up
     * position against touchSlop.
     */
    private float downRawX;
    private float downRawY;
    /**
     * System touch slop in pixels for this activity; a tap that drifted farther than this on
     * either axis is ignored.
     */
    private final int touchSlop;
    private GestureDetector gestureDetector;
    /**
     * Updated from ConnectMicEvent; while it is true, a portrait tap only reports clear-screen
     * error "2".
     */
    private boolean hasConnectMicUser = false;
    private TouchForwarder touchListener;
    /** The clear-screen type that the duration report of a single tap names; nothing in the tree sets it. */
    private String pageUrl;
    public LikeStarGestureHandler(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The detector gets events only through forwardTouchEvent, not from a view listener, and
        // this handler is both its gesture listener and its double-tap listener.
        gestureDetector = new GestureDetector(activity, this);
        gestureDetector.setOnDoubleTapListener(this);
    }

    @Override
    public void attachView(View v) {
        super.attachView(v);
        // A new forwarder is created on each attach, and onDetach removes only the one held in
        // this field.
        touchListener = new TouchForwarder(this);
        LiveRoomScrollHelper.getInstance().addListener(touchListener);
    }

    public void onEventMainThread(ConnectMicEvent event) {
        if (event != null) {
            hasConnectMicUser = event.connected;
        }
    }

    private void forwardTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 判断当前touch事件是否可以忽略
     * 返回true表示忽略：已被拦截、事件为空、落在边缘区域或滑动超过阈值
     * 返回false表示当前事件不可以忽略
     */
    private boolean isIgnoredTouch(MotionEvent event) {
        // 判断是否已被拦截处理，已被处理的话就不进行后续操作
        if (LiveRoomConfig.isSingleClickBlocked()) {
            // The blocked flag is checked before anything else, so even a null event counts as
            // ignored when it is set.
            return true;
        }
        if (event != null) {
            final float x = event.getRawX();
            final float y = event.getRawY();
            // Without a host context the edge zones are skipped and only the slop test decides.
            if (getHostContext() != null) {
                int w1 = ScreenUtil.dp2px(getHostContext(), 10f);
                int w2 = ScreenUtil.getScreenWidth(getHostContext()) - ScreenUtil.dp2px(getHostContext(), 10f);
                int h2 = ScreenUtil.getScreenHeight(getHostContext()) - ScreenUtil.dp2px(getHostContext(), 52f) - ScreenUtil.getNavigationBarHeight(getHostContext());
                // The top edge is the top bar height when that is above 100px, otherwise 74dp plus
                // the status bar height.
                int h1 = LiveRoomConfig.getTopBarHeight() > 100 ? LiveRoomConfig.getTopBarHeight() : ScreenUtil.dp2px(getHostContext(), 74f) + ScreenUtil.getStatusBarHeight(getHostContext());
                // The side rule applies only when w2 exceeds 500px. Example: if 10dp converts to
                // 30px on a 1080px-wide screen, w1 = 30 and w2 = 1050, so taps at x = 20 or x =
                // 1060 are dropped.
                if (w2 > 500 && (x < w1 || x > w2)) {
                    return true;
                }
                // Vertical bands are checked only in portrait, so landscape taps near the top or
                // bottom still count.
                if (h2 > 500 && (!LiveRoomConfig.isLandscape() && (y < h1 || y > h2))) {
                    return true;
                }
            }
            //未超过滑动阈值，不忽略
            if (!(Math.abs(x - downRawX) > touchSlop) && !(Math.abs(y - downRawY) > touchSlop)) {
                // Returns false only when both deltas are within touchSlop; a move beyond it on
                // either axis falls through to true, and so does a null event.
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDetach() {
        if (touchListener != null) {
            LiveRoomScrollHelper.getInstance().removeListener(touchListener);
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (touchListener != null) {
            // The forwarder is removed on pause as well as on detach. It is added in attachView
            // and again on resume.
            LiveRoomScrollHelper.getInstance().removeListener(touchListener);
        }
    }

    @Override
    public void onResume() {
        if (touchListener != null) {
            LiveRoomScrollHelper.getInstance().addListener(touchListener);
        }
    }

    @Override
    public boolean onDown(MotionEvent event) {
        if (event != null) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
        }
        // forwardTouchEvent does not use this return value, so returning false does not stop
        // onSingleTapUp from being delivered.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (isIgnoredTouch(event)) {
            return false;
        }
        if (LiveRoomConfig.isLandscape()) {
            //横屏模式
            if (ClickThrottle.tryAcquireEvery500ms()) {
                // The screen is cleared only when clear-screen is enabled and the room is a
                // like-star room, a channel or external clear-screen room, or a special room type.
                // It then reports with "1", sets the clean-screen setting and sends message 11019.
                if (ClearScreenHelper.isClearScreenEnabled() && (LikeStarConfig.isLikeStarRoomAllowed() || ClearScreenHelper.isChannelClearScreen() || ClearScreenHelper.isExternalLiveClearScreen() || LiveRoomConfig.isSpecialRoomType())) {
                    ClearScreenHelper.reportClearScreenSingleClick(getContext(), "", "1");
                    ClearScreenHelper.reportClearScreenDuration(getContext(), "1");
                    RoomSettingsHelper.setCleanScreen(true);
                    sendMessage(createMessage(11019));
                }
            } else {
                return false;
            }
        } else {
            if (LiveRoomConfig.isSpecialRoom()) {
                return false;
            }
            if (hasConnectMicUser) {
                //连麦不能清屏
                ClearScreenHelper.reportClearScreenError(getContext(), "2");
            } else {
                if (ClearScreenHelper.isClearScreenAllowed()) {
                    //可以清屏
                    if (LikeStarConfig.isLikeStarEnabled()) {
                        if (!LikeStarConfig.isLikeStarRoomAllowed() && (ClearScreenHelper.isChannelClearScreen() || ClearScreenHelper.isExternalLiveClearScreen())) {
                            EventBus2.getInstance().post(new LikeStarSingleClickEvent());
                        }
                    } else {
                        //随心星开关关闭
                        if (LikeStarConfig.isLikeStarRoomAllowed()) {
                            EventBus2.getInstance().post(new LikeStarSingleClickEvent());
                        } else {
                            if (ClearScreenHelper.isChannelClearScreen() || ClearScreenHelper.isExternalLiveClearScreen()) {
                                EventBus2.getInstance().post(new LikeStarSingleClickEvent());
                            }
                        }
                    }
                } else {
                    // When the room is not a single-tap clear-screen room, error "1" is reported
                    // instead of a duration.
                    if (!ClearScreenHelper.isSingleClearScreen()) {
                        ClearScreenHelper.reportClearScreenError(getContext(), "1");

                    } else {
                        //是不是连麦用户
                        if (hasConnectMicUser) {
                            //连麦不能清屏
                            ClearScreenHelper.reportClearScreenError(getContext(), "2");
                        } else {
                            ClearScreenHelper.reportClearScreenDuration(getContext(), pageUrl);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // Double taps are not handled here; all the gesture callbacks other than onDown and
        // onSingleTapUp return false or do nothing.
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    private static class TouchForwarder extends LiveRoomScrollHelper.TouchListener {
        /**
         * A weak reference, so the singleton's listener list does not keep the handler and its
         * activity reachable after detach.
         */
        private final WeakReference<LikeStarGestureHandler> ownerRef;

        TouchForwarder(LikeStarGestureHandler owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onTouch(MotionEvent event) {
            super.onTouch(event);
            // Throwable is caught so that a failure in gesture handling is printed rather than
            // thrown back into the scroll helper's dispatch.
            try {
                if (ownerRef.get() != null) {
                    ownerRef.get().forwardTouchEvent(event);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
