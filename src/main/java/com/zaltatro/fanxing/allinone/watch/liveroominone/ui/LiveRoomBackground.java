/*
 * Chooses what appears behind the live room on hostView. Depending on room state, that is a parsed
 * colour for party rooms, a plain or mode-specific drawable, a gradient ImageView inserted beneath
 * the content, nothing while a stream is visible, or, in concert mode, a blurred frame grabbed
 * from the player. Page, display-mode, live-state and bus events each choose between
 * applyRoomBackground and clearBackground. Frame capture is a chain: handleFrameBackgroundEvent
 * requests frame 101, the matching PlayerStateEvent starts a blur on a background thread, and the
 * result is posted back and applied by setBlurredBackground. captureRequested and bgFromFrame
 * track that chain, and resetCaptureState clears them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FrameImageUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.FrameBackgroundEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.CaptureVideoFrameManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CachedFlagHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomEvent;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.PartyRoomThemeEvent;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;

public class LiveRoomBackground extends LiveRoomMediaBase implements PageReadyListener, LiveRoomLifecycleListener, LiveRoomCommonListener {
    /**
     * Holds the last colour written by bindView or updateBackgroundColor; it is compared against
     * to skip redundant writes and is zeroed on room reset.
     */
    private int backgroundColor;
    private boolean useLightTheme = false;
    private ImageView backgroundView;
    private Runnable concertBgTask;
    /**
     * captureRequested blocks repeat frame requests. bgFromFrame marks that the blurred frame is
     * on screen, which keeps applyRoomBackground from overwriting it in concert mode.
     */
    private boolean captureRequested = false;
    private boolean bgFromFrame = false;

    public LiveRoomBackground(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        // With this flag on, clearing the background leaves a plain colour instead of removing the
        // background entirely.
        if (CachedFlagHelper.isEnabled()) {
            useLightTheme = true;
        }
    }

    @Override
    public void bindView(View containerView) {
        super.bindView(containerView);
        backgroundColor = computeBackgroundColor();
        hostView.setBackgroundColor(backgroundColor);
    }

    private int computeBackgroundColor() {
        int bgColor;
        if (LiveRoomConfig.isPartyRoom()) {
            if (!TextUtils.isEmpty(LiveRoomConfig.getPartyRoomBgColor())) {
                String color = LiveRoomConfig.getPartyRoomBgColor();
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read.
                    // For example, "#FF8800" parses, while "orange-ish" falls back to the party
                    // room colour resource.
                    bgColor = Color.parseColor(color);
                } catch (Exception e) {
                    bgColor = getResources().getColor(R.color.party_room_bg);
                }
            } else {
                bgColor = getResources().getColor(R.color.party_room_bg);
            }
        } else {
            // Outside party rooms, the night choice here comes from NightModeManager, whereas
            // applyRoomBackground reads the system uiMode instead.
            int colorRes = NightModeManager.getInstance().isNightMode() ? R.color.night_room_bg : R.color.room_bg;
            bgColor = getResources().getColor(colorRes);
        }
        return bgColor;
    }

    public void handleLiveStateChanged(boolean isLiving) {
        // The background is cleared only when the room is streaming and the new state is live; if
        // either is false, the room background is drawn.
        if (LiveRoomConfig.isLiveStreaming() && isLiving) {
            clearBackground();
        } else {
            applyRoomBackground();
        }
    }

    public void handleVisibilityChanged(boolean visible) {
        // Visible video means no background, and hidden video brings the room background back.
        if (visible) {
            clearBackground();
        } else {
            applyRoomBackground();
        }
    }

    private void removeBackgroundView() {
        // Only a ViewGroup host can hold the extra ImageView. The field is nulled so that the next
        // apply creates a fresh view.
        if (hostView instanceof ViewGroup) {
            if (backgroundView != null) {
                ((ViewGroup) hostView).removeView(backgroundView);
                backgroundView = null;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void applyRoomBackground() {
        if (hostView == null) {
            return;
        }
        // Party rooms use only a solid colour, so any gradient view left over from another mode is
        // removed first.
        if (LiveRoomConfig.isPartyRoom()) {
            removeBackgroundView();
            updateBackgroundColor();
            return;
        }
        // A blurred concert frame already on screen is kept until resetCaptureState clears
        // bgFromFrame.
        if (LiveRoomConfig.isConcertMode() && bgFromFrame) {
            return;
        }

        if (NightModeManager.getInstance().usePlainBackground()) {
            removeBackgroundView();
            // PK and talent-show drawables apply only while the scroll helper is inactive;
            // otherwise the plain or dark colour is used.
            if (LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK && !LiveRoomScrollHelper.getInstance().isActive()) {
                hostView.setBackgroundResource(
                        LiveRoomConfig.usePkAltBackground() ? R.drawable.pk_room_bg_alt : R.drawable.pk_room_bg);
            } else if (LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.TALENT_SHOW
                    && !LiveRoomScrollHelper.getInstance().isActive()) {
                hostView.setBackgroundResource(R.drawable.talent_show_room_bg);
            } else {
                hostView.setBackgroundResource(
                        LiveRoomConfig.isDarkBackground() ? R.color.room_bg_dark : R.color.room_bg_plain);
            }
        } else {
            // The gradient view is added at index 0 so it draws under every other child of the
            // host, and the cast requires a RelativeLayout host.
            if (backgroundView == null) {
                backgroundView = new ImageView(activity);
                ((RelativeLayout) hostView).addView(backgroundView, 0);
            }

            boolean isNightMode = false;
            Context context = getContext();
            if (context != null) {
                Resources res = context.getResources();
                if (res != null) {
                    Configuration config = res.getConfiguration();
                    if (config != null) {
                        // Night is read from the uiMode bits of the system configuration; a
                        // missing context, resources or configuration counts as day.
                        isNightMode = (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                                Configuration.UI_MODE_NIGHT_YES;
                    }
                }
            }

            // Both the host colour and the image switch to the dark variant if either the room
            // config or the system asks for it.
            hostView.setBackgroundResource(!LiveRoomConfig.isDarkBackground() && !isNightMode ? R.color.room_bg : R.color.room_bg_dark);
            // The view's height covers the video area below the status bar; for example, a 900 px
            // video area with a 60 px status bar gives an 840 px view.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    LiveRoomConfig.getVideoAreaHeight() - DisplayUtils.getStatusBarHeight(getContext()));
            backgroundView.setLayoutParams(params);
            backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            backgroundView.setImageResource(!LiveRoomConfig.isDarkBackground() && !isNightMode ? R.drawable.room_bg_gradient : R.color.room_bg_dark);
        }
    }

    public void onEventMainThread(RoomRefreshEvent event) {
        if (event != null && backgroundView != null) {
            // Keeps the gradient view's height at the new height minus the status bar; with no
            // view, nothing changes.
            backgroundView.getLayoutParams().height = event.getHeight() - DisplayUtils.getStatusBarHeight(getContext());
        }
    }

    @SuppressWarnings("deprecation")
    private void clearBackground() {
        if (hostView == null) {
            return;
        }
        // The light-theme flag keeps a plain colour behind the stream; otherwise the host
        // background is removed outright, using the newer setter from API 16 on.
        if (useLightTheme) {
            hostView.setBackgroundResource(R.color.room_bg_plain);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                hostView.setBackground(null);
            else
                hostView.setBackgroundDrawable(null);
        }
        removeBackgroundView();
    }

    @Override
    public void onRoomReset() {
        if (backgroundView != null) {
            backgroundView.getLayoutParams().height = LiveRoomConfig.getVideoAreaHeight() - DisplayUtils.getStatusBarHeight(getContext());
        }
        // Zeroing the cached colour makes the next updateBackgroundColor write its result even
        // when it matches the old one, unless the computed colour is itself 0.
        backgroundColor = 0;
        resetCaptureState();
    }

    @Override
    public void onDisplayModeChanged(int mode) {
        if (isReleased()) {
            return;
        }
        // Mode 1 draws the room background, and every other mode clears it.
        if (mode == 1) {
            applyRoomBackground();
        } else {
            clearBackground();
        }
    }

    @Override
    public void onLiveRoomModeChanged(LiveRoomMode mode) {
        // This applies only with the plain-background setting; PK and talent-show get their
        // drawables, and every other mode gets night_room_bg.
        if (NightModeManager.getInstance().usePlainBackground()) {
            if (mode == LiveRoomMode.PK) {
                hostView.setBackgroundResource(
                        LiveRoomConfig.usePkAltBackground() ? R.drawable.pk_room_bg_alt : R.drawable.pk_room_bg);
            } else if (mode == LiveRoomMode.TALENT_SHOW) {
                hostView.setBackgroundResource(R.drawable.talent_show_room_bg);
            } else {
                hostView.setBackgroundResource(R.color.night_room_bg);
            }
        }
    }

    @Override
    public void onPageReady() {
        if (isReleased()) {
            return;
        }
        // Streaming rooms start with a cleared background unless NightModeManager asks to keep it.
        if (LiveRoomConfig.isLiveStreaming() && !NightModeManager.getInstance().keepBackground()) {
            clearBackground();
        } else {
            applyRoomBackground();
        }
    }

    public void onEventMainThread(PartyRoomEvent event) {
        if (isReleased()) {
            return;
        }
        Logger.debug("party_video", "PartyRoomEvent");
        if (!LiveRoomConfig.isLiveStreaming()) {
            applyRoomBackground();
        } else {
            clearBackground();
        }
    }

    public void onEventMainThread(PartyRoomThemeEvent event) {
        if (isReleased()) {
            return;
        }
        if (LiveRoomConfig.isPartyRoom() && hostView != null) {
            updateBackgroundColor();
        }
    }

    private void updateBackgroundColor() {
        // The colour is recomputed from config and written only when it changes, so repeated theme
        // events with the same colour leave the view untouched.
        int tmpColor = computeBackgroundColor();
        if (backgroundColor != tmpColor) {
            backgroundColor = tmpColor;
            hostView.setBackgroundColor(backgroundColor);
        }
    }

    public void handleFrameBackgroundEvent(FrameBackgroundEvent event) {
        if (isReleased()) {
            return;
        }
        if (event == null || hostView == null) {
            return;
        }
        // Once a frame is shown, the only reaction is to drop it when the feature is turned off or
        // the stream has ended, then redraw by the current streaming state.
        if (bgFromFrame) {
            if (!event.enabled || LiveRoomConfig.isStreamEnded()) {
                resetCaptureState();
                handleVisibilityChanged(LiveRoomConfig.isLiveStreaming());
            }
            return;
        }
        // A capture starts only when the event enables it and nothing is streaming.
        if (event.enabled && !LiveRoomConfig.isLiveStreaming()) {
            startCaptureIfAllowed();
        }
    }

    private void startCaptureIfAllowed() {
        // One request is made per capture cycle; resetCaptureState allows the next one.
        if (captureRequested) {
            return;
        }
        if (!LiveRoomConfig.isFrameBackgroundEnabled()) {
            return;
        }
        captureRequested = true;
        requestVideoFrame();
    }

    private void resetCaptureState() {
        captureRequested = false;
        bgFromFrame = false;
        concertBgTask = null;
    }

    @SuppressWarnings("deprecation")
    private void setBlurredBackground(Bitmap background) {
        // The checks run again here because state may have changed while the blur ran on another
        // thread; a room that started streaming or left concert mode gets no frame.
        if (background == null || isReleased()) {
            return;
        }
        // The gradient view is removed before the remaining checks, so it is gone even when the
        // frame is not applied.
        removeBackgroundView();
        if (hostView == null) {
            return;
        }
        if (!LiveRoomConfig.isFrameBackgroundEnabled()) {
            return;
        }
        if (!LiveRoomConfig.isConcertMode() || LiveRoomConfig.isLiveStreaming()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hostView.setBackground(new BitmapDrawable(getResources(), background));
        } else {
            hostView.setBackgroundDrawable(new BitmapDrawable(getResources(), background));
        }
        bgFromFrame = true;
    }

    private void requestVideoFrame() {
        if (playerView == null) {
            return;
        }
        // 101 tags this request, and the PlayerStateEvent handler later checks for it with
        // hasPendingRequest.
        CaptureVideoFrameManager.getInstance().requestFrame(playerView, 101);
    }

    public void onEventMainThread(PlayerStateEvent event) {
        if (event == null || isReleased()) {
            return;
        }
        if (!LiveRoomConfig.isConcertMode() || LiveRoomConfig.isLiveStreaming()) {
            return;
        }
        if (!captureRequested) {
            return;
        }
        // Only type 41 events for a still-pending request 101 are handled; a null payload means
        // the capture failed and is only logged.
        if (event.type == 41) {
            if (!CaptureVideoFrameManager.getInstance().hasPendingRequest(101)) {
                return;
            }
            if (event.data != null) {
                // both frame dimensions are packed into one int
                int width = (event.extra & ~0xffff) >> 16;
                // The upper 16 bits are the width and the lower 16 bits the height: extra
                // 0x02D00500 gives width 0x02D0 = 720 and height 0x0500 = 1280.
                int height = event.extra & 0xffff;
                buildConcertBackground((byte[]) event.data, width, height);
            } else {
                Logger.debug("LiveRoomBg", "截帧失败....");
            }
        }
    }

    private void buildConcertBackground(final byte[] data, final int width, final int height) {
        // Empty data or a non-positive size ends the chain with no background. captureRequested
        // stays set, so no new request is made until a reset.
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        final int bgColor = getResources().getColor(R.color.concert_bg_mask);
        // The task is built once per capture cycle and then reused; resetCaptureState drops it so
        // that the next cycle builds a new one.
        if (concertBgTask == null) {
            concertBgTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Conversion and blur run off the main thread; any exception is logged and
                        // leaves the background as it was.
                        Bitmap bitmap = FrameImageUtils.toBitmap(width, height, data);
                        final Bitmap background = BitmapUtils.blur(getContext(),
                                bgColor, bitmap, DisplayUtils.getScreenWidth(getContext()),
                                DisplayUtils.getScreenHeight(getContext()), 20, 8);
                        if (hostView != null) {
                            // The finished bitmap is handed back through hostView's message queue,
                            // so setBlurredBackground runs on the main thread.
                            hostView.post(new Runnable() {
                                @Override
                                public void run() {
                                    setBlurredBackground(background);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Logger.error("LiveRoomBg", "updateConcertBg fail:" + e);
                    }
                }
            };
        }
        BackgroundExecutor.getInstance().execute(concertBgTask);
    }
}
