/*
 * Shows a small, draggable floating video preview of a room's stream inside a RelativeLayout
 * container, driven by a StreamPlayer that is created when the views are bound. The host calls
 * attachView or bindViews first, which builds the player and links it to the texture view;
 * startPreview then stores the room id, sizes the box and starts playback, and pause and resume
 * stop and restart it. Player callbacks post view updates to the UI thread, toggle the loading
 * view, resize the box to the video's shape and schedule delayed retries that fall back to
 * re-requesting stream info. Position is kept both as margins and as percentages of the screen,
 * and updatePosition, the drag handling and orientation changes all share it. close and the
 * optional close view release the player for good.
 */
package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc;

import android.app.Activity;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.base.fastream.agent.StreamAgent;
import com.zaltatro.fanxing.allinone.base.fastream.agent.player.StreamPlayer;
import com.zaltatro.fanxing.allinone.base.fastream.agent.view.FAStreamTextureView;
import com.zaltatro.fanxing.allinone.base.fastream.define.PlayerError;
import com.zaltatro.fanxing.allinone.base.fastream.define.RetryEndReason;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamFreeType;
import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.base.fastream.service.freeflow.callback.FreeFlowCallback;
import com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.StreamInfoCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;

public class FloatingStreamPreview extends MessageFactory implements View.OnTouchListener {
    private static final String TAG = FloatingStreamPreview.class.getSimpleName();
    /**
     * Null until startPreview runs; while it is null, resumePlayback, startPlay and onRetryTimeout
     * do no playback work.
     */
    private Long roomId;
    private FAStreamTextureView textureView;
    private StreamPlayer player;
    private StreamAgent.Callbacks.PlayerListener playerListener;
    /**
     * Counts direct restarts since the last rendered first frame; after 3, onRetryTimeout falls
     * back to requesting stream info again.
     */
    private int retryCount;
    /**
     * Posted with a 5-second delay by scheduleRetry; it is kept as one instance so removeCallbacks
     * can cancel a pending retry.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            onRetryTimeout();
        }
    };
    private FACommonLoadingView loadingView;
    private RelativeLayout container;
    /**
     * Optional overlay set by bindCloseView; applyOrientation gives it the same size as the
     * container.
     */
    private View closeView = null;
    /**
     * Null until updatePosition runs; moveBy and savePositionPercent treat null as left-aligned,
     * and applyOrientation only re-positions once it is set.
     */
    private Boolean alignLeft = null;
    /**
     * Position as percentages of screenWidth and screenHeight, so 25 means a quarter; written by
     * updatePosition and savePositionPercent, and read back when applyOrientation re-positions.
     */
    private float topPercent;
    private float leftPercent;
    /**
     * Bounds used to clamp margins and to convert them to percentages.
     */
    private int screenWidth;
    private int screenHeight;

    public FloatingStreamPreview(Activity activity) {
        super(activity);
        screenWidth = DisplayUtils.getScreenWidth(activity);
        // 减掉状态栏
        screenHeight = DisplayUtils.getScreenHeight(activity) - DisplayUtils.getStatusBarHeight(activity);
    }

    /**
     * A ViewStub has no children to find, so it is inflated first and the inflated layout is bound
     * instead.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view instanceof ViewStub) {
            view = ((ViewStub) view).inflate();
        }
        bindViews(view);
    }

    /**
     * Requires the layout to contain all four ids. The player is created here, so this must run
     * before startPreview; otherwise startPlay sees a null player and does nothing.
     */
    public void bindViews(View view) {
        container = (RelativeLayout) view.findViewById(ResourceIds.IdRes.floatingContainer);
        textureView = view.findViewById(ResourceIds.IdRes.floatingTextureView);
        loadingView = view.findViewById(ResourceIds.IdRes.floatingLoadingView);
        loadingView.startLoading();
        //关闭按钮
        view.findViewById(ResourceIds.IdRes.floatingCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        initPlayer();

        textureView.setPlayer(player);
        textureView.attach();
    }

    /**
     * layout picks the box shape as in applyOrientation; the loading view stays until a first
     * frame or an onInfo code hides it.
     */
    public void startPreview(long roomId, @StreamLayout int layout) {
        this.roomId = roomId;
        applyOrientation(layout);
        showLoading();
        resumePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancel any pending retry first so it cannot restart playback while paused.
        ThreadHelper.removeCallbacks(retryRunnable);
        stopPlayback();
        hideContainer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only if startPreview set a room id; the container reappears when the player
        // reports prepared or a first frame.
        resumePlayback();
    }

    /**
     * layout 1 gives a wide box of 100x63 dp, and any other value a tall box of 63x100 dp. Size is
     * set before updatePosition reapplies the saved position, because its clamp reads lp.width and
     * lp.height.
     */
    private void applyOrientation(int layout) {

        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        if (layout == 1) {
            layoutParams.width = DisplayUtils.dip2px(getContext(), 100);
            layoutParams.height = DisplayUtils.dip2px(getContext(), 63);
        } else {
            layoutParams.height = DisplayUtils.dip2px(getContext(), 100);
            layoutParams.width = DisplayUtils.dip2px(getContext(), 63);
        }
        container.setLayoutParams(layoutParams);

        if (closeView != null) {
            ViewGroup.LayoutParams lp = closeView.getLayoutParams();
            lp.width = layoutParams.width;
            lp.height = layoutParams.height;
            closeView.setLayoutParams(lp);
        }

        // Re-run positioning so the resized box stays within the screen bounds.
        if (alignLeft != null) {
            updatePosition(alignLeft, topPercent, leftPercent);
        }
    }

    public void resumePlayback() {
        if (roomId != null) {
            startPlay();
        }
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stopPlay();
        }
    }

    private void hideContainer() {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        }
    }

    private void showContainer() {
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Listener callbacks post their view work to the UI thread through ThreadHelper.
     */
    private void initPlayer() {
        // 播放器监听
        playerListener = new StreamAgent.Callbacks.PlayerListener() {
            // Held per listener, so free-flow is requested once, for this player's first rendered
            // frame, and not again after later retries.
            private boolean firstFrame = true;
            @Override
            public void onPlayFailed(long rtcEntity, int uid) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Retries only when a network is available; without one, onNetworkChanged
                        // restarts playback once connected.
                        if (AppFacade.isNetworkAvailable()) {
                            showLoading();
                            scheduleRetry();
                        }
                    }
                });
            }

            @Override
            public void onFreeFlowType(long rtcEntity, int uid, @StreamFreeType int freeType) {
                // Only free type 2 shows a toast; other types are ignored.
                if (freeType == 2) {
                    FxToast.showToast(getHostActivity(), "免流失败，耗流播放中");
                }
            }

            @Override
            public void onRetryEnd(long l, int i, @RetryEndReason int retryEndReason, @PlayerError int i1, int i2) {
            }

            @Override
            public void onError(final long rtcEntity, final int uid, int extra1, int extra2) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AppFacade.isNetworkAvailable()) {
                            showLoading();
                            scheduleRetry();//出错重连
                        }
                    }
                });
            }

            @Override
            public void onPrepared(long rtcEntity, int uid, int extra1, int extra2) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContainer();
                        //横竖屏处理
                        if (player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > 0) {
                            // Portrait video gives 2, otherwise 1; for example, 720x1280 gives 2
                            // and a 63x100 dp box, while 1280x720 gives 1.
                            int currentLayout = player.getVideoHeight() > player.getVideoWidth() ? 2 : 1;
                            applyOrientation(currentLayout);
                        }
                    }
                });
            }

            @Override
            public void onLayoutChanged(long l, int i, int width, final int layout) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            applyOrientation(layout);
                        }
                    }
                });
            }

            @Override
            public void onStopped(long entity, int uid) {
            }

            @Override
            public void onFirstFrameRendered(long l, int i, int firstFrameRenderDuration) {
                ThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (textureView != null && player != null) {
                            textureView.setVideoSize(player.getVideoWidth(), player.getVideoHeight());
                        }
                        hideLoading();
                        container.setVisibility(View.VISIBLE);
                        // Playback succeeded, so the count resets and the next failure again gets
                        // three direct restarts.
                        retryCount = 0;
                        if (firstFrame) {
                            firstFrame = false;
                            requestTrafficFree();//免流
                        }
                    }
                });
            }

            @Override
            public void onInfo(long entity, int uid, int code, int eventType, Object data) {
                // Codes 0 and 2 show the loading view, codes 1 and 3 hide it, and any other code
                // is ignored.
                switch (code) {
                    case 0:
                    case 2:
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                            }
                        });
                        break;
                    case 3:
                    case 1:
                        ThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                        break;
                }
            }
        };
        // Stored in the player field, which releasePlayer later sets to null; every caller checks
        // it for null.
        player = StreamAgent.getInstance().newPlayerBuilder()
                .setListener(playerListener)
                .setIndependent(true)
                .setMainStream(false)
                .build();
        player.setIsControlled(false);
    }

    private void requestTrafficFree() {
        if (player == null) {
            return;
        }

        // Passes the player's entity and current layout along with the room service's stream line
        // for that entity; the result is only logged.
        int currentLayout = player.getCurrentLayout();
        int entity = player.getEntity();
        int streamLine = StreamAgent.getInstance().getRoomService().getStreamLine(entity);
        StreamAgent.getInstance().getFreeFlowService().requestFreeFlow(player.getEntity(), 1, streamLine, currentLayout, new FreeFlowCallback() {
            @Override
            public void onResult(int type, boolean result) {
                Logger.debug(TAG, "result: " + result);
            }
        });
    }

    private void scheduleRetry() {
        // Removing first collapses repeated errors into a single retry 5 seconds after the latest
        // one.
        ThreadHelper.removeCallbacks(retryRunnable);
        ThreadHelper.postDelayed(retryRunnable, 5000);

    }

    /**
     * Also called directly from onNetworkChanged, so that path counts as an attempt too.
     */
    private void onRetryTimeout() {
        if (roomId == null || player == null) {
            hideLoading();
            return;
        }
        // Trace: after three failed restarts retryCount is 3, so each later timeout re-requests
        // stream info instead, until a first frame resets the count.
        if (retryCount < 3) {
            retryCount++;
            startPlay();
        } else {
            // 重新请求
            requestStream(roomId);
        }
        // Loading is hidden after the restart; listener callbacks show it again on errors or on
        // onInfo codes 0 and 2.
        hideLoading();
    }

    private void startPlay() {
        if (roomId != null && player != null) {
            player.startPlay(roomId, 2);
            player.setSoundMode(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Once player is null, startPlay, stopPlayback and requestTrafficFree do nothing, so the
     * preview cannot restart without a new bindViews.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stopPlay();
            player.release();
            player = null;
        }

        if (textureView != null) {
            textureView.detach();
            textureView.setPlayer(null);
            textureView = null;
        }
        // Cancels any pending retry, which would otherwise find player null and only hide the
        // loading view.
        ThreadHelper.removeCallbacks(retryRunnable);
        hideContainer();
    }

    public void onNetworkChanged(NetworkInfo networkInfo) {
        // paused is inherited from MessageFactory; playback restarts only when connected, not
        // playing and not paused.
        if (NetworkUtils.isConnected(getHostActivity()) && !this.isPlaying() && !paused) {
            onRetryTimeout();
        }
    }

    /**
     * On success, a layout other than -1 with nonzero validBits restarts through startPreview with
     * the new layout; network errors and failures are ignored, leaving the preview stopped until
     * another trigger.
     */
    private void requestStream(long rtcEntity) {
        StreamAgent.getInstance().getRoomService().requestStreamInfo(rtcEntity, true, 2, new StreamInfoCallback() {
            @Override
            public void onSuccess(long rtcEntity, int validBits, @StreamLayout int layout, final boolean isPkStream) {
                // Skip the restart if the host is no longer valid.
                if (isHostInvalid()) {
                    return;
                }

                if (layout != -1 && validBits > 0) {
                    startPreview(rtcEntity, layout);
                }
            }

            @Override
            public void onNetworkError(long rtcEntity) {
            }

            @Override
            public void onFail(long rtcEntity, Integer errorCode, String errorMessage) {
            }
        });
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * The close view's button both hides the view and releases the player; any exception from the
     * release is swallowed.
     */
    public void bindCloseView(View view) {
        closeView = view;
        if (closeView != null) {
            closeView.findViewById(ResourceIds.IdRes.closeViewButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeView.setVisibility(View.GONE);
                    try {
                        releasePlayer();
                    } catch (Exception e) {
                    }
                }
            });

        }
    }

    /**
     * Stores the values first so applyOrientation can reapply them, then waits for a layout pass
     * before setting margins, because the clamp needs lp.width from the sized container.
     */
    public void updatePosition(final boolean alignLeft, float topPercent, float leftPercent) {
        if (container == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        this.topPercent = topPercent;
        this.leftPercent = leftPercent;
        this.alignLeft = alignLeft;
        final float topPercentFinal = topPercent;
        final float leftPercentFinal = leftPercent;
        final GlobalLayoutHelper globalLayoutHelper = new GlobalLayoutHelper();
        globalLayoutHelper.addOnGlobalLayoutListener(container, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = screenWidth;
                int height = screenHeight;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();

                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                // Only one horizontal anchor rule is kept, and the percentage becomes the margin
                // from that side.
                lp.addRule(alignLeft ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END);

                // Example: leftPercent 95 on a 1080 px screen gives 1026; with a 189 px wide box,
                // 1026+189 exceeds 1080, so left becomes 891.
                int left = (int) ((leftPercentFinal * width) / 100);
                if (left + lp.width > width) {
                    left = width - lp.width;
                }
                if (alignLeft) {
                    lp.leftMargin = left;
                    lp.rightMargin = 0;
                } else {
                    lp.rightMargin = left;
                    lp.leftMargin = 0;
                }
                lp.topMargin = (int) ((topPercentFinal * height) / 100);
                if (lp.topMargin + lp.height > height) {
                    lp.topMargin = height - lp.height;
                }
                container.setLayoutParams(lp);
                // The listener is one-shot so later layouts do not reset the margins.
                globalLayoutHelper.removeOnGlobalLayoutListener();
            }
        });
        // Forces a layout pass so the listener fires.
        container.requestLayout();
    }

    /**
     * Dragging works only after this is called; moveBy clamps each move to the screen.
     */
    public void enableDrag() {
        if (container == null) {
            return;
        }
        container.setOnTouchListener(this);
    }

    private int touchX;
    private int touchY;

    /**
     * deltaX and deltaY are the previous minus the current touch position, so a drag to the right
     * gives a negative deltaX. The left margin then grows, or for a right-aligned box the right
     * margin shrinks. Example: left margin 100 and a 30 px drag right give deltaX -30 and a margin
     * of 130.
     */
    private void moveBy(int deltaX, int deltaY) {
        if (container == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Uses the measured width so clamping keeps the whole box on screen.
        int maxLeftRight = screenWidth - container.getMeasuredWidth();

        if (alignLeft != null && !alignLeft) {
            lp.leftMargin = 0;
            lp.rightMargin += deltaX;
            if (lp.rightMargin > maxLeftRight) {
                lp.rightMargin = maxLeftRight;
            } else if (lp.rightMargin < 0) {
                lp.rightMargin = 0;
            }
        } else {
            lp.rightMargin = 0;
            lp.leftMargin -= deltaX;
            if (lp.leftMargin > maxLeftRight) {
                lp.leftMargin = maxLeftRight;
            } else if (lp.leftMargin < 0) {
                lp.leftMargin = 0;
            }
        }

        // The same sign rule applies vertically: dragging down 40 px adds 40 to topMargin, clamped
        // to 0..maxTop.
        lp.topMargin -= deltaY;
        int maxTop = screenHeight - container.getMeasuredHeight();

        if (lp.topMargin > maxTop) {
            lp.topMargin = maxTop;
        } else if (lp.topMargin < 0) {
            lp.topMargin = 0;
        }
        container.setLayoutParams(lp);
    }

    /**
     * Example: right margin 270 on a 1080 px screen gives leftPercent 25; topMargin 480 on a 1920
     * px height gives topPercent 25.
     */
    private void savePositionPercent() {
        if (container == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // leftPercent is measured from whichever side the box is anchored to.
        float value = (alignLeft != null && !alignLeft) ? lp.rightMargin : lp.leftMargin;
        leftPercent = value * 100 / screenWidth;
        if (leftPercent < 0) {
            leftPercent = -leftPercent;
        }
        topPercent = lp.topMargin * 100.0F / screenHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used so the delta is not affected by the box moving under the
        // finger.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int newX = (int) event.getRawX();
                int newY = (int) event.getRawY();
                int dx = touchX - newX;
                int dy = touchY - newY;
                moveBy(dx, dy);
                // Resetting the reference point makes each MOVE apply only its own increment.
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Saving percentages on release lets a later applyOrientation keep the dragged
                // position.
                savePositionPercent();
                break;
        }
        // Consumes every event, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public void setPlayerVisible(boolean visible) {
        // Does nothing once releasePlayer has set textureView to null, so a closed preview stays
        // hidden.
        if (textureView == null || container == null) {
            return;
        }
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exceptions from the release are swallowed so closing never throws.
     */
    public void close() {
        try {
            releasePlayer();
        } catch (Exception e) {
        }
    }
}
