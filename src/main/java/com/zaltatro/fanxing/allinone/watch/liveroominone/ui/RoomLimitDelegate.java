package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.OnlineConfigManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtil;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageDecodeUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.widget.MarqueeTextView;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.LiveRoomTimeProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.MusicianProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.TicketBuyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.HostAppLauncher;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomRequestHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.RoomLimitKickSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomJsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomLayoutEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomLimitEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.CaptureVideoFrameManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.LimitWatchFrlAnimaContainer;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SocketDataInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerLoginEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerPopup;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.SinglePlayerManager;
import com.zaltatro.fanxing.entity.MusicianLiveTimeSaveEntity;
import com.zaltatro.fanxing.event.FullWebEvent;
import com.zaltatro.fanxing.module.limit.event.LimitStateEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own overlay clicks, room socket messages, room lifecycle callbacks and web-dialog
 * messages; every UI path below runs on the thread that owns handler.
 */
public class RoomLimitDelegate extends BaseViewerPopup implements View.OnClickListener, SocketMessageListener2, LiveRoomLifecycleListener, LiveRoomWebDialogDelegate.MessageListener {
    /**
     * Stays null until ensureOverlayInflated succeeds; the show, hide and layout helpers return
     * early while it is null, so limit info that arrives before inflation only updates state.
     */
    private View overlayView;
    private LimitWatchFrlAnimaContainer animaContainer;
    private View limitContentView;
    private ImageView blurView;
    private TextView tipText;
    private TextView actionButton;
    private View tryWatchRow;
    private MarqueeTextView tipMarquee;
    private TextView skipButton;
    private View typeTagView;
    private TextView typeTagText;
    private TextView loginButton;
    private View retryPanel;
    private TextView retryText;
    private EasyTipsView priceTips;

    /**
     * The latest info accepted by applyRoomLimit. resetLimitState marks it isInvalid instead of
     * clearing it, so checkLimitState ignores it afterwards while text and statistics helpers can
     * still read its fields.
     */
    private SocketDataInfo.RoomLimitInfo roomLimitInfo;
    /**
     * 0 means no limit (LIMIT_STATE_NONE), 1 try-watch running, 2 try-watch allowance used up, 3
     * limited with no try-watch; state 3 is also set by a kick message that asks to stop the
     * video.
     */
    private int limitState = 0;
    /**
     * Set by handleJumpAction when the user leaves for an outside page; onResume consumes it once
     * to resend show statistics and start visible polling.
     */
    private boolean pendingRefresh;
    private boolean clickPending;
    /**
     * SystemClock.elapsedRealtime() mark from which try-watch time is counted; 0 means timing has
     * not started. Callers pass it around as the elapsed parameter.
     */
    private long watchStartTime;
    /**
     * elapsedRealtime of the previous report, so each report sends only the seconds since the last
     * one; 0 means count from watchStartTime.
     */
    private long lastReportTime;
    /**
     * Last time value from socket command 305201, in the same unit as concertStartTime and
     * concertEndTime; it is stamped on each accepted info so handleServerTime can tell whether
     * that info predates the concert start.
     */
    private long serverTime = 0;
    /**
     * elapsedRealtime at which visible polling began; stopRetry reports the seconds spent polling
     * and sets it back to 0.
     */
    private long pollingStartTime;
    /**
     * Number of polling requests already sent; shouldSkipRetry stops the loop at 5.
     */
    private int retryCount;
    /**
     * Polling gate; restartPolling opens it, while stopRetry and resetLimitState close it, so a
     * retry posted before a reset is not rescheduled.
     */
    private boolean retryEnabled = true;
    /**
     * Created on the constructing thread; every delayed runnable of this class is posted here and
     * removed on reset or room leave.
     */
    private final Handler handler = new Handler();
    private Dialog ticketDialog;
    private Runnable tryWatchEndRunnable;
    private Runnable blurRunnable;
    private Runnable retryRunnable;
    private Runnable endCheckRunnable;
    /**
     * shownReady and hiddenReady must both be set, by onPageShown and onPageHidden in either
     * order, before tryRequestLimit runs; room enter and leave clear both.
     */
    private boolean shownReady = false;
    private boolean hiddenReady = false;
    private boolean fullScreen;
    private final Resources res;
    /**
     * True only while the limit cover is shown; then the overlay swallows touches and forwards
     * them as message 20006, otherwise touches reach the views beneath.
     */
    private boolean touchEnabled = false;
    /**
     * Last positive video size, kept so the portrait layout can still use the video ratio while
     * the player reports 0 (for example before the first frame).
     */
    private int videoWidthCache;
    private int videoHeightCache;
    /**
     * Taken from isLimit in applyRoomLimit, but left unchanged once the concert has started; many
     * checks combine it with the info type.
     */
    private boolean inLimitRoom;

    private static final int LIMIT_STATE_NONE = 0;
    /**
     * Prefix for the preference that stores logged-out watch seconds; the concert id is appended,
     * so each concert keeps its own total.
     */
    private static String TRY_WATCH_DURATION_KEY = "key_try_watch_duration";
    /**
     * Lets the limited-room-enter statistic be sent once per room visit, on the first successful
     * fetchLimitInfo response.
     */
    private boolean firstInfoPending = true;
    private Dialog kickDialog = null;

    @Retention(RetentionPolicy.SOURCE)
    private @interface LimitStatus {
    }

    private LiveRoomWebDialogDelegate webDialogDelegate;

    /**
     * Captured at construction and replaced on login-state events; a value of 0 or less makes
     * reportWatchDuration store seconds locally instead of sending them.
     */
    private long userId;
    private int roomId;

    /**
     * Subscribes to the room socket before anything else, then caches resources, the room id and
     * the user id used for reports and statistics.
     */
    public RoomLimitDelegate(Activity root, ViewerDialogParams params) {
        super(root, params);
        subscribeSocket((long) LiveRoomConfig.getRoomId());
        res = getActivity().getResources();
        roomId = LiveRoomConfig.getRoomId();
        userId = UserSession.getUserId();
    }

    /**
     * Reports time for the previous room before resetting, because resetLimitState sets limitState
     * to 0 and reportWatchDuration only reports in state 1.
     */
    @Override
    public void onRoomEnter() {
        //进入房间时 重置状态
        reportWatchDuration();
        resetLimitState();

        shownReady = false;
        hiddenReady = false;
        firstInfoPending = true;
    }

    private void hideBlurView() {
        if (blurView != null)
            blurView.setVisibility(View.GONE);
    }

    private void showBlurView() {
        if (blurView != null)
            blurView.setVisibility(View.VISIBLE);
    }

    /**
     * The blur view follows the global limit flag set by enableLimitFlag and disableLimitFlag, not
     * limitState.
     */
    private void updateBlurView() {
        if (LiveRoomConfig.isLimitFlag()) {
            showBlurView();
        } else {
            hideBlurView();
        }
    }

    /**
     * containerView may be a ViewStub; it is inflated once and containerView is replaced by the
     * result, so later calls reuse it. Returns whether an overlay now exists; callers stop when it
     * does not.
     */
    private boolean ensureOverlayInflated() {
        if (overlayView == null && containerView != null) {
            if (containerView instanceof ViewStub) {
                overlayView = ((ViewStub) containerView).inflate();
            } else {
                overlayView = containerView;
            }
            if (overlayView != null) {
                containerView = overlayView;
                // Hidden right after inflation so nothing appears until applyRoomLimit calls
                // showOverlay after layout.
                hideOverlay();
                overlayView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false during try-watch lets the gesture fall through to the
                        // player beneath the transparent overlay.
                        if (!touchEnabled) return false;
                        Message message = MessageFactory.obtain(20006);
                        message.obj = event;
                        sendMessage(message);
                        return true;
                    }
                });
                animaContainer = overlayView.findViewById(ResourceIds.IdRes.limit_anima_container);
                limitContentView = overlayView.findViewById(ResourceIds.IdRes.limit_content);
                blurView = overlayView.findViewById(ResourceIds.IdRes.limit_blur_view);
                tipText = overlayView.findViewById(ResourceIds.IdRes.limit_tip_text);
                actionButton = overlayView.findViewById(ResourceIds.IdRes.limit_action_button);
                tryWatchRow = overlayView.findViewById(ResourceIds.IdRes.limit_try_watch_row);
                tipMarquee = overlayView.findViewById(ResourceIds.IdRes.limit_try_watch_marquee);
                tipMarquee.setMarqueeEnabled(true);
                skipButton = overlayView.findViewById(ResourceIds.IdRes.limit_skip_button);
                typeTagView = overlayView.findViewById(ResourceIds.IdRes.limit_type_tag);
                typeTagText = overlayView.findViewById(ResourceIds.IdRes.limit_type_tag_text);
                loginButton = overlayView.findViewById(ResourceIds.IdRes.limit_login_button);
                priceTips = overlayView.findViewById(ResourceIds.IdRes.limit_price_tips);
                retryPanel = overlayView.findViewById(ResourceIds.IdRes.limit_retry_panel);
                retryText = overlayView.findViewById(ResourceIds.IdRes.limit_retry_text);
                overlayView.findViewById(ResourceIds.IdRes.limit_retry_button).setOnClickListener(this);
                actionButton.setOnClickListener(this);
                skipButton.setOnClickListener(this);
                loginButton.setOnClickListener(this);
                blurView.setOnClickListener(this);
            }
        }
        return overlayView != null;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    /**
     * Records fullScreen even when nothing is inflated yet, because showLimitContent later picks
     * its background color from it. Live mode covers the whole screen; full-screen and portrait
     * modes are handled separately below.
     */
    private void layoutOverlay(boolean fullScreen, boolean isLive) {
        this.fullScreen = fullScreen;
        if (overlayView == null) {
            return;
        }
        if (tryWatchRow == null) {
            return;
        }
        RelativeLayout.LayoutParams rootLp = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
        RelativeLayout.LayoutParams tryRowLp = (RelativeLayout.LayoutParams) tryWatchRow.getLayoutParams();

        int videoWidth = 0;
        int videoHeight = 0;
        if (getVideoPlayer() != null) {
            videoWidth = getVideoPlayer().getVideoWidth();
            videoHeight = getVideoPlayer().getVideoHeight();
        }
        // In concert mode the main player may report no size, so the size is read from the MV
        // player instead.
        if (videoWidth <= 0 && LiveRoomConfig.isConcertMode()) {
            videoWidth = SinglePlayerManager.INSTANCE.getMvPlayerManager(getContext()).getVideoWidth();
            videoHeight = SinglePlayerManager.INSTANCE.getMvPlayerManager(getContext()).getVideoHeight();
        }
        // Only a positive size replaces the cache, so a momentary 0 does not undo the ratio
        // layout.
        if (videoWidth > 0 && videoHeight > 0) {
            videoWidthCache = videoWidth;
            videoHeightCache = videoHeight;
        }
        // Live mode: the try-watch row is right-aligned and pushed down 10dp, plus 37dp when not
        // compact, plus 5dp, so 52dp in total in the non-compact layout.
        if (isLive) {
            boolean isCompact = LiveRoomConfig.isCompactLayout();
            int lightOffset = DisplayUtils.dp2px(getContext(), 10.0F) + (isCompact ? 0 : DisplayUtils.dp2px(getContext(), 37.0F));
            rootLp.width = DisplayUtils.getScreenWidth(getContext());
            rootLp.height = DisplayUtils.getScreenHeight(getActivity());
            rootLp.topMargin = 0;
            overlayView.setLayoutParams(rootLp);
            tryRowLp.topMargin = lightOffset + DisplayUtils.dp2px(getContext(), 5.0F);
            tryRowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            return;
        }
        // Full screen: the row sits below the top bar, a 10dp gap, the status bar and a further
        // 5dp, and the right-align rule is removed.
        if (fullScreen) {
            int lightOffset = (int) res.getDimension(ResourceIds.DimenRes.limit_top_bar_height) + DisplayUtils.dp2px(getActivity(), 10.0F) + DisplayUtils.getStatusBarHeight(getActivity());
            rootLp.width = DisplayUtils.getContentWidth((Context) getActivity());
            rootLp.height = DisplayUtils.getScreenHeight(getActivity());
            rootLp.topMargin = 0;
            overlayView.setLayoutParams(rootLp);
            tryRowLp.topMargin = lightOffset + DisplayUtils.dp2px(getContext(), 5.0F);
            tryRowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            // Portrait: the overlay sits below the top offset and defaults to a 4:3 area, i.e. 3/4
            // of the content width in height.
            int topHeight = LiveRoomConfig.getTopOffset();
            int overlayHeight = (int) (DisplayUtils.getContentWidth((Context) getActivity()) * 3f / 4f);
            rootLp.width = DisplayUtils.getContentWidth((Context) getActivity());
            // A video wider than 4:3 shrinks the overlay unless the portrait ratio is fixed; for
            // example a 1080px content width and a 1920x1080 video give a ratio of 0.5625 and a
            // height of 607px instead of 810px.
            if (videoWidthCache > 0 && videoHeightCache > 0 && AppConstants.isVideoRatioLayoutEnabled()) {
                float videoRatio = ((float) videoHeightCache * 1f / videoWidthCache);
                if (videoRatio < 0.75f) {
                    boolean fixedRatio = LiveRoomConfig.isPortraitRatioFixed();
                    overlayHeight =
                            fixedRatio
                                    ? (int) (DisplayUtils.getContentWidth((Context) getActivity()) * 3f / 4f)
                                    : (int) (DisplayUtils.getContentWidth((Context) getActivity()) * videoRatio);
                }
            }
            rootLp.height = overlayHeight;
            rootLp.topMargin = topHeight;
            overlayView.setLayoutParams(rootLp);
            tryRowLp.topMargin = DisplayUtils.dp2px(getContext(), 5.0F);
            tryRowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
    }

    /**
     * Orientation value 1 is laid out as the non-full-screen case; any other value as full screen.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == 1) {
            layoutOverlay(false, LiveRoomConfig.isLimitOverlayOn());
        } else {
            layoutOverlay(true, LiveRoomConfig.isLimitOverlayOn());
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        layoutOverlay(fullScreen, LiveRoomConfig.isLimitOverlayOn());
    }

    /**
     * Used when the info has no try-watch (status 0), or for a musician concert; state becomes 3.
     * With a running timer, scheduleTryWatchEnd shows the cover straight away through its state-3
     * branch; with no timer, only the row with the room tips is shown and the cover stays hidden.
     */
    private void handleTryWatchStart(SocketDataInfo.RoomLimitInfo info, long elapsed) {
        if (info == null) return;
        if (info.tryWatchStatus == 0 || isMusicianConcertActive()) {
            limitState = 3;
            if (elapsed > 0) {
                scheduleTryWatchEnd(elapsed);
            } else {
                updateTryWatchRow();
                hideLimitContent();
            }
        }
    }

    /**
     * Status 1 starts try-watch: state 1, the global try-watch flag, the row, and, only when a
     * timer is running, the scheduled end.
     */
    private void handleTryWatchRunning(SocketDataInfo.RoomLimitInfo info, long elapsed) {
        if (info == null) return;
        if (info.tryWatchStatus == 1) {
            limitState = 1;
            LiveRoomConfig.setTryWatchFlag(true);
            updateTryWatchRow();
            hideLimitContent();
            if (elapsed > 0) scheduleTryWatchEnd(elapsed);
        }
    }

    /**
     * Computes when try-watch ends and either ends it now or posts tryWatchEndRunnable for the
     * remainder; with no timer (elapsed 0 or less) it does nothing after the first guard.
     */
    public void scheduleTryWatchEnd(long elapsed) {
        // Once the concert has started in a limit room, the limit is lifted instead of scheduled.
        if (inLimitRoom && isConcertStarted()) {
            stopLimitPlayback();
            return;
        }
        if (elapsed <= 0) return;
        checkLimitState();
        layoutOverlay(LiveRoomConfig.isLimitFlag(), LiveRoomConfig.isLimitOverlayOn());
        // The first known start is kept, so later calls with a newer elapsed value do not extend
        // the allowance.
        if (watchStartTime == 0) watchStartTime = elapsed;
        if (limitState == 3) {
            showLimitWithoutRetry();
            hideTryWatchRow();
            return;
        }
        if (limitState == 1) {
            // Allowance in ms: logged in uses remainTryWatchTime seconds; logged out uses
            // tryWatchTime minutes minus locally saved seconds. For example tryWatchTime 5 and 120
            // saved seconds give (300 - 120) * 1000 = 180000 ms.
            long limitMs = (UserSession.isLoggedIn() ? roomLimitInfo.remainTryWatchTime : (roomLimitInfo.tryWatchTime * 60 - getSavedDuration())) * 1000;
            long runtime = SystemClock.elapsedRealtime() - watchStartTime;
            // Already over the allowance (for example after returning from the background):
            // report, move to state 2 and show the cover with the try-watch-ended text at once.
            if (runtime > limitMs) {
                reportWatchDuration();
                limitState = 2;
                hideTryWatchRow();
                showLimitWithRetry();
                LiveRoomConfig.setTryWatchFlag(false);
            } else {
                if (tryWatchEndRunnable == null) {
                    tryWatchEndRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Rechecks state 1 when it fires, since a reset or newer info may have
                            // moved the state while the runnable waited.
                            if (limitState == 1) {
                                reportWatchDuration();
                                limitState = 2;
                                hideTryWatchRow();
                                showLimitWithRetry();
                                LiveRoomConfig.setTryWatchFlag(false);
                            }
                        }
                    };
                }
                // Removing before posting keeps a single pending end, however often this method is
                // called.
                handler.removeCallbacks(tryWatchEndRunnable);
                handler.postDelayed(tryWatchEndRunnable, limitMs - runtime);

                // Message 658, clearing the close-door effect and hiding the animation container
                // together keep the video uncovered while try-watch runs.
                sendMessage(createMessage(658, 3));
                clearCloseDoor();

                if (animaContainer != null) animaContainer.hide(true);
            }
        }
    }

    /**
     * A pending refresh means the user returned from a jump page; it is consumed once, show
     * statistics are resent, and visible polling starts with the non-popup text.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {

            pendingRefresh = false;


            reportLimitStat();
            restartPolling(false, false);
        }
    }

    /**
     * Resends the show statistics for whatever is visible now: the try-watch row, the state-2
     * cover, and the login variant when the action button carries the login text.
     */
    private void reportLimitStat() {
        if (roomLimitInfo == null) return;
        if (isTryWatchRowShown())
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TRY_WATCH_BAR_SHOW, getStatParams());

        if (isNormalLimitShown()) {
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_LIMIT_COVER_SHOW, getStatParams());
            if (TextUtils.equals(res.getString(ResourceIds.StringRes.limit_login_text), actionButton.getText())) {
                StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_LIMIT_LOGIN_SHOW, getStatParams());
            }
        }
    }

    /**
     * Fills and shows the cover. blur selects a clear background and a fully closed door over the
     * video, otherwise an opaque background chosen by fullScreen; showRetryHint wraps the tips in
     * the try-watch-ended text and sends the cover-show statistics.
     */
    private void showLimitContent(boolean blur, boolean showRetryHint) {
        if (overlayView == null) return;
        if (blur && getVideoPlayer() != null) {
            setCloseDoorProgress(1.0F);
        }
        overlayView.setBackgroundColor(res.getColor(blur ? ResourceIds.ColorRes.limit_bg_clear
                : (fullScreen ? ResourceIds.ColorRes.limit_bg_fullscreen : ResourceIds.ColorRes.limit_bg_portrait)));

        touchEnabled = true;
        limitContentView.setVisibility(View.VISIBLE);

        // roomLimitInfo must be non-null here; both callers check it before reaching this method.
        final String tip = showRetryHint
                ? getRes().getString(ResourceIds.StringRes.limit_try_watch_end_tips, roomLimitInfo.roomLimitTips)
                : roomLimitInfo.roomLimitTips;
        tipText.setText(tip);

        // The hint tag for already-entitled users is shown only to logged-out users, with text
        // chosen by limit type in getLimitHint.
        if (UserSession.isLoggedIn()) {
            typeTagView.setVisibility(View.GONE);
            typeTagText.setText("");
        } else {
            typeTagView.setVisibility(View.VISIBLE);
            typeTagText.setText(getLimitHint(roomLimitInfo.getLimitType()));
        }
        // Without button text from the server the button falls back to the login text, which
        // onClick compares against to start a login.
        if (TextUtils.isEmpty(roomLimitInfo.skipBtnTextV2)) {
            actionButton.setText(ResourceIds.StringRes.limit_login_text);
            if (showRetryHint)
                StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_LIMIT_LOGIN_SHOW, getStatParams());
        } else {
            actionButton.setText(roomLimitInfo.skipBtnTextV2);
        }
        updateBlurView();
        if (showRetryHint)
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_LIMIT_COVER_SHOW, getStatParams());
        StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_limited_cover_show.getKey(), String.valueOf(roomId));
        // Lite hosts hide the button, tips and price for concert rooms instead of showing a ticket
        // price.
        if(!AppEnv.isLiteHost()) showTicketPrice();
        else {
            if(roomLimitInfo.isConcertType()) {
                actionButton.setVisibility(View.INVISIBLE);
                tipText.setText("");
                priceTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Blur needs the limit active and blur enabled; in the alternate concert mode it additionally
     * needs the concert-room limit switch. For example active, enabled, alternate mode and switch
     * off give false.
     */
    private boolean shouldBlur() {
        boolean isLimitActive = LiveRoomConfig.isLimitActive() && AppConstants.isLimitBlurEnabled();
        return LiveRoomConfig.isConcertModeAlt() && isLimitActive ? AppConstants.isConcertRoomLimitEnabled() : isLimitActive;
    }

    /**
     * Shows the cover without the try-watch-ended text; skipped while the retry panel is shown.
     * With blur it only starts the animation, whose end callback shows the cover; if the animation
     * is already showing, the cover is shown directly.
     */
    private void showLimitWithoutRetry() {
        if (overlayView == null) return;
        if (roomLimitInfo != null && !isRetryPanelShown()) {
            if (shouldBlur()) {
                if (animaContainer != null && !animaContainer.isShowing()) {
                    startBlurAnimation();
                    return;
                }
            }
            showLimitPanel(false);
        }
    }

    /**
     * Message 106 is sent before the cover content is filled.
     */
    private void showLimitPanel(boolean showRetryHint) {
        sendMessage(createMessage(106, 3));
        showLimitContent(false, showRetryHint);
    }

    /**
     * Posts a fallback that animates without a bitmap after 800 ms, then asks for a video frame;
     * when a frame arrives in time, startBlurFromFrame cancels the fallback and animates with the
     * blurred frame instead.
     */
    private void startBlurAnimation() {
        if (blurRunnable == null) {
            blurRunnable = new Runnable() {
                @Override
                public void run() {
                    playBlurAnimation(null);
                }
            };
        } else {
            handler.removeCallbacks(blurRunnable);
        }
        handler.postDelayed(blurRunnable, 800);
        captureFrame();
    }

    /**
     * The end callback shows the cover, blurred per shouldBlur and with the ended text when state
     * is 2; each animation frame sets the close-door progress to the animated fraction.
     */
    private void playBlurAnimation(Bitmap bmp) {
        if (animaContainer == null) return;

        animaContainer.show(bmp, new Runnable() {
            @Override
            public void run() {
                showLimitContent(shouldBlur(), limitState == 2);
            }
        }, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) return;
                setCloseDoorProgress(animation.getAnimatedFraction());
            }
        });
    }

    /**
     * Same flow as showLimitWithoutRetry but with the try-watch-ended text, used when the
     * allowance runs out or polling stops in state 2.
     */
    private void showLimitWithRetry() {
        if (overlayView == null) return;
        if (roomLimitInfo != null && !isRetryPanelShown()) {
            if (shouldBlur()) {
                if (animaContainer != null && !animaContainer.isShowing()) {
                    startBlurAnimation();
                    return;
                }
            }
            showLimitPanel(true);
        }
    }

    private void hideLimitContent() {
        if (limitContentView != null && limitContentView.getVisibility() == View.VISIBLE) {
            limitContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Only drawn in states 2 and 3; it gives the overlay an opaque background and picks the popup
     * or plain waiting text by showRetryHint.
     */
    private void showRetryPanel(boolean showRetryHint) {
        if (limitState != 3 && limitState != 2) return;
        if (overlayView == null && showRetryHint) {
            if (!ensureOverlayInflated()) return;
        }
        retryPanel.setVisibility(View.VISIBLE);
        overlayView.setBackgroundColor(res.getColor(ResourceIds.ColorRes.limit_bg_fullscreen));
        retryText.setText(showRetryHint ? ResourceIds.StringRes.limit_retry_text_pop : ResourceIds.StringRes.limit_retry_text);
    }

    private void hideRetryPanel() {
        if (retryPanel != null && retryPanel.getVisibility() == View.VISIBLE) {
            retryPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Used as a guard so the cover and the try-watch row are not drawn over the polling panel.
     */
    private boolean isRetryPanelShown() {
        return retryPanel != null && retryPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * The VIP price tip shows only for a normal concert whose VIP price is positive and below the
     * full price; for example price 30 and VIP price 18 show it, while VIP price 30 hides it.
     */
    private void showTicketPrice() {
        if (priceTips == null) return;

        if (roomLimitInfo != null && roomLimitInfo.isNormalConcertType()
                && roomLimitInfo.ticketVipPrice > 0 && roomLimitInfo.ticketVipPrice < roomLimitInfo.ticketPrice) {
            priceTips.setVisibility(View.VISIBLE);
            priceTips.setText(getRes().getString(ResourceIds.StringRes.limit_vip_price_tips, roomLimitInfo.ticketVipPrice));
        } else {
            priceTips.setVisibility(View.GONE);
            priceTips.setText("");
        }
    }

    /**
     * True only for the try-watch-ended cover (state 2) while it is visible; state 3 covers do not
     * count.
     */
    private boolean isNormalLimitShown() {
        return limitState == 2 && (limitContentView != null && limitContentView.getVisibility() == View.VISIBLE);
    }

    /**
     * Shows the try-watch strip; partner and lite hosts hide it for concert rooms even before the
     * overlay exists. It makes the overlay transparent and stops touch capture so the video stays
     * usable.
     */
    private void updateTryWatchRow() {
        if (AppEnv.isPartnerHost() || AppEnv.isLiteHost()) {
            if (roomLimitInfo != null && roomLimitInfo.isConcertType()) {
                hideTryWatchRow();
                return;
            }
        }
        if (overlayView == null) return;
        if (roomLimitInfo == null || isRetryPanelShown()) {
            return;
        }
        overlayView.setBackgroundColor(res.getColor(ResourceIds.ColorRes.limit_bg_clear));
        touchEnabled = false;

        tryWatchRow.setVisibility(View.VISIBLE);

        // The row shows the try-watching text with the allowed minutes only in status 1; a
        // musician concert also needs a logged-in user with remaining time, otherwise just the
        // room tips.
        boolean isTryWatchStart = roomLimitInfo.tryWatchStatus == 1;

        // 音乐人演唱会房间：仅在已登录且仍有剩余试看时长时显示试看中的tips
        if (isMusicianConcertActive()) {
            isTryWatchStart = UserSession.isLoggedIn() && roomLimitInfo.tryWatchStatus == 1 && roomLimitInfo.remainTryWatchTime > 0;
        }

        final String wTip = isTryWatchStart ?
                getRes().getString(ResourceIds.StringRes.limit_try_watch_tips, roomLimitInfo.tryWatchTime, roomLimitInfo.roomLimitTips) : roomLimitInfo.roomLimitTips;
        tipMarquee.setText(wTip);
        if (TextUtils.isEmpty(roomLimitInfo.skipBtnText)) {
            skipButton.setText(ResourceIds.StringRes.limit_login_text);
        } else {
            skipButton.setText(roomLimitInfo.skipBtnText);
        }
        StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TRY_WATCH_BAR_SHOW, getStatParams());
    }

    private void hideTryWatchRow() {
        if (tryWatchRow != null && tryWatchRow.getVisibility() == View.VISIBLE) {
            tryWatchRow.setVisibility(View.GONE);
        }
    }

    private boolean isTryWatchRowShown() {
        return tryWatchRow != null && tryWatchRow.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets the background to clear before hiding so the next show does not flash the old color;
     * the animation container is hidden even when the overlay already was.
     */
    private void hideOverlay() {
        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setBackgroundColor(res.getColor(ResourceIds.ColorRes.limit_bg_clear));
            overlayView.setVisibility(View.GONE);
        }
        if (animaContainer != null) {
            animaContainer.hide(true);
        }
    }

    private void showOverlay() {
        if (overlayView != null && overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the page for a jump type. fromPopup sets clickPending; otherwise pendingRefresh is set
     * so onResume starts polling on return. Type 2 only shows a toast and clears both flags;
     * ticket and concert pages clear pendingRefresh because their outcome arrives through
     * TicketBuyEvent or web events instead.
     */
    private void handleJumpAction(String link, int jumpType, boolean fromPopup) {
        if (fromPopup) {
            clickPending = true;
        } else {
            pendingRefresh = true;
        }
        if (jumpType == 2) {
            ToastUtils.showToast(getActivity(), "请通过示例音乐进房查看详细说明");
            clickPending = false;
            pendingRefresh = false;
        } else if (jumpType == 1) {
            AppFacade.showH5VipMall(getActivity());
        } else if (jumpType == 3) {
            // Type 3 only acts when host-app support is on: it opens the rewritten link in the
            // host app, or falls back to a fixed download page in the browser when the app is
            // missing or the link is empty.
            if (AdapterProvider.isHostAppEnabled()) {
                if (HostAppLauncher.isHostAppInstalled(getActivity()) && !TextUtils.isEmpty(link)) {
                    openExternalUrl(buildConcertUrl(link));
                } else {
                    AppFacade.showBrowser(activityContext, "http://mo.example/download/app/index.php");
                }
            }
        } else if (jumpType == 4) {
            openExternalUrl(link);
        } else if (jumpType == 5) {
            if (roomLimitInfo != null) {
                long roomId = LiveRoomConfig.getRoomId();
                // Partner hosts receive the ticket link with room and app id appended, opened
                // through the partner app, and the room activity is then finished.
                if (AppEnv.isPartnerHost()) {
                    if (TextUtils.isEmpty(link)) {
                        FxToast.show(getContext(), "", 0);
                        return;
                    }
                    String partnerUrl = ImageUrlUtils.addQueryParam(link, "roomid", String.valueOf(roomId));
                    partnerUrl = ImageUrlUtils.addQueryParam(partnerUrl, "appid", String.valueOf(AppFacade.getAppId()));
                    String partnerRefer = String.format(Locale.CHINA, "kwfx://%s?action=openLive&roomId=%d", AppConfig.getDomainName(), this.roomId);
                    AppFacade.jumpPartnerApp("kwapp://open?t=27&u=" + partnerUrl, partnerRefer);
                    pendingRefresh = false;
                    StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TICKET_BUY_JUMP, getStatParams());
                    getActivity().finish();
                } else {
                    // The ticket page base comes from online config, with a fixed default under
                    // the H5 host; concert id and room id are appended as query parameters.
                    String h5Domain = OnlineConfigManager.getInstance().getConfig(ApiPaths.TICKET_PAGE_URL);
                    if (TextUtils.isEmpty(h5Domain)) {
                        h5Domain = AppConfig.getH5Host() + "/cterm/program_subject/m/views/ticket.html";
                    }
                    String ticketH5Url = h5Domain + "?page=ticket&concertId=" + roomLimitInfo.getConcertStrId() + "&roomId=" + roomId;
                    AppFacade.showBrowser(getContext(), ticketH5Url);
                    pendingRefresh = false;
                    StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TICKET_BUY_JUMP, getStatParams());
                }
            }
        } else if (jumpType == 1099) {
            // Type 1099 opens the concert page the same way, from its own config key and default,
            // with source=1 added.
            if (roomLimitInfo != null) {
                long roomId = LiveRoomConfig.getRoomId();
                String h5Domain = OnlineConfigManager.getInstance().getConfig(ApiPaths.CONCERT_PAGE_URL);
                if (TextUtils.isEmpty(h5Domain)) {
                    h5Domain = AppConfig.getH5Host() + "/cterm/music_concert/m/views/index.html";
                }
                String ticketH5Url = h5Domain + "?page=ticket&concertId=" + roomLimitInfo.getConcertStrId() + "&roomId=" + roomId + "&source=1";
                AppFacade.showBrowser(getContext(), ticketH5Url);
                pendingRefresh = false;
            }
        } else {
            AppFacade.showBrowser(getActivity(), link);
        }
    }

    /**
     * Splits at the first '?', parses everything after it as JSON, and appends the concert hash
     * and a source id to the url inside its jsonStr object. The input comes back unchanged when
     * there is no '?', nothing follows it, jsonStr or the info is missing, or parsing fails.
     */
    private String buildConcertUrl(String schema) {
        if (TextUtils.isEmpty(schema)) return "";
        int index = schema.indexOf("?");
        // The pre-increment moves the index past '?', so the prefix keeps the '?' and at least one
        // character must follow it.
        if (index > -1 && ++index < schema.length()) {
            String parent = schema.substring(0, index);
            String query = schema.substring(index);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(query);
                JSONObject jsonStr = jsonObject.optJSONObject("jsonStr");
                if (jsonStr != null && roomLimitInfo != null) {
                    String h5Url = appendQuery(appendQuery(jsonStr.optString("url"), "hash=,," + roomLimitInfo.concertId), "source_id=210801");
                    jsonStr.put("url", h5Url);
                    return parent + jsonObject.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return schema;
    }

    /**
     * Returns "" for an empty url rather than the query alone. For example "a" gives "a?q", "a?b"
     * gives "a?b&q", and "a?b&" gives "a?b&q".
     */
    private String appendQuery(String url, String q) {
        if (TextUtils.isEmpty(url)) return "";
        if (TextUtils.isEmpty(q)) return url;
        return url.contains("?") ? (url.endsWith("&") ? (url + q) : (url + "&" + q)) : (url + "?" + q);
    }

    /**
     * A missing handler activity makes startActivity throw; the exception is printed and nothing
     * else happens.
     */
    private void openExternalUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        final Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse(url));
        try {
            getActivity().startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every pending callback first so no try-watch end, poll or limit check fires for the
     * room being left; limitState is not reset here, so the report below can still count try-watch
     * time.
     */
    @Override
    public void onRoomLeave() {
        super.onRoomLeave();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        reportWatchDuration();
        serverTime = 0;
        shownReady = false;
        hiddenReady = false;
        firstInfoPending = true;
        hideBlurView();
    }

    /**
     * For an active musician concert the musician endpoint is used unless the call comes from a
     * video-visibility change. fromVideo calls onPageHidden after success or failure, pairing with
     * onPageShown. A network error does nothing, so no retry follows.
     */
    private void requestLimitStatus(final boolean notify, final boolean fromPopup, final boolean fromVideo) {
        if (!fromVideo && "MUSICIAN_CONCERT_LIMIT".equals(getLimitTypeName())) {
            fetchLimitInfo(notify, fromPopup);
        } else {
            LiveRoomRequestHelper.requestLimitInfo(activityContext, LiveRoomConfig.getRoomId(), LiveRoomConfig.getRoomUserId(), LiveRoomConfig.getStarId(), 0, LiveRoomConfig.isLimitFlag(), new NetworkCallback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    handleLimitInfo((SocketDataInfo) response);
                }

                public void handleLimitInfo(SocketDataInfo socketDataInfo) {
                    if (isReleased()) return;
                    if (socketDataInfo == null) return;
                    // The current watchStartTime is passed as the elapsed value, so a running
                    // try-watch keeps its original start.
                    applyLimitStatus(notify, fromPopup, watchStartTime, socketDataInfo.isRoomLimit(), socketDataInfo.roomLimitInfo);

                    if (fromVideo) {
                        onPageHidden();
                    }
                }

                @Override
                public void onFail(Integer errorCode, String error) {
                    if (notify) scheduleRetry(fromPopup);
                    if (fromVideo) {
                        onPageHidden();
                    }
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /**
     * Always applies the info; notify decides polling. A limit that persists keeps polling, except
     * that popup polling stops once the user is VIP; a lifted limit stops polling. stopRetry(true)
     * hides the panel without redrawing the cover.
     */
    private void applyLimitStatus(boolean notify, boolean fromPopup, long elapsed, boolean isLimit, SocketDataInfo.RoomLimitInfo info) {
        applyRoomLimit(isLimit, info, elapsed);
        if (!notify) return;
        if (isLimit && info != null) {
            if (fromPopup) {
                if (info.isVip()) stopRetry(true);
                else scheduleRetry(true);
            } else {
                scheduleRetry(false);
            }
        } else {
            stopRetry(fromPopup);
        }
    }

    /**
     * Sends message 107 unless try-watch was running, resets all limit state, announces that the
     * limit is off, and drops the pending try-watch end.
     */
    private void stopLimitPlayback() {
        if (limitState != 1)
            sendMessage(createMessage(107, 3));
        resetLimitState();
        EventBus2.getDefault().post(new LimitStateEvent(false));
        handler.removeCallbacks(tryWatchEndRunnable);
    }

    /**
     * Dispatches overlay and dialog clicks by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.IdRes.limit_action_button) {
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_LIMIT_COVER_CLICK, getStatParams());
            // With the limit overlay mode on, both buttons only forward message 12000 and skip the
            // login and jump logic.
            if (LiveRoomConfig.isLimitOverlayOn()) {
                sendMessage(createMessage(12000, false));
            } else {
                if (TextUtils.equals(res.getString(ResourceIds.StringRes.limit_login_text), actionButton.getText())) {
                    EventBus2.getDefault().post(new ViewerLoginEvent(true));
                } else {
                    StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_limited_cover_btn_click.getKey(), String.valueOf(roomId));
                    if (!UserSession.isLoggedIn())
                        AppFacade.startLogin(getContext());
                    else {
                        // A concert that ends within 30 minutes, or already has, asks for
                        // confirmation before the purchase jump.
                        if (roomLimitInfo.isConcertType() && isConcertNearEnd()) {
                            showConcertEndDialog();
                        } else {
                            handleJumpAction(roomLimitInfo.vipRegisterUrl, roomLimitInfo.getJumpType(), false);
                        }
                    }
                }
            }
        } else if (id == ResourceIds.IdRes.limit_skip_button) {
            StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TRY_WATCH_BAR_CLICK, getStatParams());
            if (LiveRoomConfig.isLimitOverlayOn()) {
                sendMessage(createMessage(12000, false));
            } else {
                if (TextUtils.equals(res.getString(ResourceIds.StringRes.limit_login_text), skipButton.getText())) {
                    EventBus2.getDefault().post(new ViewerLoginEvent(true));
                } else {
                    if (!UserSession.isLoggedIn())
                        AppFacade.startLogin(getContext());
                    else {
                        if (roomLimitInfo.isConcertType() && isConcertNearEnd()) {
                            showConcertEndDialog();
                        } else {
                            handleJumpAction(roomLimitInfo.vipRegisterUrl, roomLimitInfo.getJumpType(), false);
                        }
                    }
                }
            }
        } else if (id == ResourceIds.IdRes.ticket_dialog_close || id == ResourceIds.IdRes.ticket_dialog_buy) {
            // Both ticket-dialog buttons only close the dialog.
            if (ticketDialog != null && ticketDialog.isShowing()) {
                ticketDialog.dismiss();
            }
        } else if (id == ResourceIds.IdRes.limit_login_button) {
            AppFacade.startLogin(getContext());
        } else if (id == ResourceIds.IdRes.limit_retry_button) {
            // A single request without notify, so the panel does not start another polling chain.
            requestLimitStatus(false, false, false);
        } else if (id == ResourceIds.IdRes.limit_blur_view) {
            sendMessage(obtainMessage(3401));
        }
    }

    /**
     * Applies one limit result in a fixed order: global flag check, possible lift, store and stamp
     * the info, optional new-user popup, timer start, scheduled limit check, and only then the
     * overlay. The started-concert return comes after scheduleLimitCheck so a pending check is
     * still updated.
     */
    public void applyRoomLimit(boolean isLimit, SocketDataInfo.RoomLimitInfo info, long elapsed) {
        checkLimitState();

        // A lifted limit lifts the overlay, except that a musician concert response without info
        // is ignored so a missing body does not remove the cover.
        if (inLimitRoom && !isLimit) {
            if ("MUSICIAN_CONCERT_LIMIT".equals(getLimitTypeName()) && info == null) return;
            stopLimitPlayback();
        }

        if (info == null) return;
        if (info.isInvalidConcert()) return;
        roomLimitInfo = info;
        // Stamped with the last socket time; handleServerTime compares it with the concert start
        // to decide on a refetch.
        info.checkedAtServerTime = serverTime;
        if (info.isNewUserPopup == 1) {
            showTicketDialog(info);
        }
        // Only the first positive elapsed value starts the timer.
        if (elapsed > 0 && watchStartTime == 0) {
            watchStartTime = elapsed;
        }
        scheduleLimitCheck(isLimit, info);
        // After the concert starts, neither inLimitRoom nor the overlay is changed here.
        if (isConcertStarted()) return;
        inLimitRoom = isLimit;

        if (!isLimit) {
            stopLimitPlayback();
            return;
        }
        // Inflation must succeed before layout and show; without a container the info is stored
        // but nothing is drawn.
        if (!ensureOverlayInflated()) return;
        LiveRoomConfig.setLimitShown(true);
        layoutOverlay(LiveRoomConfig.isLimitFlag(), LiveRoomConfig.isLimitOverlayOn());
        showOverlay();

        // Status 0 goes to the no-try-watch path; status 1 does too for a logged-out user in a
        // musician concert, otherwise it starts try-watch. Other status values draw neither.
        if (roomLimitInfo.tryWatchStatus == 0) {
            handleTryWatchStart(roomLimitInfo, elapsed);
        } else if (roomLimitInfo.tryWatchStatus == 1) {
            // 演唱会类型的限制
            if (isMusicianConcertActive() && !UserSession.isLoggedIn()) {
                handleTryWatchStart(roomLimitInfo, elapsed);
            } else {
                handleTryWatchRunning(roomLimitInfo, elapsed);
            }
        }

        // Announces that the limit is on after the overlay is shown; message 12000 follows only in
        // limit overlay mode.
        EventBus2.getDefault().post(new LimitStateEvent(true));
        if (LiveRoomConfig.isLimitOverlayOn()) {
            sendMessage(createMessage(12000, Boolean.valueOf(false)));
        }
    }

    /**
     * Reports seconds watched in try-watch since the previous report. For example a start at 10000
     * ms and now 75500 give 65 seconds; a later call at 80000 ms sends (80000 - 75500) / 1000 = 4.
     */
    private void reportWatchDuration() {
        if (limitState != 1) return;
        if (watchStartTime == 0) return;
        final long now = SystemClock.elapsedRealtime();
        final int seconds;
        if (lastReportTime > 0) {
            seconds = (int) ((now - lastReportTime) / 1000);
        } else {
            seconds = (int) ((now - watchStartTime) / 1000);
        }
        // Under a second is not reported and lastReportTime is left unchanged, so the fraction
        // carries over to the next report.
        if (seconds <= 0) return;
        if (roomId <= 0) return;
        lastReportTime = now;

        // Logged-in users report to the server: the musician endpoint with failure statistics for
        // musician concerts, the generic watch-time save otherwise.
        if (userId > 0) {
            if (isMusicianConcertActive()) {
                MusicianProtocol.reportWatchDuration(roomId, seconds, userId, System.currentTimeMillis(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleReportResult((MusicianLiveTimeSaveEntity) result);
                    }

                    public void handleReportResult(MusicianLiveTimeSaveEntity musicianLiveTimeSaveEntity) {
                        if (!isReleased() && musicianLiveTimeSaveEntity != null && !musicianLiveTimeSaveEntity.isSuccess()) {
                            StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_report_dur_failed.getKey(), String.valueOf(roomId), "1");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String icodeMsg) {
                        StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_report_dur_failed.getKey(), String.valueOf(roomId), "0");
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
                StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_user_free_viewd_dur.getKey(), String.valueOf(roomId), String.valueOf(seconds));
            } else {
                LiveRoomTimeProtocol protocol = new LiveRoomTimeProtocol(getActivity());
                protocol.saveWatchTime(roomId, userId, seconds, System.currentTimeMillis(), null);
            }
        } else {
            // Logged-out seconds are added to the stored total for this concert, which
            // getSavedDuration then subtracts from the allowance in scheduleTryWatchEnd.
            if (roomLimitInfo != null)
                SpHelper.putValue(getContext(), TRY_WATCH_DURATION_KEY + roomLimitInfo.getConcertStrId(), seconds + getSavedDuration());
        }
    }

    /**
     * Clears views, flags, counters and pending runnables in one place; watchStartTime and
     * roomLimitInfo are kept, but the info is marked invalid.
     */
    private void resetLimitState() {
        LiveRoomConfig.setLimitShown(false);
        LiveRoomConfig.setTryWatchFlag(false);
        hideOverlay();
        hideTryWatchRow();
        hideLimitContent();
        hideRetryPanel();
        limitState = LIMIT_STATE_NONE;
        pendingRefresh = false;
        clickPending = false;
        inLimitRoom = false;
        lastReportTime = 0;
        hideBlurView();
        serverTime = 0;
        retryCount = 0;
        // Polling is disabled, so a retry that was already posted does not schedule another.
        retryEnabled = false;
        touchEnabled = false;
        if (handler != null) {
            handler.removeCallbacks(tryWatchEndRunnable);
            handler.removeCallbacks(retryRunnable);
            if (blurRunnable != null) handler.removeCallbacks(blurRunnable);
        }
        if (roomLimitInfo != null) roomLimitInfo.isInvalid = true;
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
            kickDialog = null;
        }
        clearCloseDoor();
    }

    /**
     * Inactive rooms report first, since stopLimitPlayback resets the state the report needs.
     */
    public void setRoomActive(boolean isActive) {
        if (!isActive) {
            reportWatchDuration();
            stopLimitPlayback();
        }
    }

    /**
     * Saves try-watch time when the page goes to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (limitState == 1) reportWatchDuration();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RoomRefreshEvent event) {
        if (isReleased()) return;
        layoutOverlay(LiveRoomConfig.isLimitFlag(), LiveRoomConfig.isLimitOverlayOn());
    }

    /**
     * Builds the new-user ticket popup with picture, title and VIP price in a fixed 275x280dp
     * window; its close and buy buttons are handled in onClick, which only dismisses it.
     */
    private void showTicketDialog(SocketDataInfo.RoomLimitInfo info) {
        if (info == null) return;
        View v = View.inflate(getContext(), ResourceIds.LayoutIds.room_limit_ticket_dialog, null);
        ImageView close = v.findViewById(ResourceIds.IdRes.ticket_dialog_close);
        ImageView imageView = v.findViewById(ResourceIds.IdRes.ticket_dialog_image);
        TextView title = v.findViewById(ResourceIds.IdRes.ticket_dialog_title);
        TextView tips = v.findViewById(ResourceIds.IdRes.ticket_dialog_tips);
        TextView buy = v.findViewById(ResourceIds.IdRes.ticket_dialog_buy);
        close.setOnClickListener(this);
        buy.setOnClickListener(this);
        ImageLoader.with(getContext()).load(info.ticketPic)
                .placeholder(ResourceIds.DrawableRes.ticket_placeholder)
                .roundedCorners(DisplayUtils.dp2px(getContext(), 5.0F))
                .into(imageView);
        title.setText(info.ticketTitle);
        tips.setText(getRes().getString(ResourceIds.StringRes.ticket_vip_price, info.ticketVipPrice));

        ticketDialog = DialogUtils.showViewDialog(getContext(), v, null, null, null);
        WindowManager.LayoutParams lp = ticketDialog.getWindow().getAttributes();
        lp.width = DisplayUtils.dp2px(getContext(), 275.0F);
        lp.height = DisplayUtils.dp2px(getContext(), 280.0F);
        ticketDialog.getWindow().setAttributes(lp);
        StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TICKET_POPUP_SHOW, buildStatParams(false));
    }

    /**
     * Registers for web-dialog messages and adds codes 10061 and 10062 to the delegate's pending
     * codes.
     */
    public void setWebDialogDelegate(LiveRoomWebDialogDelegate delegate) {
        if (delegate != null) {
            webDialogDelegate = delegate;
            delegate.addListener(this);
            webDialogDelegate.addPendingCodes(new int[]{10061, 10062});
        }
    }

    /**
     * Web page events: type 1 sends the ticket info marked as VIP polling, type 2 starts visible
     * polling with the popup text, type 3 sends the ticket info unmarked; other types are ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(FullWebEvent event) {
        Logger.d("RoomLimitDelegate", "FullWebToRoomLimitEvent：" + event.getType());
        switch (event.getType()) {
            case 1:
                Logger.d("RoomLimitDelegate", "");
                postTicketInfo(10061, true, event.getData());
                break;
            case 2:
                Logger.d("RoomLimitDelegate", "startPolling");
                restartPolling(false, true);
                break;
            case 3:
                Logger.d("RoomLimitDelegate", "发送门票信息给h5");
                postTicketInfo(10061, false, event.getData());
                break;
        }
    }

    /**
     * Builds a JavaScript call "callback(json)" where the ticket fields travel as a JSON string
     * under jsonStr, and posts it as a LiveRoomJsEvent; nothing is sent without info.
     */
    private void postTicketInfo(int cmd, boolean isVip, String callback) {
        if (roomLimitInfo != null) {
            JSONObject innerJsonObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            try {
                innerJsonObject.put("ticketPrice", roomLimitInfo.ticketPrice);
                innerJsonObject.put("ticketTitle", roomLimitInfo.ticketTitle);
                innerJsonObject.put("ticketVipLink", roomLimitInfo.ticketVipLink);
                innerJsonObject.put("ticketVipPrice", roomLimitInfo.ticketVipPrice);
                innerJsonObject.put("concertId", roomLimitInfo.getConcertStrId());
                innerJsonObject.put("isVip", roomLimitInfo.isVip);
                innerJsonObject.put("ticketPic", roomLimitInfo.ticketPic);
                innerJsonObject.put("isPollingVip", isVip);
                innerJsonObject.put("ticketTips", roomLimitInfo.ticketTips);
                innerJsonObject.put("ticketVipLinkFx", roomLimitInfo.ticketVipLinkFx);
                jsonObject.put("jsonStr", innerJsonObject.toString());
                jsonObject.put("cmd", cmd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put fails, the partly filled object is still sent.
            String log = callback + "(" + jsonObject.toString() + ")";
            EventBus2.getDefault().post(new LiveRoomJsEvent(log));
        }
    }

    /**
     * Posts the next poll; each run sends a request and counts it, and the response path calls
     * back here through applyLimitStatus, forming the chain until shouldSkipRetry stops it.
     */
    private void scheduleRetry(final boolean notify) {
        if (shouldSkipRetry(notify)) return;
        if (retryRunnable == null) {
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    requestLimitStatus(true, notify, false);
                    retryCount++;
                }
            };
        }
        // Delays grow 1.5 s, 3 s, then 2 s for each later poll; five polls take about 1.5 + 3 + 2
        // + 2 + 2 = 10.5 s plus request time.
        if (retryCount == 0) {
            handler.postDelayed(retryRunnable, 1500);
        } else if (retryCount == 1) {
            handler.postDelayed(retryRunnable, 3000);
        } else {
            handler.postDelayed(retryRunnable, 2000);
        }
    }

    /**
     * Stops the chain when polling is disabled, or after 5 polls, in which case stopRetry also
     * restores the cover.
     */
    private boolean shouldSkipRetry(boolean notify) {
        if (!retryEnabled) return true;
        if (retryCount >= 5) {
            stopRetry(notify);
            return true;
        }
        return false;
    }

    /**
     * Ends polling and hides the panel; unless notify is set, the cover for the current state is
     * redrawn in its place.
     */
    private void stopRetry(boolean notify) {
        retryCount = 0;
        retryEnabled = false;
        hideRetryPanel();
        if (!notify) {
            if (limitState == 2) {
                showLimitWithRetry();
            } else if (limitState == 3) {
                showLimitWithoutRetry();
            }
        }
        // Reports how long visible polling ran, in whole seconds, with the concert id and limit
        // type.
        if (pollingStartTime > 0) {
            long stayTime = (SystemClock.elapsedRealtime() - pollingStartTime) / 1000;
            if (roomLimitInfo != null && stayTime > 0)
                StatisticsReporter.onEvent(getContext(), StatisticsReporter.EVENT_TICKET_CHECK_DURATION, String.valueOf(roomLimitInfo.getConcertStrId()), String.valueOf(stayTime), getLimitTypeTag(false));
            pollingStartTime = 0;
        }
    }

    /**
     * Restarts polling from zero. silent polls without the panel; otherwise the panel replaces the
     * cover and the polling start is recorded.
     */
    private void restartPolling(final boolean silent, final boolean showPop) {
        retryCount = 0;
        retryEnabled = true;
        scheduleRetry(silent);
        if (!silent) {
            showRetryPanel(showPop);
            hideLimitContent();
            pollingStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * concertEndTime is in seconds; true when under 30 minutes (1800000 ms) remain, including
     * after the end.
     */
    private boolean isConcertNearEnd() {
        return roomLimitInfo != null && (roomLimitInfo.concertEndTime * 1000L - System.currentTimeMillis()) < 1800000L;
    }

    /**
     * True in concert mode once the current time passes the concert start (seconds converted to
     * ms).
     */
    private boolean isConcertStarted() {
        return LiveRoomConfig.isConcertMode() && roomLimitInfo != null && System.currentTimeMillis() > (roomLimitInfo.concertStartTime * 1000L);
    }

    private void showConcertEndDialog() {
        if (roomLimitInfo == null) return;
        // Whole minutes left, truncated; for example 1500 seconds left give 25, and a negative
        // value selects the ended text.
        int leftMinute = (int) ((roomLimitInfo.concertEndTime - (System.currentTimeMillis() / 1000)) / 60);
        Resources res = getRes();
        String msg = leftMinute < 0 ? res.getString(ResourceIds.StringRes.concert_ended_tips) : res.getString(ResourceIds.StringRes.concert_remain_minutes_tips, leftMinute);
        DialogUtils.showConfirmDialog(getContext(), "", msg, "", "", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                dialog.dismiss();
                handleJumpAction(roomLimitInfo.vipRegisterUrl, roomLimitInfo.getJumpType(), false);
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Seconds stored locally for this concert while logged out; 0 when none. roomLimitInfo must be
     * set.
     */
    private int getSavedDuration() {
        return SpHelper.getValue(getContext(), TRY_WATCH_DURATION_KEY + roomLimitInfo.getConcertStrId(), 0);
    }

    /**
     * Login state changes: both states report time first under the old user id, then switch the
     * id, clear lastReportTime and restart a running timer from now, so no second is reported
     * twice.
     */
    @Override
    public void onEventMainThread(UserStateEvent e) {
        if (e == null) return;
        if (e.state == 260) {
            reportWatchDuration();
            userId = 0;
            lastReportTime = 0;
            // Only a running timer is restarted; one that never started stays at 0.
            if (watchStartTime > 0) {
                watchStartTime = SystemClock.elapsedRealtime();
            }
        } else if (e.state == 257) {
            reportWatchDuration();
            userId = UserSession.getUserId();
            lastReportTime = 0;
            if (watchStartTime > 0) {
                watchStartTime = SystemClock.elapsedRealtime();
            }
            if (typeTagView != null && typeTagView.getVisibility() == View.VISIBLE) {
                typeTagView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Schedules a recheck around the limit start time for a room not yet limited.
     */
    private void scheduleLimitCheck(boolean isLimit, SocketDataInfo.RoomLimitInfo info) {
        // Milliseconds until limitStartTime, which is in seconds.
        long lastTime = info.limitStartTime * 1000L - System.currentTimeMillis();
        // A start that passed less than a minute ago while the room is not yet limited is treated
        // as 10 s ahead, so a recheck still follows.
        if (!isLimit && info.limitStartTime > 0 && lastTime <= 0 && lastTime > -60000) {
            lastTime = 10000;
        }
        // Concert mode, an active limit or no upcoming start cancels any pending recheck.
        if (LiveRoomConfig.isConcertMode() || isLimit || lastTime <= 0) {
            handler.removeCallbacks(endCheckRunnable);
            return;
        }
        if (endCheckRunnable == null) {
            endCheckRunnable = new Runnable() {
                @Override
                public void run() {
                    // The recheck restarts a running timer from now and asks for the status
                    // without polling.
                    if (watchStartTime > 0) {
                        watchStartTime = SystemClock.elapsedRealtime();
                    }
                    requestLimitStatus(false, false, false);
                }
            };
        }
        handler.removeCallbacks(endCheckRunnable);
        // Fires 10 s after the start; for example a start 50 s ahead runs after 60 s, and one 20 s
        // ago runs after 20 s.
        handler.postDelayed(endCheckRunnable, lastTime + 10000);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ViewerStateEvent e) {
        layoutOverlay(fullScreen, LiveRoomConfig.isLimitOverlayOn());
    }

    /**
     * Room visibility changes: showing lifts the limit once the concert has started and clears the
     * limit flag; hiding requests the status with fromVideo, which then calls onPageHidden.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LiveRoomStateEvent event) {
        if (isReleased() || event == null) return;
        if (event.visible) {
            if (inLimitRoom && isConcertStarted()) {
                stopLimitPlayback();
            }
            disableLimitFlag();
        }
        if (!event.visible)
            requestLimitStatus(false, false, true);
    }

    /**
     * Limit type, plus for normal concerts "_vip_price" when shouldTag is set; for example type 5,
     * VIP, VIP price 18 give "5_1_18".
     */
    private String getLimitTypeTag(boolean shouldTag) {
        if (roomLimitInfo == null) return "";
        StringBuilder stat = new StringBuilder(String.valueOf(roomLimitInfo.getLimitType()));
        if (shouldTag && roomLimitInfo.isNormalConcertType()) {
            stat.append("_").append(roomLimitInfo.isVip() ? "1" : "0").append("_").append(
                    String.valueOf(roomLimitInfo.isVip() ? roomLimitInfo.ticketVipPrice : roomLimitInfo.ticketPrice));
        }
        return stat.toString();
    }

    private Map<String, String> getStatParams() {
        return buildStatParams(true);
    }

    /**
     * Returns an empty map when no info is known.
     */
    private Map<String, String> buildStatParams(boolean needSuffix) {
        final Map<String, String> params = new HashMap<>();
        if (roomLimitInfo != null) {
            params.put("", roomLimitInfo.getConcertStrId());
            params.put("", roomLimitInfo.canTryWatch() ? "1" : "0");
            params.put("", getLimitTypeTag(needSuffix));
        }
        return params;
    }

    /**
     * Overrides only the overlay height; width and margins keep their last layout.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(LiveRoomLayoutEvent event) {
        if (overlayView == null) return;
        if (tryWatchRow == null) return;
        RelativeLayout.LayoutParams rootLp = (RelativeLayout.LayoutParams) overlayView.getLayoutParams();
        rootLp.height = event.getHeight();
        overlayView.setLayoutParams(rootLp);
    }

    /**
     * After a ticket purchase: a showing kick dialog is closed and the limit lifted; otherwise
     * visible polling confirms the ticket.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(TicketBuyEvent event) {
        if (event == null || isReleased()) return;
        StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_ticket_buy_success.getKey(), String.valueOf(roomId));
        Logger.d("RoomLimitDelegate", "音乐人演唱会门票购买完成event startPolling check ticket.");
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
            kickDialog = null;
            stopLimitPlayback();
        } else {
            restartPolling(false, true);
        }
    }

    /**
     * Marks the page hidden; the request runs once the page has also been shown.
     */
    public void onPageHidden() {
        hiddenReady = true;
        if (shownReady)
            tryRequestLimit();
    }

    /**
     * Marks the page shown; the request runs once the page has also been hidden.
     */
    public void onPageShown() {
        shownReady = true;
        if (hiddenReady)
            tryRequestLimit();
    }

    private boolean isMusicianConcertActive() {
        return inLimitRoom && roomLimitInfo != null && roomLimitInfo.isMusicianConcertType();
    }

    /**
     * In a limit room, or while the room is visible, nothing is fetched unless a musician concert
     * is active.
     */
    private void tryRequestLimit() {
        if ((inLimitRoom || LiveRoomConfig.isRoomVisible()) && !isMusicianConcertActive()) return;
        fetchLimitInfo(false, false);
    }

    /**
     * Fetches musician limit info and applies it; skipped on other hosts, in concert modes and in
     * room types A, B and C.
     */
    private void fetchLimitInfo(final boolean notify, final boolean fromPopup) {
        // Only main and standalone hosts use this endpoint.
        if (!AppEnv.isMainHost() && !AppEnv.isStandaloneHost()) return;
        if(LiveRoomConfig.isConcertMode()) return;
        if(LiveRoomConfig.isRoomTypeA() || LiveRoomConfig.isRoomTypeB() || LiveRoomConfig.isRoomTypeC() || LiveRoomConfig.isConcertModeAlt())
            return;
        MusicianProtocol.requestLimitInfo(LiveRoomConfig.getRoomId(), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLimitInfo((SocketDataInfo.RoomLimitInfo) result);
            }

            public void handleLimitInfo(SocketDataInfo.RoomLimitInfo info) {
                if (isReleased()) return;
                if (info == null) return;
                long elapsed;
                // The timer start is the existing one; otherwise now when the player is playing
                // outside concert mode, otherwise 0, which leaves try-watch unscheduled.
                if (watchStartTime <= 0) {
                    if (params != null && params.getPlayerController() != null && params.getPlayerController().getPlayer() != null
                            && params.getPlayerController().getPlayer().isPlaying() && !LiveRoomConfig.isConcertMode()) {
                        elapsed = SystemClock.elapsedRealtime();
                    } else {
                        elapsed = 0;
                    }
                } else {
                    elapsed = watchStartTime;
                }
                applyLimitStatus(notify, fromPopup, elapsed, info.isRoomLimit(), info);
                // Only the first response of a room visit sends the limited-room-enter statistic.
                if (firstInfoPending) {
                    firstInfoPending = false;
                    if (info.isRoomLimit()) {
                        String isLoginStr = UserSession.isLoggedIn() ? "1" : "0";
                        // "1" when the user is logged out or has no remaining try-watch time,
                        // otherwise "0".
                        String hasTryWatchTimeStr = (!UserSession.isLoggedIn() || info.remainTryWatchTime <= 0) ? "1" : "0";
                        StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_user_limited_room_enter.getKey(), String.valueOf(roomId), hasTryWatchTimeStr, isLoginStr);
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String error) {
                if (notify) scheduleRetry(fromPopup);

                StatisticsReporter.onEvent(AppEnv.getContext(), FAStatisticsKey.fx_kglive_musician_interface_request_fail.getKey(), String.valueOf(roomId));
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    @Override
    public void subscribeSocket(long roomId) {
        SocketManager.subscribeMessages(roomId, this, new int[]{});
    }

    /**
     * Handles room socket messages after filtering out empty, zero-user and mismatched messages
     * and anything received in concert mode.
     */
    @Override
    public void onSocketMessage(SocketMessage msg) {
        if (isReleased() || msg == null || TextUtils.isEmpty(msg.content) || msg.userId == 0 || msg.userId != RoomStateHelper.getOnlineCount()
                || LiveRoomConfig.isConcertMode())
            return;

        Logger.d("RoomLimitDelegate", "socket msg:" + msg.content);
        // Command 305201 carries a time value; command 305202 carries a kick notice nested under
        // "content". Parse errors are printed and the message dropped.
        if (msg.cmd == 305201) {
            try {
                JSONObject map = new JSONObject(msg.content);
                handleServerTime(map.getLong("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.cmd == 305202) {//限制房间踢出通知
            try {
                JSONObject body = new JSONObject(msg.content);
                JSONObject contentBody = body.optJSONObject("content");
                if (contentBody != null) {
                    RoomLimitKickSocketEntity entity = GsonUtil.fromJson(contentBody.toString(), RoomLimitKickSocketEntity.class);
                    showKickDialog(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows at most one kick dialog. The web variant opens the link on OK and sends message 3401
     * on cancel; the plain variant dismisses and sends 3401 on OK.
     */
    private void showKickDialog(final RoomLimitKickSocketEntity entity) {
        if (isReleased()) return;
        if (kickDialog != null && kickDialog.isShowing()) return;
        if (entity.isNeedJumpWeb()) {
            kickDialog = DialogUtils.showWebJumpDialog(getContext(), entity.getKickTips(), entity.webBtn, entity.getExitBtnTx(), false, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    AppFacade.showBrowser(getContext(), entity.webLink);
                    pendingRefresh = false;
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    sendMessage(MessageFactory.obtain(3401));
                }
            });
        } else {
            kickDialog = DialogUtils.showSimpleDialog(getContext(), "", entity.getKickTips(), entity.getExitBtnTx(), false, new DialogCallbacks.DialogClickListener() {
                @Override
                public void onOKClick(DialogInterface dialog) {
                    dialog.dismiss();
                    sendMessage(MessageFactory.obtain(3401));
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                }
            });
        }
        // When the kick also stops the video, state becomes 3 and message 653 is sent before the
        // dialog appears.
        if (entity.isNeedStopVideo()) {
            limitState = 3;
            sendMessage(createMessage(653, 3));
        }
        kickDialog.show();
    }

    /**
     * Stores the socket time, then decides on a refetch: always when no limit info is held or the
     * room is not limited.
     */
    private void handleServerTime(long serverTime) {
        this.serverTime = serverTime;
        if (roomLimitInfo == null || !inLimitRoom) {
            fetchLimitInfo(false, false);
            return;
        }
        // For a musician concert: refetch when the concert has ended, or when it has started and
        // the held info was stamped before the start. For example start 1000, stamp 900, time 1001
        // refetch once; the new info is stamped 1001, so later ticks do not. Info stamped 0 never
        // triggers the start refetch.
        if (roomLimitInfo.isMusicianConcertType()) {
            if (serverTime >= roomLimitInfo.concertEndTime) {
                fetchLimitInfo(false, false);
            } else if (serverTime > roomLimitInfo.concertStartTime && roomLimitInfo.checkedAtServerTime > 0 && roomLimitInfo.checkedAtServerTime < roomLimitInfo.concertStartTime) {
                fetchLimitInfo(false, false);
            }
        }
    }

    /**
     * Only two names are used; every other room reports "NONE_LIMIT".
     */
    private String getLimitTypeName() {
        if (inLimitRoom && roomLimitInfo != null && roomLimitInfo.isMusicianConcertType())
            return "MUSICIAN_CONCERT_LIMIT";
        return "NONE_LIMIT";
    }

    @Override
    public void onRoomMessage(int code, JSONObject data) {
    }

    /**
     * Turns the global limit flag on, only for room type D without an active limit, outside types
     * A, B and C, and with blur enabled.
     */
    private void checkLimitState() {
        if (isReleased()) return;
        if (!LiveRoomConfig.isRoomTypeD() || LiveRoomConfig.isLimitActive() || LiveRoomConfig.isRoomTypeA() || LiveRoomConfig.isRoomTypeB() || LiveRoomConfig.isRoomTypeC())
            return;
        if(!AppConstants.isLimitBlurEnabled()) return;
        // With the concert-room limit switch on, the alternate concert mode turns the flag on
        // without looking at the info.
        if(AppConstants.isConcertRoomLimitEnabled()) {
            if(LiveRoomConfig.isConcertModeAlt() && LiveRoomConfig.isRoomTypeD()) {
                enableLimitFlag();
                return;
            }
        }
        // Otherwise valid, current musician concert info is needed, and the flag turns on only
        // while that concert is in progress.
        if (roomLimitInfo == null || roomLimitInfo.isInvalid || roomLimitInfo.isInvalidConcert() || !roomLimitInfo.isMusicianConcertType())
            return;
        if (roomLimitInfo.isInMusicianConcert()) {
            enableLimitFlag();
        }
    }

    /**
     * Sends message 205343 only when the flag actually changes, so repeated calls send nothing.
     */
    private void enableLimitFlag() {
        if (!LiveRoomConfig.isLimitActive()) {
            LiveRoomConfig.setLimitFlag(true);
            sendMessage(createMessage(205343, new LiveRoomLimitEvent(true, "")));
        }
    }

    private void disableLimitFlag() {
        if (LiveRoomConfig.isLimitActive()) {
            LiveRoomConfig.setLimitFlag(false);
            sendMessage(createMessage(205343, new LiveRoomLimitEvent(false)));
        }
    }

    /**
     * Asks for a frame tagged 102; the answer arrives as PlayerStateEvent type 41.
     */
    private void captureFrame() {
        if(playerView == null) return;
        CaptureVideoFrameManager.getInstance().requestFrame(playerView, 102);
    }

    /**
     * Player events: type 1003 for this room re-closes the door over a shown cover; type 41
     * delivers the captured frame.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(PlayerStateEvent event) {
        if (event == null || isReleased()) return;

        // Applies only while a cover state (2 or 3) is shown with blur and the limit active.
        if (event.type == 1003 && roomId > 0 && roomId == event.roomId
                && (limitState == 3 || limitState == 2) && shouldBlur() && LiveRoomConfig.isLimitActive()) {
            setCloseDoorProgress(1.0F);
        }

        // Frames are used only while request 102 is pending, so frames asked for by other code are
        // ignored.
        if (event.type == 41) {
            if (!CaptureVideoFrameManager.getInstance().hasPendingRequest(102)) {
                return;
            }
            if (event.data != null) {
                // Width is in the high 16 bits and height in the low 16; for example extra
                // 0x02D00500 gives 720 by 1280.
                final int w = (event.extra & 0xffff0000) >> 16;
                final int h = event.extra & 0xffff;
                final byte[] da = (byte[]) event.data;
                startBlurFromFrame(da, w, h);
            } else {
                Logger.d("RoomLimitDelegate", "");
            }
        }
    }

    /**
     * Decodes and blurs the frame off the main thread, then back on handler cancels the 800 ms
     * fallback and animates with the blurred bitmap.
     */
    private void startBlurFromFrame(final byte[] data, int w, int h) {
        if (data != null && w > 0 && h > 0) {
            final int color = getRes().getColor(ResourceIds.ColorRes.limit_blur_mask);
            final int width = w;
            final int height = h;
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // On any exception only a log is written, and the posted fallback still
                        // animates without a bitmap.
                        Bitmap bmp = ImageDecodeUtils.decodeToBitmap(width, height, data);
                        final Bitmap blurBmp = BitmapUtil.blurBitmap(getContext(), color, bmp, width, height, 20, 6);
                        if (handler != null)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (blurRunnable != null)
                                        handler.removeCallbacks(blurRunnable);
                                    playBlurAnimation(blurBmp);
                                }
                            });
                    } catch (Exception e) {
                        Logger.e("RoomLimitDelegate", "startVideoBlurLimit fail:" + e);
                    }
                }
            };
            BackgroundExecutor.getInstance().execute(task);
        }
    }

    /**
     * Clamps progress into 0..1 before passing it to the player; without a player it does nothing.
     */
    private void setCloseDoorProgress(float progress) {
        if (getVideoPlayer() != null) {
            if (progress < 0) {
                progress = 0;
            } else if (progress > 1) {
                progress = 1;
            }
            getVideoPlayer().setCloseDoorProgress(progress);
        }
    }

    /**
     * Removes the close-door effect from the player, when there is one.
     */
    private void clearCloseDoor() {
        if (getVideoPlayer() != null) {
            getVideoPlayer().removeCloseDoorEffect();
        }
    }

    /** The room's picture (its video size and close-door effect), from the page's media context. */
    private MediaView getVideoPlayer() {
        return params != null ? params.getMediaHolder().getMediaView() : null;
    }

    /**
     * Returns a fixed prompt per limit type: one for types 1 and 2, another for 4, another for 5
     * and 1099, and "" for 3 and any other type.
     */
    private String getLimitHint(int type) {
        String res = "";
        switch (type) {
            case 1:
            case 2:
                res = "如你已是VIP，请";
                break;
            case 3:
                break;
            case 4:
                res = "如你已是VIP/音乐包用户，请";
                break;
            case 5:
            case 1099:
                res = "如你已购票，请";
                break;
            default:
                break;
        }
        return res;
    }

}
