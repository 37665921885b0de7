/*
 * Floats the landscape-switch, perspective and cast-screen buttons over the live room's player,
 * and keeps their visibility and vertical position in step with room state. attachView binds the
 * three buttons and places their container through updateTopMargin. The top margin comes from the
 * shared topOffset and playerHeight fields, which the two event handlers and onViewReset refresh
 * before placing the container again. Visibility is driven by onScreenModeChanged, onIndexChanged,
 * onViewReset and the show/hide helpers, all reading LiveRoomConfig and AppConfig2 flags. Clicks
 * pass login and room checks, then either post a message through sendMessage or open the cast
 * settings screen.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ScreenStateUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.castscreen.CastScreenSettingActivity;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config.FitSupportChecker;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.IndexListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.PlayerHeightChangedEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.TopOffsetChangedEvent;
import com.zaltatro.fanxing.allinone.watch.selectperspective.ui.PerspectiveSelector;

/**
 * 横竖屏切换、投屏按钮悬浮
 */
public class CastScreenPresenter extends LiveRoomMediaBase implements IndexListener {

    /**
     * May stay null when the layout has no switch, so every later use is null-checked.
     */
    private ImageView landscapeSwitch;

    private ImageView castButton;
    private View perspectiveButton;
    /**
     * Copied from LiveRoomConfig.getTopOffset() each time the container is repositioned.
     */
    private int topOffset;
    /**
     * Zero or less means the height is not yet known; updateTopMargin then measures or estimates
     * it. Once positive, it changes only through PlayerHeightChangedEvent.
     */
    private int playerHeight;
    private View rootView;
    /**
     * Assigned only inside updateTopMargin, from playerView, while the player height is still
     * unknown.
     */
    private View videoView;
    private PerspectiveSelector perspectivePresenter;

    /**
     * Set through setLandscapeEnabled. When true, a switch click sends message 20518 instead of
     * the landscape request.
     */
    private boolean landscapeEnabled = false;

    /**
     * 构造函数
     *
     * @param delegate     代理Activity
     * @param mediaManager 播放管理
     */
    public CastScreenPresenter(Activity delegate, MediaManager mediaManager) {
        super(delegate, mediaManager);
    }

    /**
     * With a null view nothing is bound, so the button fields stay null. topOffset is read before
     * updateTopMargin so the first placement uses the current offset.
     */
    @Override
    public void attachView(View contentView) {
        super.attachView(contentView);
        if (contentView != null) {
            rootView = contentView;
            topOffset = LiveRoomConfig.getTopOffset();
            updateTopMargin();
            bindLandscapeSwitch(contentView);
            bindPerspectiveButton(contentView);
            bindCastButton(contentView);
        }
    }

    /**
     * Clicks are checked in order: login, trial watching, empty cast URL, restricted watching.
     * Each refusal after login shows a toast and logs result "0". A success logs "1" and opens the
     * cast settings. If the room is landscape, it first sends 12000 with false, the code the
     * landscape switch sends with true. The button starts visible only when casting is enabled,
     * the room is a PC room and the screen is not landscape.
     */
    private void bindCastButton(View contentView) {
        this.castButton = (ImageView) contentView.findViewById(ResIds.IdRes.cast_screen_button);
        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!LoginHelper.checkLogin()){
                    return;
                }

                if (LiveRoomConfig.isTrialWatching()) {
                    FxToast.showText(getHostContext(), "试看期间不能投屏", 1);
                    Statistics.onEvent(getHostActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }
                if (TextUtils.isEmpty(LiveRoomConfig.getCastScreenUrl())) {
                    FxToast.showText(getHostContext(), "投屏失败", 1);
                    Statistics.onEvent(getHostActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }
                if (LiveRoomConfig.isWatchRestricted()) {
                    FxToast.showText(getHostContext(), "限制观看时，投屏功能不可用", 1);
                    Statistics.onEvent(getHostActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "0");
                    return;
                }
                if (LiveRoomConfig.isLandscape()) {
                    sendMessage(BaseActivityPresenter.obtainMessage(12000, false));
                }
                Statistics.onEvent(getHostActivity(), FAStatisticsKey.fx_kglive_room_tv_projection_result.getKey(), "1");
                CastScreenSettingActivity.start(getHostContext());
            }
        });
        if (!AppConfig2.isCastScreenEnabled()) {
            castButton.setVisibility(View.GONE);
        } else {
            if (!LiveRoomConfig.isPcRoom() || LiveRoomConfig.isLandscape()) {
                castButton.setVisibility(View.GONE);
            } else {
                castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clicks do nothing until setPerspectivePresenter supplies a selector.
     */
    private void bindPerspectiveButton(View contentView) {
        this.perspectiveButton = contentView.findViewById(ResIds.IdRes.perspective_button);
        perspectiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perspectivePresenter != null) {
                    perspectivePresenter.showAt(perspectiveButton, 0);
                }
            }
        });
    }

    /**
     * The switch lookup may find nothing, and then no listener is set.
     */
    private void bindLandscapeSwitch(View contentView) {
        /*横竖屏切换*/
        this.landscapeSwitch = (ImageView) contentView.findViewById(ResIds.IdRes.landscape_switch_button);
        if (landscapeSwitch != null) {
            landscapeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isHostInvalid()) {
                        return;
                    }

                    if(!LoginHelper.checkLogin()){
                        return;
                    }

                    if (ScreenStateUtils.isSwitchBlocked(activity)) {
                        FxToast.showRes((Context) getHostActivity(), ResIds.StringRes.landscape_switch_blocked_tip, 0);
                        return;
                    }

                    // Switching is refused while a mic is linked.
                    if (LiveRoomConfig.isLinkingMic()) {
                        FxToast.showRes((Context) getHostActivity(), ResIds.StringRes.landscape_switch_busy_tip, 0);
                        return;
                    }

                    // With landscapeEnabled set, 20518 is sent whatever the current mode.
                    // Otherwise a request (12000 with true) and its statistics are sent only from
                    // portrait; game rooms log one extra fullscreen event.
                    if (landscapeEnabled) {
                        sendMessage(BaseActivityPresenter.obtainEmptyMessage(20518));
                    }else{

                        if (!LiveRoomConfig.isLandscape()) {
                            sendMessage(BaseActivityPresenter.obtainMessage(12000, true));
                            Statistics.onEvent(activity, FAStatisticsKey.fx_kglive_land_switch_click.getKey(), LiveRoomConfig.getStatRoomId());
                            if(LiveRoomConfig.isGameRoom()) {
                                Statistics.onEvent(getHostContext(), FAStatisticsKey.fx_game_fullscreen_click.getKey(), "1");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Ignored once the host is invalid; otherwise the offset is re-read and the container moved.
     */
    public void onEventMainThread(TopOffsetChangedEvent event) {
        if (!isHostInvalid()) {
            //需要重新计算topMargin
            topOffset = LiveRoomConfig.getTopOffset();
            updateTopMargin();
        }
    }

    /**
     * Repositions using the cached playerHeight, which is not cleared, then hides all three
     * buttons until a later mode or index change shows them.
     */
    @Override
    public void onViewReset() {
        topOffset = LiveRoomConfig.getTopOffset();
        updateTopMargin();
        if (landscapeSwitch != null) {
            landscapeSwitch.setVisibility(View.GONE);
        }
        if (perspectiveButton != null) {
            perspectiveButton.setVisibility(View.GONE);
        }
        if(castButton != null) {
            castButton.setVisibility(View.GONE);
        }
    }

    /**
     * Landscape hides the switch and cast button but leaves the perspective button as it is. In
     * portrait the switch is shown only when forced or for a game room with a horizontal stream;
     * otherwise its visibility is left unchanged. The cast button needs casting enabled and a PC
     * room.
     */
    @Override
    public void onScreenModeChanged(boolean isLandscape) {
        if (isLandscape) {
            if (landscapeSwitch != null) {
                landscapeSwitch.setVisibility(View.GONE);
            }
            if(castButton != null) {
                castButton.setVisibility(View.GONE);
            }
        } else {
            if (FitSupportChecker.shouldForceLandscapeSwitch()) {
                showLandscapeSwitch();
            } else if (LiveRoomConfig.isGameRoom() && !LiveRoomConfig.isVerticalStream()) {
                showLandscapeSwitch();
            }
            if (castButton != null && (!AppConfig2.isCastScreenEnabled() || !LiveRoomConfig.isPcRoom())) {
                castButton.setVisibility(View.GONE);
            } else if (castButton != null) {
                castButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For index 1, the switch is shown only when forced or for a horizontal-stream game live. For
     * any other index it needs a PC live and a bound switch; landscape screen mode hides it, and portrait
     * shows it.
     */
    @Override
    public void onIndexChanged(int index) {
        if (isHostInvalid()) {
            return;
        }
        // Any index other than 1 takes the PC-room path; a non-PC room or an unbound switch ends
        // here, hiding the switch if it exists.
        if (index != 1) {
            if (!LiveRoomConfig.isPcRoom() || landscapeSwitch == null) {
                if (landscapeSwitch != null) {
                    landscapeSwitch.setVisibility(View.GONE);
                }
                return;
            }

            // Screen mode true hides the switch. Otherwise it is made visible only if it is not
            // already visible and the room is not landscape.
            if (LiveRoomConfig.getScreenMode()) {
                landscapeSwitch.setVisibility(View.GONE);
            } else if (landscapeSwitch.getVisibility() != View.VISIBLE && !LiveRoomConfig.isLandscape()) {
                landscapeSwitch.setVisibility(View.VISIBLE);
            }

        } else if (FitSupportChecker.shouldForceLandscapeSwitch()) {
            if (!LiveRoomConfig.isLandscape() && landscapeSwitch != null) {
                landscapeSwitch.setVisibility(View.VISIBLE);
            }
        } else if (LiveRoomConfig.isGameRoom() && !LiveRoomConfig.isVerticalStream()) {
            if (!LiveRoomConfig.isLandscape() && landscapeSwitch != null) {
                landscapeSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only hides the switch; the cast and perspective buttons are untouched.
     */
    public void hideLandscapeSwitch() {
        if (landscapeSwitch != null) {
            landscapeSwitch.setVisibility(View.GONE);
        }
    }

    public void showLandscapeSwitch() {
        // The skip covers only PC and game rooms on that device and version; other rooms fall
        // through and are shown.
        if (AdapterConfig.isSpecialDevice() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (LiveRoomConfig.isPcRoom() || LiveRoomConfig.isGameRoom()) {
                //Android 8.0 上的特定设备不显示横屏按钮
                return;
            }
        }
        if (landscapeSwitch != null) {
            landscapeSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds perspectiveButton as it is now, which is null if this runs before attachView.
     */
    public void setPerspectivePresenter(PerspectiveSelector perspectivePresenter) {
        this.perspectivePresenter = perspectivePresenter;
        perspectivePresenter.bindAnchor(perspectiveButton);
    }

    /**
     * Runs only when the root view's layout params carry margins. margin = topOffset +
     * playerHeight − 5dp − 34dp. For example, with an unknown height, a zero-height player view
     * and a 1080 px screen width, playerHeight becomes 1080*9/16 = 607 (integer division). With
     * topOffset 100 and dp conversions of 15 and 102 px, margin = 100 + 607 − 15 − 102 = 590.
     */
    private void updateTopMargin() {
        if (rootView != null) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;

                if (playerHeight <= 0) {
                    videoView = playerView;
                    if (videoView != null) {
                        playerHeight = videoView.getHeight();
                    }
                    // This 16:9 estimate from screen width is used when the player view is absent
                    // or not yet measured.
                    if (playerHeight <= 0) {
                        playerHeight = DisplayUtils.getScreenWidth(activity) * 9 / 16;
                    }
                }
                int margin = topOffset + playerHeight - DisplayUtils.dip2px(getHostContext(), 5.0f) - DisplayUtils.dip2px(getHostContext(), 34.0f);
                mlp.topMargin = margin;
                rootView.setLayoutParams(mlp);
            }
        }
    }

    /**
     * The height is stored even in landscape. The container is moved only in portrait, and a
     * landscape change is applied at the next updateTopMargin call.
     */
    public void onEventMainThread(PlayerHeightChangedEvent event){
        //需要重新计算topMargin
        this.playerHeight = event.height;
        if (!LiveRoomConfig.isLandscape()) {
            updateTopMargin();
        }
    }

    /**
     * Only the flag is kept; it changes what the switch click sends.
     */
    public void setLandscapeEnabled(boolean isEnable, int orientation) {
        landscapeEnabled = isEnable;
    }

}
