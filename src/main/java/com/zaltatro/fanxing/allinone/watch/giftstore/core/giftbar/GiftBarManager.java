/*
 * Builds and swaps the floating entry bar shown above the gift list, choosing one of several bar
 * layouts for the selected gift or a fans-group bar for the fans-group gift tab. showGift and
 * showFansGroupEntry both follow the same path: recompute the bottom margin, fade out existing
 * children via hideAll, make the container visible, inflate and bind a new bar, resize the
 * container and slide it in. currentGift records the gift whose bar is on screen, and shownGift
 * keeps that gift while the fans-group bar covers it so onCategorySelected can restore it.
 * bindContainer must run before anything is shown, since most public methods return early while
 * container is null. Clicks either post web-dialog events on EventBus2 or send messages through
 * the GiftBarHost and dismiss it.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.giftbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.RankIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.gift.constant.GiftUrlConstants;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.CarUpgradeProgressEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.ChanceGiftProgressEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftDetailEntrance;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.CarUpgradeHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftDetailNavigator;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.GiftStoreHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.widget.ChanceGiftProgressBarView;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.widget.UpgradeGiftProgressBarView;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GiftStoreHideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.RoomJumpHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.IntimacyLevelConfigEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.righttoppendant.RightTopPendantDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物栏上方的浮动入口条管理：普通礼物、机会礼物、升阶座驾、DIY 火箭/座驾及粉丝团入口。
 */
public class GiftBarManager implements GiftStoreHelper.ChanceGiftListener {

    /**
     * Used for inflation, dp conversion, statistics and as the root whose views calcBottomOffset
     * inspects.
     */
    private final Activity activity;
    /**
     * In preview the DIY rocket and DIY car bars are never chosen, the dark style is off and the
     * bottom offset from calcBottomOffset is forced to 0.
     */
    private final boolean isPreview;
    private RelativeLayout container;
    /**
     * 13dp in pixels, the extra bottom spacing used when the first extra bar above the gift list
     * is visible; passed to calcBottomOffset as defaultSpacing.
     */
    private int barSpacing;
    /**
     * 12dp in pixels, the spacing used instead when only the alternate extra bar is visible.
     */
    private int barSpacingAlt;
    /**
     * Offset supplied from outside through setBottomOffset; updateBottomMargin adds it to the
     * computed offset.
     */
    private int bottomOffset;
    /**
     * Set to true only by showFansGroupEntry and cleared by hideAll, so it tracks whether the
     * fans-group bar has been shown since the last hide; onCategoryVisibilityChanged reads it.
     */
    private boolean isShowing;
    /**
     * Gift whose bar is currently shown; hideAll clears it, so a later showGift with the same gift
     * is not skipped by the reference check.
     */
    private GiftListInfo.GiftList currentGift;
    /**
     * Assigned only in showFansGroupEntry, from currentGift, so onCategorySelected can bring that
     * gift's bar back once a non-fans tab is selected.
     */
    private GiftListInfo.GiftList shownGift;
    private GiftBarHost host;

    /**
     * Converts the two spacings to pixels once and registers for chance-gift progress updates,
     * which arrive through onChanceGiftUpdated.
     */
    public GiftBarManager(Activity activity, boolean isPreview, GiftBarHost host) {
        this.activity = activity;
        this.isPreview = isPreview;
        this.host = host;
        this.barSpacing = DisplayUtils.dip2px(activity, 13);
        this.barSpacingAlt = DisplayUtils.dip2px(activity, 12);
        GiftStoreHelper.getInstance().registerListener(this);
    }

    private boolean isDarkStyle() {
        // Night mode only darkens the bars outside preview.
        return NightModeManager.getInstance().isNightMode() && !isPreview;
    }

    public void bindContainer(View rootView) {
        // Other methods reach the container's layout params as RelativeLayout.LayoutParams, so the
        // container is expected to sit inside a RelativeLayout parent.
        this.container = (RelativeLayout) rootView.findViewById(R.id.gift_float_entry_container);
    }

    /**
     * 根据当前选中的分类刷新入口条：分类为粉丝团送礼 tab 时显示粉丝团入口，
     * 否则切回之前保存的礼物，没有则隐藏。
     */
    public void onCategorySelected(GiftListInfo.CategoryList category) {
        // Nothing can be shown before bindContainer has run.
        if (container == null) return;
        // The fans-group bar is chosen only when fans info exists and the category id equals its
        // fans-group gift tab id; a null category always falls to the other branches.
        if (category != null && LiveRoomConfig.getFansInfo() != null
                && category.classId == LiveRoomConfig.getFansInfo().fansGroupGiftTabId) {
            showFansGroupEntry();
        } else if (shownGift != null) {
            // Restoring passes silent=true, so returning to a normal tab does not log another show
            // event.
            showGift(shownGift, true);
        } else if (container.getVisibility() == View.VISIBLE) {
            // Hides only when there is something visible and no saved gift to restore.
            hideAll();
        }
    }

    /**
     * 显示粉丝团入口条，并保存当前礼物，供切换分类后恢复。
     */
    public void showFansGroupEntry() {
        // Reads the container's layout params without a null check, so bindContainer must have
        // been called first.
        updateBottomMargin();
        // Saves the gift under the fans bar before hideAll clears currentGift; if no gift is
        // shown, an earlier saved gift is kept.
        if (currentGift != null) {
            shownGift = currentGift;
        }
        // hideAll only starts fade-outs, so the old bars are removed later while the new one is
        // already added and visible.
        hideAll();
        container.setVisibility(View.VISIBLE);
        View fansView = createFansGroupView();
        bindFansGroupView(fansView);
        container.addView(fansView);
        isShowing = true;
        // Slides the new bar in while the old children are still fading out.
        animateIn(fansView);
    }

    /**
     * 控制浮动入口条的显示/隐藏。
     * @param hide true 时若粉丝团入口正在显示则隐藏，false 时按分类刷新（调 onCategorySelected）
     */
    public void onCategoryVisibilityChanged(boolean hide, GiftListInfo.CategoryList category) {
        // Hiding acts only after the fans-group bar has been shown, because isShowing is set
        // nowhere else; a plain gift bar is left in place by this path.
        if (hide) {
            if (isShowing) hideAll();
        } else {
            // Showing defers to onCategorySelected, which chooses between the fans bar, the saved
            // gift and hiding.
            onCategorySelected(category);
        }
    }

    /** 显示礼物栏。幂等：如果当前已显示相同礼物则跳过。 */
    public void showGift(final GiftListInfo.GiftList gift, boolean silent) {
        // Returns quietly before bindContainer or for a null gift.
        if (gift == null || container == null) return;
        // The comparison is by reference, so an equal but different GiftList object still rebuilds
        // the bar.
        if (container.getVisibility() == View.VISIBLE && currentGift == gift) return;
        updateBottomMargin();
        // Fades out any current bars and clears currentGift before the new gift is recorded below.
        hideAll();
        container.setVisibility(View.VISIBLE);
        currentGift = gift;
        View view = createGiftView(gift);
        container.addView(view);
        animateIn(view);
        // Only non-silent calls log the show event; chance gifts with known progress also log the
        // current phase, for example gift 1001 in phase 2 logs "1001" and "2".
        if (gift != null && !silent) {
            if (gift.isChanceGift()
                    && GiftStoreHelper.getInstance().getChanceGiftProgress() != null) {
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_giftbar_floatentry_show.getKey(),
                        String.valueOf(gift.id),
                        String.valueOf(GiftStoreHelper.getInstance()
                                .getChanceGiftProgress().phase));
            } else {
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_giftbar_floatentry_show.getKey(),
                        String.valueOf(gift.id));
            }
        }
    }

    /**
     * 按礼物类型创建对应的入口条 View 并调整容器尺寸。
     */
    private View createGiftView(GiftListInfo.GiftList gift) {
        // The branches are tried in order: car upgrade, DIY rocket, DIY car, chance gift, then the
        // standard bar; a DIY gift that fails any of its checks falls through to the chance or
        // standard bar.
        if (gift.isCarUpgradeGift()) {
            View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_car_upgrade_entry, container, false);
            bindCarUpgradeView(view, gift);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Car upgrade bars use a 300dp wide container with wrapped height and a right margin
            // of 5 raw pixels.
            params.width = DisplayUtils.dip2px(container.getContext(), 300);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.rightMargin = 5;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping hides the gift store and then opens the car-upgrade page as a web
                    // dialog with display set to 1.
                    EventBus2.getDefault().post(new GiftStoreHideEvent(true));
                    String h5url = GiftUrlConstants.CAR_UPGRADE_URL;
                    WebDialogParams params = WebDialogParams.parseParamsByUrl(h5url, false);
                    params.display = 1;
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(h5url, params));

                    StatisticsReporter.onEvent(activity,
                            FAStatisticsKey.fx_giftbar_floatentry_click.getKey(),
                            String.valueOf(gift.id));
                }
            });
            return view;
        }
        // The DIY rocket bar needs the global entry switch, a DIY-rocket room, no blocking or
        // limiting of DIY entries and a non-preview screen.
        if (gift != null && gift.isDiyRocketGift()
                && AppConstants.isDiyRocketEntryEnabled()
                && LiveRoomConfig.isDiyRocketRoom()
                && !LiveRoomConfig.isDiyEntryBlocked()
                && !LiveRoomConfig.isDiyEntryLimited()
                && !isPreview) {
            View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_diy_rocket_entry, container, false);
            bindDiyRocketView(view, gift);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Rocket bars use a fixed 190dp by 66dp container with no right margin.
            params.width = DisplayUtils.dip2px(container.getContext(), 190);
            params.height = DisplayUtils.dip2px(container.getContext(), 66);
            params.rightMargin = 0;
            container.setLayoutParams(params);
            return view;
        }
        // Same checks as the rocket branch, but with the DIY-car switch and room type.
        if (gift != null && gift.isDiyCarGift()
                && AppConstants.isDiyCarEntryEnabled()
                && LiveRoomConfig.isDiyCarRoom()
                && !LiveRoomConfig.isDiyEntryBlocked()
                && !LiveRoomConfig.isDiyEntryLimited()
                && !isPreview) {
            View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_diy_car_entry, container, false);
            bindDiyCarView(view, gift);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // DIY car bars use a fixed 227dp by 50dp container with a 2dp right margin.
            params.width = DisplayUtils.dip2px(container.getContext(), 227);
            params.height = DisplayUtils.dip2px(container.getContext(), 50);
            params.rightMargin = DisplayUtils.dip2px(container.getContext(), 2);
            container.setLayoutParams(params);
            return view;
        }
        if (gift.isChanceGift()) {
            // Chance gift bars use a 240dp wide container with wrapped height and a 5dp right
            // margin.
            View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_chance_entry, container, false);
            bindChanceGiftView(view, gift);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.width = DisplayUtils.dip2px(container.getContext(), 240);
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.rightMargin = DisplayUtils.dip2px(container.getContext(), 5);
            container.setLayoutParams(params);
            return view;
        } else {
            // Every other gift gets the standard 187dp by 53dp bar.
            View view = createStandardGiftView();
            bindGiftContent(view, gift);
            return view;
        }
    }

    private View createStandardGiftView() {
        // Inflated with the container as parent for layout params but not attached; the caller
        // adds it.
        View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_float_entry, container, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = DisplayUtils.dip2px(container.getContext(), 187);
        params.height = DisplayUtils.dip2px(container.getContext(), 53);
        params.rightMargin = DisplayUtils.dip2px(container.getContext(), 5);
        container.setLayoutParams(params);
        return view;
    }

    /**
     * Same size as the standard bar so that switching between the fans bar and a gift bar keeps
     * the container dimensions.
     */
    private View createFansGroupView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.gift_bar_fans_group_entry, container, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = DisplayUtils.dip2px(container.getContext(), 187);
        params.height = DisplayUtils.dip2px(container.getContext(), 53);
        params.rightMargin = DisplayUtils.dip2px(container.getContext(), 5);
        container.setLayoutParams(params);
        return view;
    }

    /**
     * DIY 火箭入口条：设置背景与按钮资源并处理点击。
     */
    private void bindDiyRocketView(View view, final GiftListInfo.GiftList gift) {
        // Both backgrounds are loaded by skin resource name, so their look comes from the active
        // skin.
        SkinViewHelper.loadSkinBackground(view.getContext(), "fa_live_room_diy_rocket_enter_bg", view);
        View goView = view.findViewById(R.id.diy_entry_go);
        SkinViewHelper.loadSkinBackground(goView.getContext(), "fa_live_room_diy_rocket_enter_go", goView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before any navigation, for both screen modes.
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_giftbar_floatentry_click.getKey(),
                        String.valueOf(gift.id));
                // In full screen, message 12000 with false is sent first and the follow-up is
                // deferred through ThreadHelper.post.
                if (LiveRoomConfig.isFullScreen()) {
                    Message msg = MessageFactory.obtainMessage(12000, false);
                    host.sendMessage(msg);
                    ThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            // The deferred step only continues when the activity is not in
                            // landscape; otherwise the click ends after message 12000.
                            if (!DisplayUtils.isLandscape(activity)) {
                                host.sendMessage(MessageFactory.obtainMessage(205271, host.getEntrySource()));
                                host.dismiss();
                            }
                        }
                    });
                } else {
                    // Outside full screen the host gets message 205271 with its entry source right
                    // away and is dismissed.
                    host.sendMessage(MessageFactory.obtainMessage(205271, host.getEntrySource()));
                    host.dismiss();
                }
            }
        });
    }

    /** DIY 座驾入口条，财富等级不足时弹窗提示。 */
    private void bindDiyCarView(View view, final GiftListInfo.GiftList gift) {
        SkinViewHelper.loadSkinBackground(view.getContext(), "fa_live_room_diy_car_enter_bg", view);
        View goView = view.findViewById(R.id.diy_entry_go);
        SkinViewHelper.loadSkinBackground(goView.getContext(), "fa_live_room_diy_car_enter_go", goView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender's rich level must reach the gift's richLevelLimit; below it a dialog
                // is shown and nothing is logged or sent.
                if (UserSession.getRichLevel() < gift.richLevelLimit) {
                    String levelText = RankIconUtils.getRichLevelName(gift.richLevelLimit);
                    // When no level name is found for the limit, the click does nothing at all.
                    if (!TextUtils.isEmpty(levelText)) {
                        String content = "需要财富等级达到" + levelText + "才能赠送";
                        String okButton;
                        String cancelButton;
                        // With level privileges enabled the dialog offers a privilege button plus
                        // a confirm button; otherwise it has a single confirm button and an empty
                        // cancel label.
                        if (AppConstants.isRichLevelPrivilegeEnabled()) {
                            okButton = "查看等级特权";
                            cancelButton = "确定";
                        } else {
                            okButton = "确定";
                            cancelButton = "";
                        }
                        DialogCallbacks.showDialog(v.getContext(), null,
                                content,
                                okButton,
                                cancelButton,
                                new DialogCallbacks.DialogClickListener() {
                                    @Override
                                    public void onOKClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        // The privilege page is not opened in full screen; a toast
                                        // asks the user to leave full screen instead.
                                        if (LiveRoomConfig.isFullScreen()) {
                                            FxToast.show(v.getContext(), "请退出全屏查看", 1);
                                        } else {
                                            // Only the privilege-enabled dialog leads anywhere; in
                                            // the other case the OK button just closes the dialog.
                                            if (AppConstants.isRichLevelPrivilegeEnabled()) {
                                                ChatIconClickHelper.onIconClick(v.getContext(), "RICHLEVELPRIVILEGE",
                                                        isPreview, true, null);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelClick(DialogInterface dialog) {
                                    }
                                });
                    }
                } else {
                    // Allowed senders follow the same flow as the rocket bar, but with message
                    // 205373.
                    StatisticsReporter.onEvent(activity,
                            FAStatisticsKey.fx_giftbar_floatentry_click.getKey(),
                            String.valueOf(gift.id));
                    if (LiveRoomConfig.isFullScreen()) {
                        Message msg = MessageFactory.obtainMessage(12000, false);
                        host.sendMessage(msg);
                        ThreadHelper.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!DisplayUtils.isLandscape(activity)) {
                                    host.sendMessage(MessageFactory.obtainMessage(205373, host.getEntrySource()));
                                    host.dismiss();
                                }
                            }
                        });
                    } else {
                        host.sendMessage(MessageFactory.obtainMessage(205373, host.getEntrySource()));
                        host.dismiss();
                    }
                }
            }
        });
    }

    private void bindChanceGiftView(View view, final GiftListInfo.GiftList gift) {
        // Reads the shared progress from GiftStoreHelper, which onChanceGiftUpdated relies on to
        // rebind the bar.
        ChanceGiftProgressEntity progress = GiftStoreHelper.getInstance().getChanceGiftProgress();
        if (progress == null) {
            // Without progress data the view is hidden; when called from onChanceGiftUpdated the
            // view is the container itself, so the whole container is hidden.
            view.setVisibility(View.GONE);
            return;
        }
        TextView phaseLabel = (TextView) view.findViewById(R.id.chance_gift_phase);
        ImageView giftIcon = (ImageView) view.findViewById(R.id.chance_gift_icon);
        ChanceGiftProgressBarView progressBar = (ChanceGiftProgressBarView) view.findViewById(R.id.chance_gift_progress_bar);
        TextView progressText = (TextView) view.findViewById(R.id.chance_gift_tips);
        TextView progressPercent = (TextView) view.findViewById(R.id.chance_gift_progress_text);

        // Phase 1 shows the charging state: progress is a fraction, and 0.456 becomes 45 through
        // the cast, which truncates, giving the text "平台进度45%" and a bar at 45.
        if (progress.phase == 1) {
            phaseLabel.setText("蓄力中");
            phaseLabel.setBackgroundResource(R.drawable.chance_gift_phase_charging_bg);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(GiftStoreHelper.getInstance().getChanceGiftTitle());
            progressPercent.setText("平台进度" + (int) (progress.progress * 100) + "%");
            progressBar.setBarDrawable(R.drawable.chance_gift_progress_charging);
            progressBar.setProgress((int) (progress.progress * 100));
        } else if (progress.phase == 2) {
            phaseLabel.setText("暴击中");
            phaseLabel.setBackgroundResource(R.drawable.chance_gift_phase_burst_bg);
            progressText.setVisibility(View.GONE);
            progressPercent.setText(GiftStoreHelper.getInstance().getChanceGiftSubtitle()
                    + RightTopPendantDelegate.formatCountdown(
                    progress.localtime * 1000L, new StringBuffer()));
            progressBar.setBarDrawable(R.drawable.chance_gift_progress_burst);
            // The burst bar shows localtime as a share of burstTotalTime, for example 30 of 120
            // gives 25; with a total of 0 the bar keeps its previous value.
            if (progress.burstTotalTime > 0) {
                progressBar.setProgress((int) (progress.localtime * 100L / progress.burstTotalTime));
            }
        }

        // Any phase other than 1 or 2 leaves the labels and bar as inflated, but the icon and
        // click are still bound.
        ImageLoader.with(giftIcon.getContext())
                .load(ImageUrlUtils.getFullUrl(gift.mobileImage))
                .placeholder(R.color.image_placeholder)
                .into(giftIcon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus2.getDefault().post(new GiftStoreHideEvent(true));
                // The page gets the gift id currently held by GiftStoreHelper and the room id as
                // query parameters, not the id of the bound gift.
                String url = GiftStoreHelper.CHANCE_GIFT_URL
                        + "?giftId=" + GiftStoreHelper.getInstance().getCurrentGiftId()
                        + "&roomId=" + RoomStateHelper.getRoomId();
                WebDialogParams params = WebDialogParams.getDefaultParams(v.getContext(),
                        LiveRoomConfig.isFullScreen());
                params.gravity = Gravity.BOTTOM;
                // Opens at the bottom at 90% of screen height, so a 2000 px screen gives an 1800
                // px dialog.
                params.height = (int) (DisplayUtils.getScreenHeight(v.getContext()) * 0.9f);
                params.overlay = 0;
                params.display = 1;
                EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));

                // The click is logged with the phase captured when the bar was bound, not the
                // phase at tap time.
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_giftbar_floatentry_click.getKey(),
                        String.valueOf(gift.id),
                        String.valueOf(progress.phase));
            }
        });
    }

    /**
     * 绑定升阶礼物栏内容：总进度条 + 提示文案。
     */
    private void bindCarUpgradeView(View view, GiftListInfo.GiftList gift) {
        // Without progress data, or when the layout lacks either section, the view keeps its
        // inflated state.
        CarUpgradeProgressEntity progress = CarUpgradeHelper.getInstance().getProgress();
        if (progress == null) return;
        View topLevelView = view.findViewById(R.id.car_upgrade_top_level_layout);
        View upgradeView = view.findViewById(R.id.car_upgrade_progress_layout);
        if (topLevelView == null || upgradeView == null) return;
        // At the top level only the top-level section shows; otherwise the progress section is
        // filled in.
        if (progress.topLevel) {
            topLevelView.setVisibility(View.VISIBLE);
            upgradeView.setVisibility(View.GONE);
        } else {
            topLevelView.setVisibility(View.GONE);
            upgradeView.setVisibility(View.VISIBLE);
            TextView tvRemaining = (TextView) view.findViewById(R.id.car_upgrade_remaining);
            UpgradeGiftProgressBarView progressBar = (UpgradeGiftProgressBarView) view.findViewById(R.id.car_upgrade_progress_bar);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.car_upgrade_icon);
            // The remaining points are total minus current, so total 500 and current 320 read
            // "仍需180积分".
            tvRemaining.setText("仍需" + (progress.total - progress.current) + "积分");
            ImageLoader.with(ivIcon.getContext())
                    .load(ImageUrlUtils.getFullUrl(progress.img))
                    .placeholder(R.color.image_placeholder)
                    .into(ivIcon);
            if (progress.total > 0) {
                // With the same numbers the bar is set to 64; a zero or negative total sets it to
                // 0 instead of dividing.
                progressBar.setProgress((int) (progress.current * 100L / progress.total));
            } else {
                progressBar.setProgress(0);
            }
        }
    }

    public void showContainer() {
        // Only undoes the INVISIBLE state set after opening a web dialog from a gift bar; a GONE
        // container stays hidden.
        if (container != null && container.getVisibility() == View.INVISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void animateIn(final View view) {
        // The bar starts 60dp below its place and transparent, then rises and fades in together.
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY",
                DisplayUtils.dip2px(activity, 60), 0);
        slideUp.setDuration(300);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // setDuration on the set applies 300 ms to both animations, and the set's interpolator
        // eases both.
        set.setDuration(300).playTogether(slideUp, fadeIn);
        set.start();
    }

    public void hideAll() {
        // currentGift and isShowing are cleared immediately, while the children stay attached
        // until their fade-outs finish.
        isShowing = false;
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                // Each child gets its own fade-out; none are removed in this loop, so the index
                // stays valid.
                animateOutAndRemove(container.getChildAt(i));
            }
        }
        currentGift = null;
    }

    private void animateOutAndRemove(final View child) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(child, "alpha", 1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (container != null) {
                    container.removeView(child);
                }
                // Marking the child GONE keeps it out of the visibility check below.
                child.setVisibility(View.GONE);
                // A newly added visible bar keeps the container shown; it is hidden only when no
                // visible child remains.
                hideContainerIfEmpty();
            }
        });
        fadeOut.start();
    }

    private void hideContainerIfEmpty() {
        if (container == null) return;
        boolean hasVisible = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            // One visible child is enough to keep the container; the loop stops at the first one.
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                hasVisible = true;
                break;
            }
        }
        if (!hasVisible) {
            container.setVisibility(View.GONE);
        }
    }

    public void setBottomOffset(final int offset) {
        // The margin is recomputed even when the offset is unchanged, because calcBottomOffset
        // also depends on which extra bars are visible.
        if (bottomOffset != offset) {
            bottomOffset = offset;
        }
        updateBottomMargin();
    }

    /** 重新套用当前主题样式到所有入口条（升阶礼物栏除外） */
    public void applyThemeToAll() {
        if (container == null) return;
        for (int i = 0; i < container.getChildCount(); i++) {
            // While a car-upgrade gift is current every child is skipped, so no bar is restyled.
            if (currentGift != null && currentGift.isCarUpgradeGift()) continue;
            applyThemeStyle(container.getChildAt(i));
        }
    }

    /** 刷新升阶礼物栏上显示的数据（总进度条+提示文案） */
    public void refreshCarUpgradeView() {
        // Only a visible container is refreshed; a hidden or INVISIBLE one keeps its old numbers
        // until shown again.
        if (container == null || container.getVisibility() != View.VISIBLE) return;
        if (currentGift != null && currentGift.isCarUpgradeGift()) {
            // The container is passed in, and findViewById searches its children, so this finds
            // the car-upgrade views inside the current bar.
            bindCarUpgradeView(container, currentGift);
        }
    }

    private void applyThemeStyle(View view) {
        TextView tvDesc = (TextView) view.findViewById(R.id.gift_entry_desc);
        TextView tvTitle = (TextView) view.findViewById(R.id.gift_entry_title);
        View bgView = view.findViewById(R.id.gift_entry_bg);
        ImageView arrowIcon = (ImageView) view.findViewById(R.id.gift_entry_arrow);
        // Bars without these standard views, such as the chance and car-upgrade layouts, are left
        // unchanged.
        if (bgView == null || tvTitle == null || tvDesc == null) return;

        // Dark style gives white title and semi-transparent white description; light style gives
        // near-black title and grey description.
        boolean darkMode = isDarkStyle();
        bgView.setBackgroundResource(darkMode ? R.drawable.gift_entry_bg_dark : R.drawable.gift_entry_bg_light);
        tvTitle.setTextColor(darkMode ? 0xFFFFFFFF : Color.parseColor("#101010"));
        tvDesc.setTextColor(Color.parseColor(darkMode ? "#99FFFFFF" : "#888888"));
        arrowIcon.setImageResource(darkMode ? R.drawable.gift_entry_arrow_dark : R.drawable.gift_entry_arrow_light);
    }

    @Override
    public void onChanceGiftUpdated(ChanceGiftProgressEntity entity) {
        // Progress pushed by GiftStoreHelper is applied only while the container is visible and
        // showing a chance gift.
        if (container == null || container.getVisibility() != View.VISIBLE) return;
        if (currentGift != null && currentGift.isChanceGift()) {
            // Rebinds into the container, which also sets the click listener on the container
            // itself.
            bindChanceGiftView(container, currentGift);
        }
    }

    private void bindGiftContent(View view, final GiftListInfo.GiftList gift) {
        ImageView ivIcon = (ImageView) view.findViewById(R.id.gift_entry_icon);
        TextView tvDesc = (TextView) view.findViewById(R.id.gift_entry_desc);
        TextView tvTitle = (TextView) view.findViewById(R.id.gift_entry_title);

        GiftDetailEntrance entrance = gift.getGiftDetailEntrance();
        // The entrance title wins when it is not empty; otherwise the gift name is used, with null
        // shown as empty text.
        String title = entrance == null || TextUtils.isEmpty(entrance.title)
                ? gift.name : entrance.title;
        tvTitle.setText(StringUtils2.nullToEmpty(title));
        // Without gift tips the description falls back to "点击查看活动详情".
        tvDesc.setText(TextUtils.isEmpty(gift.giftTips) ? "点击查看活动详情" : gift.giftTips);
        // The mobile image is preferred; the transparent image is used only when it is null or
        // empty, and an empty result shows the default icon.
        String icon = StringUtils2.nullToEmpty(gift.mobileImage);
        if (icon.isEmpty()) {
            icon = StringUtils2.nullToEmpty(gift.imageTrans);
        }
        ImageLoader.with(activity)
                .load(icon)
                .placeholder(R.drawable.gift_entry_default_icon)
                .into(ivIcon);
        // The listener is set on the container, so taps anywhere in it log the click and open the
        // gift detail.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gift == null) {
                    return;
                }
                StatisticsReporter.onEvent(activity,
                        FAStatisticsKey.fx_giftbar_floatentry_click.getKey(),
                        String.valueOf(gift.id));
                openGiftDetail(gift);
            }
        });
        ((ImageView) view.findViewById(R.id.gift_entry_arrow)).setVisibility(
                entrance != null && entrance.hasClickInfo() ? View.VISIBLE : View.GONE);
        // Styling is applied last so that the chosen theme overrides the inflated colors.
        applyThemeStyle(view);
    }

    private void openGiftDetail(GiftListInfo.GiftList gift) {
        if (gift == null) {
            return;
        }
        GiftDetailEntrance entrance = gift.getGiftDetailEntrance();
        // A detail entrance takes priority: type 1 opens the native detail, type 2 opens its app
        // link, and any other type returns without using specialType.
        if (entrance != null) {
            if (entrance.androidType == 1 && activity != null) {
                GiftDetailNavigator.openDetail(activity, entrance);
                return;
            }
            if (entrance.androidType == 2
                    && !TextUtils.isEmpty(entrance.appLink)) {
                // Links recognized as common web-dialog URLs open in a dialog with display 1, and
                // the bar is made INVISIBLE so showContainer can bring it back; other links are
                // opened through FanxingAppFacade.
                if (WebDialogParams.isCommonWebDialogUrl(entrance.appLink)) {
                    WebDialogParams webParams = WebDialogParams.parseParamsByUrl(
                            entrance.appLink, LiveRoomConfig.isFullScreen());
                    webParams.display = 1;
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(entrance.appLink, webParams));
                    container.setVisibility(View.INVISIBLE);
                } else {
                    FanxingAppFacade.openLink(activity, entrance.appLink);
                }
            }
            return;
        }
        String url;
        // Without an entrance, specialType picks the page: 8 is an activity URL, 10 and 11 append
        // the gift id to their prefixes, and 9 also logs anchor and room ids before building its
        // URL; other types do nothing.
        if (gift.specialType == 8) {
            url = AppConstants.getGiftActivityUrl(gift.id);
        } else if (gift.specialType == 10) {
            url = AppConstants.getGiftPageUrlPrefix() + gift.id;
        } else if (gift.specialType == 11) {
            url = AppConstants.getGiftTopicUrlPrefix() + gift.id;
        } else if (gift.specialType == 9) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("aid", String.valueOf(LiveRoomConfig.getAnchorId()));
            map.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));
            StatisticsReporter.onEvent(activity,
                    FAStatisticsKey.fx_watchlist_foodiesgame_click.getKey(), map);
            url = AppConstants.getFoodiesGameUrlPrefix() + gift.id;
        } else {
            return;
        }
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isFullScreen());
        params.display = 1;
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
        // The bar is set INVISIBLE rather than GONE, which is the state showContainer restores.
        container.setVisibility(View.INVISIBLE);
    }

    private void bindFansGroupView(View view) {
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.fans_group_icon);
        TextView tvIntimacy = (TextView) view.findViewById(R.id.fans_group_level);
        ImageView ivFans = (ImageView) view.findViewById(R.id.fans_group_join_icon);
        TextView tvDesc = (TextView) view.findViewById(R.id.gift_entry_desc);
        TextView tvTitle = (TextView) view.findViewById(R.id.gift_entry_title);
        final NewFansInfo fansInfo = LiveRoomConfig.getFansInfo();
        // Without fans info the inflated bar is shown without text, click handling or statistics.
        if (fansInfo != null) {
            // Level 0 shows the join icon and no level number; levels 1 and above show the number
            // and hide the icon.
            if (LiveRoomConfig.getFansInfo().intimacyLevel < 1) {
                tvIntimacy.setText("");
                ivFans.setVisibility(View.VISIBLE);
            } else {
                tvIntimacy.setText(String.valueOf(LiveRoomConfig.getFansInfo().intimacyLevel));
                ivFans.setVisibility(View.GONE);
            }
            tvTitle.setText(fansInfo.plateName);
            applyFansGroupIcon(ivAvatar);
            // For members the level text is fully opaque when active and at 0.65 alpha when
            // inactive; non-members also get 0.65 and a join prompt.
            if (LiveRoomConfig.isFansGroupMember()) {
                if (LiveRoomConfig.isFansActive()) {
                    tvIntimacy.setAlpha(1.0f);
                } else {
                    tvIntimacy.setAlpha(0.65f);
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                IntimacyLevelConfigEntity levelConfigEntity = FansPlateManager.getInstance().getIntimacyLevelConfig(fansInfo.intimacyLevel);
                // The detailed progress text needs both a config for the current level and a known
                // maximum level.
                if (levelConfigEntity != null && FansPlateManager.getInstance().getMaxLevel() > 0) {
                    // maxIntimacyValue of the current level's config is the target; with 100 as
                    // target and intimacy 40, the difference 60 is formatted by formatCount.
                    long needValue = levelConfigEntity.maxIntimacyValue;
                    if (fansInfo.intimacyLevel < 1) {
                        ssb.append("我与主播的亲密度").append(String.valueOf(fansInfo.intimacy));
                        // Only the intimacy digits are colored: the span starts at the text length
                        // minus the digit count, so "40" after the prefix is highlighted.
                        ssb.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FF1B66")),
                                ssb.length() - String.valueOf(fansInfo.intimacy).length(),
                                ssb.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append("，还差").append(NumberFormatUtils.formatCount(needValue - fansInfo.intimacy)).append("升级到Lv.1");
                    } else if (FansPlateManager.getInstance().getMaxLevel() > 0 && FansPlateManager.getInstance().getMaxLevel() <= fansInfo.intimacyLevel) {
                        ssb.append("我与主播的亲密度lv.").append(String.valueOf(fansInfo.intimacyLevel)).append("\n");
                        ssb.append("已达到最高等级");
                    } else {
                        ssb.append("我与主播的亲密度lv.").append(String.valueOf(fansInfo.intimacyLevel)).append("\n");
                        ssb.append("还差");
                        String value = NumberFormatUtils.formatCount(needValue - fansInfo.intimacy);
                        ssb.append(value);
                        // The span covers just the formatted remaining amount, which ends the text
                        // at this point, before "升级" is appended.
                        ssb.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FF1B66")),
                                ssb.length() - value.length(),
                                ssb.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append("升级");
                    }
                } else {
                    // Without level config the text shows only the raw intimacy for level 0 or the
                    // level number otherwise.
                    if (fansInfo.intimacyLevel < 1) {
                        ssb.append("我与主播的亲密度").append(String.valueOf(fansInfo.intimacy));
                        ssb.setSpan(
                                new ForegroundColorSpan(Color.parseColor("#FF1B66")),
                                ssb.length() - String.valueOf(fansInfo.intimacy).length(),
                                ssb.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ssb.append("我与主播的亲密度lv.").append(String.valueOf(fansInfo.intimacyLevel));
                    }
                }
                tvDesc.setText(ssb);
            } else {
                tvIntimacy.setAlpha(0.65f);
                tvDesc.setText("加入粉丝团解锁超多福利");
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the fans-group dialog for the current star and room with source "22",
                    // then dismisses the host.
                    RoomJumpHelper.showFansGroupDialog(activity,
                            RoomStateHelper.getRoomId(),
                            RoomStateHelper.getStarKugouId(),
                            RoomStateHelper.getStarUserId(),
                            RoomStateHelper.getStarNickName(),
                            true,
                            false,
                            "22");
                    host.dismiss();
                    // The first value is "1" for level 0 and "2" otherwise; the second is "1" for
                    // non-members, "2" for active members and "3" for inactive members.
                    StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_fansgroup_giftbar_entry_click.getKey(),
                            fansInfo.intimacyLevel < 1 ? "1" : "2",
                            LiveRoomConfig.isFansGroupMember() ? LiveRoomConfig.isFansActive() ? "2" : "3" : "1");
                }
            });
            // Theme styling runs before the show event, and only when fans info exists.
            applyThemeStyle(view);
            StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_fansgroup_giftbar_entry_show.getKey(),
                    fansInfo.intimacyLevel < 1 ? "1" : "2",
                    LiveRoomConfig.isFansGroupMember() ? LiveRoomConfig.isFansActive() ? "2" : "3" : "1");
        }
    }

    private void applyFansGroupIcon(ImageView ivAvatar) {
        int rectFansIdDiy = R.drawable.fans_group_icon_active;
        int rectFansIdDark = R.drawable.fans_group_icon_inactive;
        int rectFansIdDefault = R.drawable.fans_group_icon_not_joined;
        // The flag chooses between two sets of three icons; the rules below pick among them the
        // same way.
        if (!LiveRoomConfig.isNewFansIconStyle()) {
            rectFansIdDiy = R.drawable.fans_group_icon_active_alt;
            rectFansIdDark = R.drawable.fans_group_icon_inactive_alt;
            rectFansIdDefault = R.drawable.fans_group_icon_not_joined_alt;
        }
        if (LiveRoomConfig.isFansGroupMember()) {
            // A member whose plate level is above 0 gets the active or inactive icon by activity;
            // with plate level 0 the active icon is shown regardless of activity.
            if (LiveRoomConfig.getFansPlateLevel() > 0) {
                if (LiveRoomConfig.isFansActive()) {
                    ivAvatar.setImageResource(rectFansIdDiy);
                } else {
                    ivAvatar.setImageResource(rectFansIdDark);
                }
            } else {
                ivAvatar.setImageResource(rectFansIdDiy);
            }
        } else {
            ivAvatar.setImageResource(rectFansIdDefault);
        }
    }

    public static int calcBottomOffset(Activity activity, int defaultSpacing, int spacingAlt, boolean isPreview) {
        int offset = 0;

        // The first extra bar takes priority; the alternate bar is only checked when the first is
        // absent or not visible.
        View luckRechargeView = activity.findViewById(R.id.gift_bar_extra_view);
        boolean luckPushExists = luckRechargeView != null && luckRechargeView.getVisibility() == View.VISIBLE;
        boolean fansBarExists = false;
        if (!luckPushExists) {
            View fansPushView = activity.findViewById(R.id.gift_bar_extra_view_alt);
            fansBarExists = fansPushView != null && fansPushView.getVisibility() == View.VISIBLE;
            // With only the alternate bar visible, spacingAlt is used; with neither, the offset
            // starts at 0.
            offset = fansBarExists ? spacingAlt : 0;
        } else {
            offset = defaultSpacing;
        }
        // 预览模式或上方没有额外的条时不偏移
        if (!isPreview && (luckPushExists || fansBarExists)) {
            offset += Math.max(0, LiveRoomConfig.getBottomBarOffset());
        } else {
            // Preview mode, or no visible extra bar, resets the whole offset to 0.
            offset = 0;
        }
        return offset;
    }

    private void updateBottomMargin() {
        if (container == null) return;
        // The margin is the externally set bottomOffset plus the computed offset, so 30 and 59
        // give a bottom margin of 89 px.
        int offset = calcBottomOffset(activity, barSpacing, barSpacingAlt, isPreview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.bottomMargin = this.bottomOffset + offset;
        container.setLayoutParams(params);
    }
}
