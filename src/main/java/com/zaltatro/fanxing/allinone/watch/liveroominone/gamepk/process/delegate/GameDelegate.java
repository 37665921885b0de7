/*
 * Shows a game view as a separate application-panel window laid over the room player's display
 * view, and keeps that window's position in step with scrolling, the keyboard and room changes.
 * showProcess posts to the main thread, where addProcessView measures the anchor, builds the
 * WindowManager parameters, asks ProcessContainer to add a GameProcessView under processName, and
 * registers a scroll listener. The shared layoutParams and the location array carry state between
 * callbacks: location[1] is the baseline y that scroll, keyboard and anchor updates return to.
 * processShown becomes true only in the add callback and gates layout updates, while removeView
 * and onDestroy undo the setup. windowToken is taken in onViewAttached, so that call must come
 * before a show for the window token to be set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.delegate;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.container.ProcessContainer;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResult;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputResEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomSwitchEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.PanelHeightEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.view.GameProcessView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender.GameEventSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity.JSCallbackEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.layout.position.PositionProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.KeyboardStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;

import org.json.JSONObject;

public class GameDelegate extends LiveRoomMediaBase {
    /**
     * Static, so every GameDelegate instance shares it; each new window overwrites it with "Game_"
     * plus the show timestamp, and later updates and the removal address the window by this name.
     */
    public static String processName = "Game_default";
    /**
     * Created per shown window and then changed in place by the scroll, keyboard and anchor
     * handlers before being pushed to ProcessContainer.
     */
    private WindowManager.LayoutParams layoutParams;
    private GameMessageHandler processHelper;
    /** The room page, whose player (media controller) the game view sits over. */
    private MediaManager manager;
    private int screenHeight;
    private View anchorView;
    /**
     * Set only after ProcessContainer reports a successful add, so repeated shows while an add is
     * pending still build a second window.
     */
    private boolean processShown;
    private IBinder windowToken;
    private LiveRoomScrollHelper.ScrollListener scrollListener;
    private PositionProvider positionProvider;
    private boolean keyboardShown;
    /**
     * Screen y that the window's bottom must stay above while the keyboard is up; the panel-height
     * handler reuses the last value.
     */
    private int keyboardLimitY;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused buffer: getLocationOnScreen writes into it, and index 1 then holds the window's
     * baseline y.
     */
    private int[] location = new int[2];

    public GameDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        // Any other MediaContext leaves manager null, and addProcessView then returns before
        // showing anything.
        manager = mediaContext instanceof MediaManager ? (MediaManager) mediaContext : null;
        processHelper = new GameMessageHandler(activity, manager);
        ProcessManager.getInstance().register(processHelper);
        // Measured once here and not refreshed later, so rotation does not change it.
        screenHeight = DisplayUtils.getScreenHeight(activity);
    }

    @Override
    public void onViewAttached(View rootView) {
        super.onViewAttached(rootView);
        this.windowToken = rootView.getWindowToken();
    }

    public void showProcess(final String name, final boolean scrollAble, final long timeStamp, final float maxHeightScale) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Posting runs the add on the main thread; removeView and onDestroy cancel a post that has
        // not yet run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                addProcessView(name, scrollAble, timeStamp, maxHeightScale);
            }
        });
    }

    public void hide() {
        removeView();
    }

    private void sendGameEvent(String name, boolean scrollAble, long timeStamp, float maxHeightScale) {
        GameEventSender.sendShowGame(true, name, timeStamp, scrollAble, maxHeightScale);
    }

    private void addProcessView(final String name, final boolean scrollAble, final long timeStamp, final float maxHeightScale) {
        // When a window already exists, only the show event is sent again, with the new arguments;
        // processName and the layout stay unchanged.
        if (processShown) {
            sendGameEvent(name, scrollAble, timeStamp, maxHeightScale);
            return;
        }
        if (manager == null) {
            return;
        }

        processName = "Game_" + timeStamp;

        MediaController mediaController = manager.getLiveMediaController();
        if (mediaController == null) {
            return;
        }
        MediaView mediaView = mediaController.getMediaView();
        if (mediaView == null) {
            return;
        }
        View anchorView = mediaView.getDisplayView();
        if (anchorView == null) {
            return;
        }
        // An anchor that has not been measured yet gives no usable position, so nothing is shown.
        if (anchorView.getMeasuredHeight() <= 0) {
            return;
        }
        this.anchorView = anchorView;
        if (positionProvider != null) {
            GameEventSender.sendPosition(positionProvider.getPosition());
        }
        anchorView.getLocationOnScreen(location);
        // Anchor sits at the very top of the screen: place the view below the top bar instead
        if (location[1] >= -1 && location[1] < 5) {
            try {
                View actionBar = rootView.findViewById(ResourceIds.IdRes.topBar);
                if (actionBar != null) {
                    actionBar.getLocationOnScreen(location);
                    location[1] += actionBar.getMeasuredHeight() + DisplayUtils.dp2px(context, 7.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(context);
        // A 4:3 box across the full width, e.g. a 1080 px screen gives a height of 810.
        layoutParams.height = layoutParams.width * 3 / 4;
        layoutParams.x = 0;
        layoutParams.y = location[1];
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Null until onViewAttached has run.
        layoutParams.token = windowToken;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        ProcessContainer.getInstance().addView(processName, GameProcessView.class, layoutParams,
                new ProcessCallback() {
                    @Override
                    public void onSuccess(ProcessResult processResult) {
                        processShown = true;

                        Logger.debug(processName, "GameDelegate initProcessView success");
                        sendGameEvent(name, scrollAble, timeStamp, maxHeightScale);
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Logger.debug("ProcessContainerManager", "GameDelegate initProcessView fail errorCode:" + i + "   errorMsg:" + s);
                    }
                });

        if (processHelper != null) {
            // Passes the same params object, so later in-place changes are visible to the helper
            // as well.
            processHelper.setLayoutParams(layoutParams);
        }

        // The listener is created once and reused, and it is added again on each new window.
        if (scrollListener == null) {
            scrollListener = new LiveRoomScrollHelper.ScrollListener() {
                private boolean roomSwitched = false;
                private boolean scrolling = false;
                private boolean scrollEnded = false;

                @Override
                public void onScrollBegin(int currentPage) {
                    super.onScrollBegin(currentPage);
                    scrolling = false;
                    roomSwitched = false;
                    scrollEnded = false;
                }

                @Override
                public void onScroll(int direction, float offset, float velocityX, int extend1, int extend2) {
                    super.onScroll(direction, offset, velocityX, extend1, extend2);
                    // Only direction codes 1 and 16 move the window, by extend2 pixels on each
                    // event.
                    if (direction == 1 || direction == 16) {
                        if (layoutParams != null) {
                            layoutParams.y += extend2;
                        }
                        updateLayout();
                    }
                }

                @Override
                public void onViewAutoScroll(float currentY) {
                    super.onViewAutoScroll(currentY);
                    if (layoutParams != null) {
                        // When currentY is 0 and the window is already a full screen height or
                        // more away from its baseline, the event is ignored and the window stays
                        // where it is.
                        if (currentY == 0 && Math.abs(layoutParams.y - location[1]) >= screenHeight) {
                            Logger.debug("ProcessContainerManager", "GameDelegate onViewAutoScroll return");
                            return;
                        }
                        // Example: a baseline of 201 and currentY of -300 move the window to y
                        // -99.
                        layoutParams.y = location[1] + (int) currentY;
                    }
                    updateLayout();
                }

                @Override
                public void onMaybeSwitchRoom(boolean flip, boolean next) {
                    super.onMaybeSwitchRoom(flip, next);
                    roomSwitched = flip;
                }

                @Override
                public void onViewAutoScrollEnd() {
                    super.onViewAutoScrollEnd();
                    updateAnchorPosition();
                }

                @Override
                public void onScrollEnd(int currentPage, float offset, float velocityX) {
                    super.onScrollEnd(currentPage, offset, velocityX);
                }
            };
        }
        LiveRoomScrollHelper.getInstance().addScrollListener(scrollListener);
    }

    @Override
    public void onStop() {
        removeView();
    }

    public void onBackground() {
        removeView();
    }

    public void removeView() {
        Logger.debug("ProcessContainerManager", "GameDelegate removeView");
        // The listener is removed even if no window was shown, so a show whose add never succeeded
        // still stops reacting to scrolls.
        if (scrollListener != null) {
            LiveRoomScrollHelper.getInstance().removeScrollListener(scrollListener);
        }
        if (!processShown) {
            return;
        }
        processShown = false;
        ProcessContainer.getInstance().removeView(processName, (ProcessCallback) null);

        // Cancels pending show posts and delayed anchor updates, so they cannot bring the window
        // back after removal.
        handler.removeCallbacksAndMessages(null);
        anchorView = null;
    }

    public void onKeyboardStateChange(boolean show, int offset, int bottomLayoutHeight) {
        // Events with a bottom layout taller than 500 px, or before any window has been laid out,
        // are ignored, and keyboardShown then keeps its old value.
        if (layoutParams != null && bottomLayoutHeight <= 500) {
            keyboardShown = show;
            if (show) {
                Logger.debug("ProcessContainerManager", "GameDelegate onKeyboardStateChange bottomLayoutHeight hold:" + bottomLayoutHeight + "  resource:" + getResources().getDimension(ResourceIds.DimenRes.bottomLayoutHeight));
                // Example: a screen height of 2340, an offset of 900 and a bottom height of 120
                // give a limit of 1320. A window at y 600 with height 810 overruns it by 90 and
                // moves to 1320 - 810 = 510; the same window at y 400 fits and stays put.
                keyboardLimitY = screenHeight - offset - bottomLayoutHeight;
                int overLength = layoutParams.y + layoutParams.height - keyboardLimitY;
                Logger.debug("ProcessContainerManager", "GameDelegate onKeyboardStateChange before change mLayoutParams.y:" + layoutParams.y
                        + ", mLayoutParams.height:" + layoutParams.height);
                if (overLength > 0) {
                    layoutParams.y = keyboardLimitY - layoutParams.height;
                    Logger.debug("ProcessContainerManager", "GameDelegate onKeyboardStateChange change mLayoutParams.y:" + layoutParams.y);
                }
            } else if (layoutParams.y != location[1]) {
                layoutParams.y = location[1];
                Logger.debug("ProcessContainerManager", "GameDelegate onKeyboardStateChange reset mLayoutParams.y:" + layoutParams.y);
            }
            // Sent for both show and hide, including when y did not change.
            ProcessContainer.getInstance().updateLayoutWithKeyboard(processName, show, layoutParams);
        }
    }

    public void onEventMainThread(PanelHeightEvent event) {
        // The event's height is only checked to be positive. The check uses the stored window
        // height and the limit from the last keyboard show, and it only moves the window up, never
        // back down.
        if (event != null && event.height > 0) {
            // h5游戏高度变化
            if (layoutParams != null && keyboardShown) {
                int overLength = layoutParams.y + layoutParams.height - keyboardLimitY;
                Logger.debug(processName, "GameDelegate RemoteWebHeightChangeEvent before change mLayoutParams.y:" + layoutParams.y
                        + ", mLayoutParams.height:" + layoutParams.height);
                if (overLength > 0) {
                    layoutParams.y = keyboardLimitY - layoutParams.height;
                    Logger.debug(processName, "GameDelegate RemoteWebHeightChangeEvent change mLayoutParams.y:" + layoutParams.y);
                    ProcessContainer.getInstance().updateLayoutWithKeyboard(processName, true, layoutParams);
                }
            }
        }
    }

    /**
     * Moves the view back to its original position when the keyboard is hidden outside landscape mode.
     */
    public void onEventMainThread(KeyboardStateEvent event) {
        if (!isLandscape()) {
            if (layoutParams != null && event != null && !event.show && layoutParams.y != location[1]) {
                layoutParams.y = location[1];
                Logger.debug("ProcessContainerManager", "GameDelegate onKeyboardStateChange reset mLayoutParams.y:" + layoutParams.y);
                ProcessContainer.getInstance().updateLayoutWithKeyboard(processName, false, layoutParams);
            }
        }
    }

    public void onHorizontalScroll(int direction, float offset, int position) {
        if (layoutParams != null) {
            // The window shifts opposite to the page: a position of 300 puts it at x -300.
            layoutParams.x = -position;
        }
        updateLayout();
    }

    private void updateLayout() {
        // Does nothing until the add succeeds or after removeView, so early scroll events only
        // change the params.
        if (processShown && layoutParams != null) {
            ProcessContainer.getInstance().updateLayout(processName, layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(processName, "GameContainer onDestroy");
        // The helper is unregistered from ProcessManager before its resources are released.
        if (processHelper != null) {
            ProcessManager.getInstance().unregister(processHelper);
        }

        if (processHelper != null) {
            processHelper.releaseResources();
        }

        anchorView = null;
        handler.removeCallbacksAndMessages(null);
    }

    public void setPositionProvider(PositionProvider provider) {
        this.positionProvider = provider;
    }

    public void onEventMainThread(H5InputResEvent event) {
        if (event == null) {
            return;
        }
        // The four event fields go into a JSON object that is passed as a string together with cmd
        // and callBack; a failure while building or sending is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("input", event.input);
            jsonObject.put("wordCount", event.wordCount);
            jsonObject.put("msgType", event.msgType);
            jsonObject.put("cmd", event.cmd);

            JSCallbackEntity entity = new JSCallbackEntity(event.cmd, jsonObject.toString(), event.callBack);
            GameEventSender.sendJsCallback(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateAnchorPosition() {
        if (!processShown || anchorView == null || layoutParams == null) {
            return;
        }
        // Skipped while the scroll helper is active; the scroll listener calls this again when
        // auto-scroll ends.
        if (LiveRoomScrollHelper.getInstance().isActive()) {
            return;
        }
        if (positionProvider != null) {
            GameEventSender.sendPosition(positionProvider.getPosition());
        }
        anchorView.getLocationOnScreen(location);
        // The same top-bar adjustment as in addProcessView, so the baseline is measured the same
        // way after layout changes.
        if (location[1] >= -1 && location[1] < 5) {
            try {
                View actionBar = rootView.findViewById(ResourceIds.IdRes.topBar);
                if (actionBar != null) {
                    actionBar.getLocationOnScreen(location);
                    location[1] += actionBar.getMeasuredHeight() + DisplayUtils.dp2px(context, 7.0F);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only pushes a layout update when the baseline actually moved.
        if (layoutParams.y != location[1]) {
            layoutParams.y = location[1];
            updateLayout();
        }
    }

    public void onEventMainThread(VideoSizeEvent event) {
        if (event == null) {
            return;
        }
        updateAnchorPosition();
    }

    public void onEventMainThread(RoomSwitchEvent event) {
        if (event == null) {
            return;
        }
        // Re-measures 100 ms after the switch; removeView or onDestroy cancel the pending run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAnchorPosition();
            }
        }, 100);
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Re-measures right away with the same checks, including the skip while scrolling.
        updateAnchorPosition();
    }
}
