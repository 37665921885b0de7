/*
 * Decides where the overlay holding the full-screen, perspective and cast-screen buttons sits in
 * the live room, and when each button is visible. bindRootView must run first: it caches the root
 * and the three buttons and positions them. After that, lifecycle callbacks, orientation and
 * screen-state callbacks, and onEventMainThread handlers for room, video-size and PK-bar events
 * recompute visibility and call updateLayout. Castle-PK state lives in static LiveRoomConfig
 * flags: onCastlePkStatus sets the flag and arms a 10-second Rx timer, and the timer clears it.
 * processCastlePkEnd and notifyOrientationSwitch then post bus events and may send message 12000
 * with false.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.RoomAvailabilityChecker;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.castscreen.CastScreenSettingActivity;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.helper.FitSupportChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.BlpkFullscreenTracker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.BusinessIdEnum;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoCarrier;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoHolder;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event.CastlePkStreamInfoRecord;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PkBarHeightEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.horizontal.helper.HorizontalGameHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.drawable.GuideBackgroundDrawable;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent;
import com.zaltatro.fanxing.allinone.watch.player.state.PlayerStateManager;
import com.zaltatro.fanxing.allinone.watch.selectperspective.controller.PerspectiveSelector;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 直播间全屏、视角选择和投屏按钮的显示控制。
 */
public class LiveRoomFullScreenController extends LiveRoomMediaBase implements LiveRoomLifecycleListener, LiveRoomCommonListener {
    private View rootView;
    private ImageView fullScreenButton;
    private ImageView castButton;
    private View perspectiveButton;
    private PerspectiveSelector perspectiveSelector;
    /**
     * Video height in pixels, set from the render view, a VideoSizeEvent or a 9:16 screen-width
     * fallback; updateLayout may cap it at 3/4 of the screen width.
     */
    private int videoHeight;
    /**
     * Offset from LiveRoomConfig added to the video height when placing the overlay below the
     * video in non-portrait rooms; refreshed on bind, room refresh and view reset.
     */
    private int contentTopOffset;
    /**
     * Set only through setCastlePkActive; when true, both click paths send empty message 20518.
     */
    private boolean castlePkActive = false;
    private View videoSurfaceView;
    /**
     * Guide popup from showFullScreenGuide; it is dismissed when the screen goes horizontal and
     * cleared by the 3-second auto-dismiss runnable.
     */
    private EasyPopupWindow guidePopup;
    /**
     * Height reported by PkBarHeightEvent; zero means no bar is known, and calcButtonTopMargin
     * then falls back to fixed dp offsets.
     */
    private int pkBarHeight = 0;

    // 城堡pk状态10秒延时重置
    private rx.Subscription delayedResetSubscription = null;

    public LiveRoomFullScreenController(Activity activity, MediaContext ctx) {
        super(activity, ctx);
    }

    /**
     * Entry point that must precede every other method: until it runs, rootView and the button
     * fields are null, and most methods silently do nothing. It positions the root before wiring
     * the buttons.
     */
    @Override
    public void bindRootView(View rootView) {
        super.bindRootView(rootView);
        if (rootView != null) {
            this.rootView = rootView;
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            // The offset is read before updateLayout, because updateLayout uses it for the top
            // margin in non-portrait rooms.
            this.contentTopOffset = LiveRoomConfig.getContentTopOffset();

            updateLayout();

            bindFullScreenButton(rootView);
            bindPerspectiveButton(rootView);
            bindCastButton(rootView);
        }
    }

    /**
     * true removes the root from layout (GONE); false still keeps it unseen but reserving space
     * (INVISIBLE), so showRootView is the only call here that makes it visible again.
     */
    public void setHiddenState (boolean hiddenState){
        if (rootView != null){
            rootView.setVisibility(hiddenState ? View.GONE : View.INVISIBLE);
        }
    }

    public void showRootView (){
        // In a portrait cast-screen room that is in audio-only mode, the root stays as it is,
        // matching the hide done by the RoomStateEvent handler.
        if (LiveRoomConfig.isAudioOnlyMode() && LiveRoomConfig.isCastScreenRoom() && LiveRoomConfig.isPortraitLiveRoom()){
            return;
        }
        if (rootView != null){
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the cast feature is on, the host is valid and the room is a portrait
     * cast-screen room. For event types 4 and 7, audio-only mode hides the root and any other mode
     * shows it again.
     */
    public void onEventMainThread(RoomStateEvent event) {
        if (event != null && castButton != null && AppConstants.isCastScreenEnabled() && !isHostInvalid() &&
                LiveRoomConfig.isCastScreenRoom() && LiveRoomConfig.isPortraitLiveRoom()){
            if (event.getType() == 4 || event.getType() == 7){
                if (LiveRoomConfig.isAudioOnlyMode()){
                    setHiddenState(true);
                }else {
                    showRootView();
                }
            }
        }
    }

    /**
     * Wires the cast button, then sets its first visibility. findViewById is not null-checked
     * before setOnClickListener, so the layout must contain cast_screen_button.
     */
    private void bindCastButton(View rootView) {
        castButton = rootView.findViewById(ResourceIds.IdRes.cast_screen_button);
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops taps that come within the one-second throttle window. Each of the three
                // refusals below shows a toast and reports result "0" before returning.
                if (!ClickThrottle.tryAcquireEvery1000ms()) {
                    return;
                }
                if (LiveRoomConfig.isTrialViewing()) {
                    FxToast.showText(getContext(), "试看期间不能投屏", Toast.LENGTH_LONG);
                    StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.
                            fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }
                if (TextUtils.isEmpty(LiveRoomConfig.getCastScreenSource())) {
                    FxToast.showText(getContext(), "投屏失败", Toast.LENGTH_LONG);
                    StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.
                            fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }
                if (LiveRoomConfig.isViewingRestricted()) {
                    FxToast.showText(getContext(), "限制观看时，投屏功能不可用", Toast.LENGTH_LONG);
                    StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.
                            fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }

                // In horizontal mode, message 12000 with false is sent before the cast settings
                // screen is started.
                if (LiveRoomConfig.isHorizontal()) {
                    sendMessage(MessageFactory.obtainMessage(12000, false));
                }

                // Result "1" is reported only after every refusal check has passed.
                StatisticsReporter.onEvent(getHostActivity(), FAStatisticsKey.
                        fx_kglive_room_tv_projection_result.getKey(), "1");
                CastScreenSettingActivity.start(getContext());
            }
        });


        // With the feature disabled, the button is hidden and the room checks below are skipped.
        // Otherwise it shows only for a cast-screen room that is not horizontal.
        if (!AppConstants.isCastScreenEnabled() && castButton != null) {
            castButton.setVisibility(View.GONE); //隐藏投屏按钮
            return;
        }

        if (LiveRoomConfig.isCastScreenRoom() && !LiveRoomConfig.isHorizontal()) {
            if (castButton != null) {
                castButton.setVisibility(View.VISIBLE); //显示投屏按钮
            }
        } else {
            if (castButton != null) {
                castButton.setVisibility(View.GONE);  //隐藏投屏按钮
            }
        }
    }

    /**
     * A click is forwarded to the selector only if setPerspectiveSelector has already set one.
     */
    private void bindPerspectiveButton(View rootView) {
        perspectiveButton = rootView.findViewById(ResourceIds.IdRes.perspective_button);
        perspectiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perspectiveSelector != null) {
                    perspectiveSelector.onEntryClick();
                }
            }
        });
    }

    /**
     * The click handler runs its guards in order: valid host, one-second throttle, room
     * availability, player busy or locked, then castle PK. Only a click that is not horizontal
     * gets to the final branch.
     */
    private void bindFullScreenButton(View rootView) {
        fullScreenButton = rootView.findViewById(ResourceIds.IdRes.full_screen_button);
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    if (RoomAvailabilityChecker.isUnavailable(activity)) {
                        FxToast.showRes((Context) getHostActivity(), ResourceIds.StringRes.full_screen_unavailable, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (PlayerStateManager.getInstance().isBusy() || PlayerStateManager.getInstance().isLocked()) {
                        FxToast.showRes((Context) getHostActivity(), ResourceIds.StringRes.full_screen_busy, Toast.LENGTH_SHORT);
                        return;
                    }
                    // During castle PK, message 20518 replaces the normal full-screen request and
                    // the statistics.
                    if (castlePkActive) {// 城堡pk中
                        sendMessage(obtainEmptyMessage(20518));
                        return;
                    }

                    if (!LiveRoomConfig.isHorizontal()) {
                        // Big rooms send empty message 205337; other rooms send 12000 with true.
                        // Both branches report the same click statistic, and game rooms add a
                        // game-specific one.
                        if (LiveRoomConfig.isBigRoom()) {
                            sendMessage(obtainEmptyMessage(205337));
                        } else {
                            sendMessage(MessageFactory.obtainMessage(12000, true));
                        }
                        StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_kglive_land_switch_click.getKey(),
                                LiveRoomConfig.getStatisticsRoomType());

                        if(LiveRoomConfig.isGameLiveRoom()) {
                            StatisticsReporter.onEvent(
                                    getContext(),
                                    FAStatisticsKey.fx_game_fullscreen_click.getKey(),
                                    "1");
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-reads the top offset and re-lays out the root after a room refresh, unless the host is
     * invalid.
     */
    public void onEventMainThread(RoomRefreshEvent event) {
        if (!isHostInvalid()) {
            this.contentTopOffset = LiveRoomConfig.getContentTopOffset();
            updateLayout();
        }
    }

    /**
     * Returns the controller to a neutral state: the PK bar height is cleared, the layout is
     * recomputed, all three buttons are hidden, any pending castle-PK timer is cancelled and the
     * static castle-PK flags are reset.
     */
    @Override
    public void onViewReset() {
        // Cleared before updateLayout so calcButtonTopMargin does not use a stale PK bar height.
        this.pkBarHeight = 0;
        this.contentTopOffset = LiveRoomConfig.getContentTopOffset();
        updateLayout();

        // 隐藏各入口按钮
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.GONE);
        }

        if (perspectiveButton != null) {
            perspectiveButton.setVisibility(View.GONE);
        }

        if (castButton != null) {
            castButton.setVisibility(View.GONE);
        }
        // 取消定时任务
        cancelDelayedReset();

        Logger.debug("test_cpk_viewreset", "setIsInCastlePk false");
        // These static flags are shared through LiveRoomConfig; onShow resets them to the same
        // values.
        LiveRoomConfig.setIsInCastlePk(false);
        LiveRoomConfig.setCastlePkLayoutReady(false);
        LiveRoomConfig.castlePkStreamType = -123;
    }

    /**
     * Makes the root visible again and, like onViewReset, clears the PK bar height, the pending
     * timer and the castle-PK flags, but does not touch button visibility.
     */
    @Override
    public void onShow() {
        super.onShow();

        pkBarHeight = 0;

        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        cancelDelayedReset();

        LiveRoomConfig.setIsInCastlePk(false);
        LiveRoomConfig.setCastlePkLayoutReady(false);
        LiveRoomConfig.castlePkStreamType = -123;
    }

    /**
     * Horizontal mode hides the full-screen and cast buttons and dismisses the guide. Returning to
     * portrait shows them again under room-type rules and tracks an "exit" event.
     */
    @Override
    public void onHorizontalStateChanged(boolean isHorizontal) {
        // 根据横竖屏切换，显示或隐藏全屏和投屏按钮
        if (isHorizontal) {
            if (fullScreenButton != null) {
                fullScreenButton.setVisibility(View.GONE);
            }

            if (castButton != null) {
                castButton.setVisibility(View.GONE);
            }
            if (guidePopup != null){
                guidePopup.dismiss();
            }
        } else {
            // Since && binds tighter than ||, this reads: (fit supported and not a portrait room)
            // or (game room and not a portrait room) or big room. showFullScreenButton still
            // applies its own guards.
            if (FitSupportChecker.isFitSupported() && !LiveRoomConfig.isPortraitLiveRoom() || (LiveRoomConfig.isGameLiveRoom() && !LiveRoomConfig.isPortraitLiveRoom())
                    || LiveRoomConfig.isBigRoom()) {
                showFullScreenButton();
            }

            // Unlike bindCastButton, this check has no isHorizontal test, because this branch only
            // runs when not horizontal.
            if (AppConstants.isCastScreenEnabled() && LiveRoomConfig.isCastScreenRoom()) {
                if (castButton != null) {
                    castButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (castButton != null) {
                    castButton.setVisibility(View.GONE);
                }
            }

            BlpkFullscreenTracker.INSTANCE.trackFullscreenClick("exit");
        }
    }

    /**
     * State 1 shows the full-screen button for fit-supported or non-portrait game rooms while not
     * horizontal, unless the game guide is showing. Other states keep it only for landscape-video
     * rooms outside screen mode 2. The layout is recomputed in every case.
     */
    @Override
    public void onScreenStateChanged(int currentState) {
        if (isHostInvalid()) {
            return;
        }
        if (currentState == 1) {
            if ((FitSupportChecker.isFitSupported() || LiveRoomConfig.isGameLiveRoom() && !LiveRoomConfig.isPortraitLiveRoom())
                    && !LiveRoomConfig.isHorizontal()) {
                if (LiveRoomConfig.isGameLiveRoom() && LiveRoomConfig.isGameGuideEnabled() && HorizontalGameHelper.isGuideShowing()) {
                    return;
                }
                // fullScreenButton is used here without a null check, so this path assumes
                // bindRootView found the button.
                fullScreenButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (LiveRoomConfig.isLandscapeVideoRoom() && fullScreenButton != null) {
                // Screen mode 2 hides the button. Otherwise it is shown only if it is not already
                // visible and the screen is not horizontal.
                if (LiveRoomConfig.getScreenMode() == 2) {
                    fullScreenButton.setVisibility(View.GONE);
                } else if (fullScreenButton.getVisibility() != View.VISIBLE && !LiveRoomConfig.isHorizontal()) {
                    fullScreenButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (fullScreenButton != null) {
                    fullScreenButton.setVisibility(View.GONE);
                }
            }
        }
        updateLayout();
    }

    public void hideFullScreenButton() {
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * Each guard returns early and leaves visibility unchanged. Only the last step can make the
     * button visible; nothing here hides it.
     */
    public void showFullScreenButton() {
        // API level 26 is Android 8.0. On that release, landscape-video and game rooms never get
        // the button when isAppTypeOne is true.
        if (AdapterBase.isAppTypeOne() && Build.VERSION.SDK_INT == 26 &&
                (LiveRoomConfig.isLandscapeVideoRoom() || LiveRoomConfig.isGameLiveRoom()))
            return;

        if (LiveRoomConfig.isPortraitLiveRoom()) {
            return;
        }

        // While the horizontal-game guide is showing in a game room with the guide enabled, the
        // button stays hidden so it does not overlap the guide.
        if (LiveRoomConfig.isGameLiveRoom() && LiveRoomConfig.isGameGuideEnabled() && HorizontalGameHelper.isGuideShowing()) {
            return;
        }

        if (LiveRoomConfig.isPortraitLiveRoom()) {
            return;
        }

        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes whatever perspectiveButton currently holds to the selector; that field is null until
     * bindRootView runs.
     */
    public void setPerspectiveSelector(PerspectiveSelector perspectiveSelector) {
        this.perspectiveSelector = perspectiveSelector;
        perspectiveSelector.bindEntryView(perspectiveButton);
    }

    /**
     * Stores the reported PK bar height and re-lays out; portrait rooms use it through
     * calcButtonTopMargin.
     */
    public void onEventMainThread(PkBarHeightEvent event) {
        if (event != null) {
            if (isHostInvalid()) {
                return;
            }
            pkBarHeight = event.getHeight();
            updateLayout();
        }
    }

    /**
     * Top margin for portrait rooms. The base is the top bar height plus the status bar plus 10dp.
     * Example at density 3 with a 120px bar and a 72px status bar: base 222px; restricted viewing
     * outside PK adds 25dp, giving 297px.
     */
    private int calcButtonTopMargin() {
        int topMargin;
        int marginDp10 = DisplayUtils.dip2px(getContext(), 10); // 10dp的高度
        int marginDp25 = DisplayUtils.dip2px(getContext(), 25);
        int marginDp37 = DisplayUtils.dip2px(getContext(), 37); // 37dp的高度
        int marginDp27 = DisplayUtils.dip2px(getContext(), 27); // 27dp的高度
        int marginDp57 = DisplayUtils.dip2px(getContext(), 57); // 57dp的高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight(getContext());
        int leaderboardHeight = (int) getResources().getDimension(ResourceIds.DimenRes.top_bar_height);

        topMargin = leaderboardHeight + marginDp10 + statusBarHeight;
        if (LiveRoomConfig.isInPk()) {
            // A known PK bar height replaces the base: the result is 27dp below the bar, so a
            // 300px bar at density 3 gives 81+300=381px, whatever the status bar height.
            if (pkBarHeight > 0) {
                return marginDp27 + pkBarHeight;
            }else {
                // With no bar height known during PK, the offset is 57dp under restricted viewing
                // and 37dp otherwise.
                if (LiveRoomConfig.isViewingRestricted()) {
                    topMargin += marginDp57;
                } else {
                    topMargin += marginDp37;
                }
            }
        }else{
            if (LiveRoomConfig.isViewingRestricted()) {
                topMargin += marginDp25;
            }
        }
        return topMargin;
    }

    /**
     * Only RelativeLayout params are adjusted; any other parent leaves the root where it is.
     * Portrait rooms pin it to the left below the top bar. Other rooms pin it to the right, just
     * above the bottom edge of the video.
     */
    private void updateLayout() {
        if (rootView != null) {
            ViewGroup.LayoutParams rawParams = rootView.getLayoutParams();
            if (rawParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rawParams;
                int dp16 = DisplayUtils.dip2px(getContext(), 10);
                int dpTop = DisplayUtils.dip2px(getContext(), 34);
                if (LiveRoomConfig.isPortraitLiveRoom()) {
                    params.leftMargin = dp16;
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // Clearing the opposite alignment rule is needed, because rules set by an
                    // earlier call remain on the shared params after orientation changes.
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    params.topMargin = calcButtonTopMargin();
                } else {
                    // The real render-view height is read only when the player reports a positive
                    // video height and the whole view chain is present; otherwise the previous
                    // videoHeight is kept.
                    if (mediaContext != null
                            && mediaContext.getPlayer() != null
                            && mediaContext.getPlayer().getVideoHeight() > 0 && mediaContext.getViewProvider() != null && mediaContext.getViewProvider().getPlayerContainer() != null) {
                        videoSurfaceView = mediaContext.getViewProvider().getPlayerContainer().getRenderView();
                        if (videoSurfaceView != null){
                            videoHeight = videoSurfaceView.getHeight();
                        }
                    }
                    // Fallback for a 16:9 video spanning the screen width: 1080px wide gives
                    // 1080*9/16=607px.
                    if (videoHeight <= 0) {
                        videoHeight = DisplayUtils.getScreenWidth((Context) activity) * 9 / 16;
                    }
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                    params.rightMargin = dp16;
                    // This margin is computed again at the end of the method after the height cap,
                    // and that second assignment is the value that is kept.
                    params.topMargin = contentTopOffset + videoHeight - DisplayUtils.dip2px(getContext(), 5) - dpTop;
                    // 视频高度超过屏幕宽度的3/4时按3/4计算
                    if (mediaContext != null && mediaContext.getViewProvider() != null &&
                            mediaContext.getViewProvider().getPlayerContainer() != null && !mediaContext.getViewProvider().getPlayerContainer().isFixedSize() && !LiveRoomConfig.isPortraitLiveRoom() && !LiveRoomConfig.isHorizontal()
                            && (videoHeight*1.0f/DisplayUtils.getScreenWidth(getContext()) > 0.75f)){
                        // Example: a 900px video on a 1080px screen gives 900/1080≈0.83>0.75, so
                        // the height becomes 810px. This runs only for a non-fixed-size container
                        // when not horizontal.
                        videoHeight = DisplayUtils.getScreenWidth((Context) activity) * 3 / 4;
                    }
                    // Example at density 3 with offset 200 and height 810: 200+810-15-102=893px. A
                    // big non-game room subtracts another 15dp (45px), giving 848px.
                    if (LiveRoomConfig.isBigRoom() && !LiveRoomConfig.isGameLiveRoom()){
                        params.topMargin = contentTopOffset + videoHeight - DisplayUtils.dip2px(getContext(), 5) - dpTop - DisplayUtils.dip2px(getContext(), 15);
                    }else{
                        params.topMargin = contentTopOffset + videoHeight - DisplayUtils.dip2px(getContext(), 5) - dpTop;
                    }
                }
            }
        }
    }

    /**
     * The height is stored even in horizontal mode, so the next updateLayout after returning to
     * portrait uses it; the re-layout itself is skipped while horizontal.
     */
    public void onEventMainThread(VideoSizeEvent videoSizeEvent) {
        videoHeight = videoSizeEvent.height;
        if (!LiveRoomConfig.isHorizontal()) {
            updateLayout();
        }
    }

    /**
     * Only the flag is stored; the type argument has no effect here.
     */
    public void setCastlePkActive(boolean castlePkActive, int type) {
        this.castlePkActive = castlePkActive;
    }


    /**
     * Shows the hint once: the preference defaults to true and is written false right after
     * showing. A null button skips the hint and leaves the preference unchanged.
     */
    public void showFullScreenGuide() {
        boolean isGuidePopupFirstShow = (boolean) SpHelper.get(getContext(), "HORIZONTAL_GAME_PK_FULLSCREEN_GUIDE", true);
        // 引导只显示一次
        if (isGuidePopupFirstShow && fullScreenButton != null) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(ResourceIds.ColorRes.guide_text_color));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setText("切换到横屏，更爽更好看！");
            textView.setGravity(Gravity.CENTER);
            final GuideBackgroundDrawable drawable = new GuideBackgroundDrawable();
            drawable.setArrowSize(DisplayUtils.dip2px(getContext(), 5), DisplayUtils.dip2px(getContext(), 10));
            drawable.setArrowPosition(0);
            // The drawable is tied to the anchor button so that its arrow can point at it; it is
            // released when the popup is dismissed.
            drawable.attachTo(textView, fullScreenButton);
            drawable.setFillColor(Color.parseColor("#F0FFFFFF"));
            textView.setBackground(drawable);

            // A fixed 176x38dp popup that can be focused and dismissed by touching outside it,
            // shown below the full-screen button.
            guidePopup = EasyPopupWindow.create()
                    .setContentView(textView)
                    .setWidth(DisplayUtils.dip2px(getContext(), 176))
                    .setHeight(DisplayUtils.dip2px(getContext(), 38))
                    .setFocusAndOutsideEnable(true)
                    .setOutsideTouchable(true)
                    .setFocusable(true)
                    .setNeedReMeasure(true)
                    .setContext(activity)
                    .apply();
            guidePopup.showAtAnchorView(fullScreenButton, 0, 1, 0, 0);
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    drawable.release();
                }
            });
            // Auto-dismisses after 3 seconds and clears the field. The runnable uses guidePopup
            // directly, so it relies on nothing else setting the field to null first.
            fullScreenButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    guidePopup.dismiss();
                    guidePopup = null;
                }
            }, 3000);
            SpHelper.put(getContext(), "HORIZONTAL_GAME_PK_FULLSCREEN_GUIDE", false);
        }

    }

    /**
     * Acts only in game rooms while the horizontal-game guide is showing. Entering PK hides the
     * button and, when horizontal, sends message 12000 with false; other modes show the button
     * again outside horizontal and portrait rooms.
     */
    @Override
    public void onRoomModeChanged(LiveRoomMode mode) {

        if (LiveRoomConfig.isGameLiveRoom() && HorizontalGameHelper.isGuideShowing()) {
            if (mode == LiveRoomMode.PK) {
                if (fullScreenButton != null) {
                    fullScreenButton.setVisibility(View.GONE);
                }

                if (LiveRoomConfig.isHorizontal()) {
                    sendMessage(obtainMessage(12000, false));
                }
            } else {
                if (!LiveRoomConfig.isHorizontal() && !LiveRoomConfig.isPortraitLiveRoom()) {
                    showFullScreenButton();
                }
            }
        }
    }


    /**
     * Another full-screen entry with its own guard order. It has no throttle, and castle PK sends
     * 20518 without stopping the rest. When not horizontal it tracks "full" and sends 12000 with
     * true, even for big rooms.
     */
    public void onFullScreenClick() {
        if (isHostInvalid()) {
            return;
        }
        if (!canShowFullScreenButton()) {
            return;
        }
        if (RoomAvailabilityChecker.isUnavailable(activity)) {
            FxToast.showRes((Context) getHostActivity(), ResourceIds.StringRes.full_screen_unavailable, Toast.LENGTH_SHORT);
            return;
        }
        if (PlayerStateManager.getInstance().isBusy() || PlayerStateManager.getInstance().isLocked()) {
            FxToast.showRes((Context) getHostActivity(), ResourceIds.StringRes.full_screen_busy, Toast.LENGTH_SHORT);
            return;
        }
        if (castlePkActive) {// 城堡pk中
            sendMessage(obtainEmptyMessage(20518));
        }

        if (!LiveRoomConfig.isHorizontal()) {
            BlpkFullscreenTracker.INSTANCE.trackFullscreenClick("full");
            sendMessage(MessageFactory.obtainMessage(12000, true));
        }
    }

    /**
     * Handles castle-PK stream info only when the feature switch is on and the business id matches
     * SHOW_FULL_SCREEN_BTN. Every null along the chain ends the call silently.
     */
    public void onCastlePkStatus(CastlePkStreamInfoCarrier carrier) {
        if (!LiveRoomConfig.isCastlePkFullScreenEnabled()) {//开关控制
            return;
        }

        if (carrier == null) {
            return;
        }

        CastlePkStreamInfo streamInfo = carrier.getStreamInfo();
        if (streamInfo == null) {
            return;
        }
        String businessId = streamInfo.getBusinessId();
        if (businessId == null) {
            return;
        }
        if (!businessId.equals(BusinessIdEnum.SHOW_FULL_SCREEN_BTN.getIdStr())) {
            return;
        }

        CastlePkParams params = streamInfo.getParams();
        if (params == null) {
            return;
        }

        // A null flag does nothing. true marks castle PK, may show the button and restarts the
        // 10-second timer; false clears castle PK and hides the button outside game rooms.
        Boolean isFullScreenBtnShow = params.getShowFullScreenBtn();
        if (isFullScreenBtnShow != null) {
            // The previous value is captured before either branch changes it, so
            // processCastlePkEnd can tell whether the state flipped.
            boolean oldIsInCastlePk = LiveRoomConfig.isInCastlePk();
            if (fullScreenButton != null) {
                if (isFullScreenBtnShow) {
                    Logger.debug("test_cpk", "cpk set true");
                    LiveRoomConfig.setIsInCastlePk(true);
                    // The GONE check avoids redundant calls, and showFullScreenButton still
                    // applies its own room and guide guards.
                    if (fullScreenButton.getVisibility() == View.GONE && canShowFullScreenButton()) {
                        showFullScreenButton();
                    }
                    //为10秒后自动重置状态做准备
                    scheduleDelayedReset();
                } else {
                    Logger.debug("test_cpk", "cpk set false 1");
                    LiveRoomConfig.setIsInCastlePk(false);
                    // Game rooms keep the button when castle PK ends; other rooms lose it.
                    if (!LiveRoomConfig.isGameLiveRoom() && fullScreenButton.getVisibility() == View.VISIBLE) {
                        hideFullScreenButton();
                    }
                }
            }
            Logger.debug("test_cpk", "checkCastlePkGameStatus 1");
            // Passing false never requests a switch back to portrait; only the timer path does
            // that.
            processCastlePkEnd(oldIsInCastlePk, isFullScreenBtnShow, false);
        }
    }

    /**
     * 是否可以显示全屏按钮
     */
    private boolean canShowFullScreenButton() {
        // Full screen is offered only from a non-horizontal screen in a room that is not portrait.
        return !LiveRoomConfig.isHorizontal() && !LiveRoomConfig.isPortraitLiveRoom();
    }

    /**
     * 取消延迟重置
     */
    private void cancelDelayedReset() {
        // Safe to call with no timer pending. It unsubscribes but does not null the field.
        if (delayedResetSubscription != null && !delayedResetSubscription.isUnsubscribed()) {
            delayedResetSubscription.unsubscribe();
        }
    }

    /**
     * 开始10秒后的延迟重置
     * */
    private void scheduleDelayedReset() {
        // Each true status cancels the earlier timer first, so castle PK ends 10 seconds after the
        // last true status. Example: true statuses at 0s and 6s reset the flag at 16s.
        cancelDelayedReset();
        // observeOn moves delivery to the main thread, where the views are changed.
        delayedResetSubscription = rx.Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The flag is cleared before the host check, so the static state resets
                        // even when the view is no longer valid.
                        boolean oldIsInCastlePk = LiveRoomConfig.isInCastlePk();
                        LiveRoomConfig.setIsInCastlePk(false);
                        Logger.debug("test_cpk", "cpk set false 2");
                        // Passing true lets notifyOrientationSwitch request portrait. Example:
                        // true at 0s and false at 3s leave the flag false; at 10s old and new are
                        // both false, so the unchanged-false branch still runs the switch with
                        // true.
                        processCastlePkEnd(oldIsInCastlePk, false, true);

                        // View work stops here if the host has become invalid; the static flags
                        // above are already reset.
                        if (isHostInvalid()) {
                            return;
                        }
                        updateLayout();// 更新布局


                        if (!LiveRoomConfig.isGameLiveRoom() && fullScreenButton != null
                                && fullScreenButton.getVisibility() == View.VISIBLE) {
                            hideFullScreenButton();// 隐藏全屏按钮
                        }

                    }
                });

    }

    /**
     * 城堡pk状态变化或结束时的处理
     */
    private void processCastlePkEnd(boolean oldCastlePk, boolean isInCastlePk, boolean shouldToPortrait) {
        // A flip clears both shown flags and re-lays out. true to false notifies an orientation
        // switch. false to true posts an empty CastlePkStreamInfoRecord. With no flip, only a
        // false state clears the flags and notifies; true with true does nothing.
        if (oldCastlePk != isInCastlePk) {
            if (!isHostInvalid()) {
                updateLayout();// 更新布局
            }
            LiveRoomConfig.setCastlePkLandscapeShown(false);
            LiveRoomConfig.setCastlePkPortraitShown(false);
            if (oldCastlePk) {
                Logger.debug("test_cpk", "processCastlePkEnd 1");
                notifyOrientationSwitch(shouldToPortrait);
            } else {
                EventBus2.getDefault().post(new CastlePkStreamInfoRecord(null));
            }
        }else {
            if (!isInCastlePk) {
                LiveRoomConfig.setCastlePkLandscapeShown(false);
                LiveRoomConfig.setCastlePkPortraitShown(false);
                Logger.debug("test_cpk", "processCastlePkEnd 2");
                notifyOrientationSwitch(shouldToPortrait);
            }
        }
    }

    /**
     * 根据是否需要切换屏幕进行横竖屏切换操作
     * */
    private void notifyOrientationSwitch(boolean isToSwitchToPortraitScreen) {
        // Posts an empty CastlePkStreamInfoHolder on every call, whether or not a switch follows.
        EventBus2.getDefault().post(new CastlePkStreamInfoHolder(null));

        Logger.debugFormat("test_cpk","isToSwitchToPortraitScreen:%b, isHorizontal: %b, isGameLiveroom: %b",
                isToSwitchToPortraitScreen, LiveRoomConfig.isHorizontal(),
                LiveRoomConfig.isGameLiveRoom());

        //需要切回竖屏且不是游戏直播间时切换
        if (isToSwitchToPortraitScreen && LiveRoomConfig.isHorizontal()&&!LiveRoomConfig.isGameLiveRoom()) {
            // Sent only when the caller asked for portrait, the screen is horizontal and the room
            // is not a game room.
            sendMessage(obtainMessage(12000, false));
        }
    }

}
