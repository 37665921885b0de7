/*
 * Runs the quick-send gift control of a live room: a one-tap send button showing the current gift
 * and count, a second button that sends a single pending gift, a login-guide view for logged-out
 * users, and a FastGiftPanel pendant. Event-bus handlers for gift sync, gift-list load,
 * pending-gift info and login keep one GiftSendEvent current; it is stored as JSON in SpUtils
 * under per-user keys and restored after login or a gift-list load. Clicks post that event to
 * FxEventBus, either at once or after a confirm dialog whose checkbox is remembered per user.
 * Three load signals are gathered as bits in showFlags, and the first decision on which view to
 * show waits until all three bits are set.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.adapter.AdapterSwitch;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.ConstantConfig;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.constant.LoginChecker;
import com.zaltatro.fanxing.allinone.common.eventbus.FxEventBus;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.LoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.recharge.event.RechargeSuccessEvent;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.GiftGuideManager;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.entity.FitKlGiftGuestListEntity;
import com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.util.FitSupportUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.LiveRoomVisibilityEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.GiftParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.contract.RoomMenuView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.KoiLimitInfoLoadFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomContinuousClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MallGiftLoadFinishEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SyncGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FastGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.MediaDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveStatHelper;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Set as FastGiftPanel's callback in the constructor. Its visible state is rebuilt by updateView,
 * showGuidePendant and refreshMenu, each of which checks fast-gift support and then the logged-out
 * guide-login mode first.
 */
public class LiveRoomFastGiftDelegate extends MediaDelegate implements View.OnClickListener, RoomMenuView, FastGiftPanel.PanelCallback {
    /**
     * Only read by updateView, where true makes the root GONE; LiveRoomVisibilityEvent sets it
     * too, while setHidden only stores it until the next updateView.
     */
    private boolean hidden;
    private FastGiftGuideLoginView guideLoginView;
    private ImageView refreshButton;
    private View sendButton;
    private ImageView giftIcon;
    private TextView countText;
    private GiftManager giftManager;
    /**
     * Gift posted by the send button. It stays null until it is restored from storage, created as
     * the default, or filled from a synced gift, and its params are swapped for each accepted
     * synced gift.
     */
    private GiftSendEvent fastGiftEvent;
    private GiftGuideManager guideManager;
    private FastGiftPanel fastGiftPanel;
    /**
     * Start-of-day millis of the last recorded send; 0 means it has not yet been read from
     * SpUtils.
     */
    private long lastSendTime = 0L;
    /**
     * Gift shown on refreshButton. Values of 0 or less mean none; it is set only by
     * KoiLimitInfoLoadFinishEvent and cleared after any synced gift and on stop or detach.
     */
    private int pendingGiftId;
    private Dialog tipDialog;
    /**
     * Set on every showTipDialog call so the reused dialog's OK handler knows which gift to send.
     */
    private boolean tipUsePendingGift;
    /**
     * True means a send click opens the confirm dialog first. It is read per user from
     * "need_notify" with default true, and ticking the dialog's checkbox turns it off.
     */
    private boolean needNotify;
    private CheckBox notifyCheckBox;
    /**
     * Last checkbox state, put back on the checkbox when the dialog is reused and on detach.
     */
    private boolean notifyChecked = true;
    /**
     * Bit 1: guide data loaded or not needed; bit 2: gift list loaded; bit 4: pending-gift info
     * loaded, or not needed in a special room or after a send today. Only the value 7 lets the
     * handlers pick the first view.
     */
    private int showFlags = 0;
    /**
     * elapsedRealtime of the last pending-gift post; refresh clicks within 5000 ms of it are
     * ignored.
     */
    private long lastSendClickTime;
    private boolean animating;
    /**
     * Shared by every fadeView call from this class, so animating is true during any send-button
     * fade, and updateView and refreshMenu return early while it is.
     */
    private AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            LiveRoomFastGiftDelegate.this.animating = true;
        }

        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            LiveRoomFastGiftDelegate.this.animating = false;
        }
    };

    /**
     * GiftManager and GiftGuideManager come from their getInstance calls, so gift lookups and
     * guide state are the ones those singletons hold.
     */
    public LiveRoomFastGiftDelegate(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
        this.giftManager = GiftManager.getInstance();
        this.guideManager = GiftGuideManager.getInstance();
        this.fastGiftPanel = new FastGiftPanel(activity, mediaManager);
        this.fastGiftPanel.setCallback(this);
    }


    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Views are looked up here, so every other method that touches them without a null check
        // needs bindView to have run first.
        this.refreshButton = (ImageView) view.findViewById(R.id.alj);
        this.refreshButton.setOnClickListener(this);

        this.sendButton = view.findViewById(R.id.alh);
        this.giftIcon = (ImageView) view.findViewById(R.id.alg);
        this.countText = (TextView) view.findViewById(R.id.ali);
        this.sendButton.setOnClickListener(this);
        guideLoginView = (FastGiftGuideLoginView) view.findViewById(R.id.all);
        this.guideLoginView.setOnClickListener(this);
        fastGiftPanel.bindView(view.findViewById(R.id.alf));

        // When the guide data needs no load, bit 1 is set at once; otherwise it is set in the
        // callback below.
        if (this.guideManager.needLoad()) {
            this.guideManager.load(false, this.getContext(), LoginUser.getUserId(), new GiftGuideManager.LoadCallback() {
                public void onLoaded(boolean isloaded) {
                    showFlags |= 1;
                    // In a channel or multi-star room, or after a send today, bit 4 is set here
                    // without waiting for KoiLimitInfoLoadFinishEvent.
                    if (isSpecialRoom() || hasSentToday()) {
                        showFlags |= 4;
                    }

                    // Bits 2 and 4 may arrive later from the event handlers, which then run their
                    // own check for 7. For example, flags 1|2 = 3 does nothing here.
                    if (showFlags == 7) {
                        if (isloaded) {
                            showGuidePendant();
                        } else {
                            updateView();
                        }
                    }
                }
            });
        } else {
            showFlags |= 1;
        }

        // The guide load above has already started when an unsupported room hides the whole root
        // here.
        if(!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }

        if (!LoginUser.isLogin() && AdapterSwitch.isGuideLoginMode()) {//未登录时只显示引导登陆组件
            guideLoginView.setViewVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            fastGiftPanel.hidePendant();
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logged-out users in guide-login mode still get only the login view; otherwise both buttons
     * are hidden and the panel takes their place.
     */
    public void showGuidePendant() {
        if (!LoginUser.isLogin() && AdapterSwitch.isGuideLoginMode()) {//未登录时只显示引导登陆组件
            guideLoginView.setViewVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            fastGiftPanel.hidePendant();
            rootView.setVisibility(View.VISIBLE);
            return;
        }
        sendButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        guideLoginView.setViewVisibility(View.GONE);
        fastGiftPanel.show();
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the flag only; nothing is redrawn until updateView runs.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Clears the pending gift and redraws, so the send button comes back if nothing else blocks
     * it.
     */
    @Override
    public void resetPending() {
        pendingGiftId = 0;
        updateView();
    }

    @Override
    public void notifyUpdateUi() {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: notifyUpdateUi: ");
        updateView();
    }

    /**
     * Brings the send button back after the panel has been dismissed by a back press.
     */
    @Override
    public void refreshMenu() {
        if(!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }

        if (!LoginUser.isLogin() && AdapterSwitch.isGuideLoginMode()) {//未登录时只显示引导登陆组件
            if (guideLoginView != null) {
                guideLoginView.setViewVisibility(View.VISIBLE);
            }
            if (sendButton != null) {
                sendButton.setVisibility(View.GONE);
            }
            fastGiftPanel.hidePendant();
            if (refreshButton != null) {
                refreshButton.setVisibility(View.GONE);
            }
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Does nothing while a fade runs or before any quick-gift event exists.
        if (animating) return;
        if (sendButton == null || fastGiftEvent == null) return;

        rootView.setVisibility(View.VISIBLE);
        // Only when the panel reports it handled the back press does the send button fade in and
        // the guide stop counting as showing.
        if (fastGiftPanel.handleBackPressed()) {
            sendButton.setVisibility(View.VISIBLE);
            fadeView(sendButton, 0, 1, animatorListener);
            this.guideManager.setShowing(false);
        }
    }

    /**
     * Confirm dialog for the current quick gift rather than the pending one.
     */
    private void showGiftTip() {
        showTipDialog(false);
    }

    /**
     * Shows the confirm dialog and fills in gift image, count and price. A pending gift is
     * previewed as one of pendingGiftId; otherwise the current event is used or, when it is
     * missing, gift id 1 × 5.
     */
    private void showTipDialog(final boolean usePendingGift) {
        if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
            Statistics.onEvent(this.getContext(), FAStatisticsKey.fx_mobile_live_room_fast_btn_show_tip.getKey());
        } else {
            Statistics.onEvent(this.getContext(), FAStatisticsKey.fx_live_room_show_quicksendgift_tips.getKey());
        }

        this.tipUsePendingGift = usePendingGift;
        // On the first call the checkbox field is assigned only after creation, further down; on
        // later calls the dialog is shown again with the remembered checkbox state.
        if (this.tipDialog == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.co, null, false);
            // The dialog is built once and then reused, so this listener reads the usePendingGift
            // value of the latest call from tipUsePendingGift.
            this.tipDialog = DialogUtils2.createConfirmDialog(getContext(), contentView,
                    R.id.lJ, R.id.jg, new ConfirmDialogs.DialogClickListener() {
                        public void onOKClick(DialogInterface dialog) {
                            dialog.dismiss();
                            // A ticked box stops later tips; the value is stored per user below,
                            // after either send path.
                            needNotify = !notifyCheckBox.isChecked();
                            notifyChecked = notifyCheckBox.isChecked();
                            if (tipUsePendingGift) {
                                sendPendingGift();
                            } else {
                                // A tip opened with no current event sends the default gift; the
                                // two returns skip the post and the stored notify flag.
                                if (fastGiftEvent == null) {
                                    fastGiftEvent = createDefaultGiftEvent();
                                }
                                if (fastGiftEvent == null) {
                                    return;
                                }

                                if (fastGiftEvent.params == null) {
                                    return;
                                }

                                // isAlbum and isPk mirror the gift list's flags wherever this
                                // class builds a request. Album gifts go to the special key only. Non-PK gifts
                                // clear both keys and become the normal gift. PK gifts are never
                                // persisted.
                                if (fastGiftEvent.params.isAlbum) {
                                    saveGiftEvent("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
                                } else if (!fastGiftEvent.params.isPk) {
                                    removeGiftEvent("fx_live_room_special_fast_gift" + LoginUser.getKugouId());
                                    removeGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId());
                                    saveGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
                                }
                                fastGiftEvent.sendSourceType = 2;
                                fastGiftEvent.sourceType = 8;

                                FxEventBus.getDefault().post(fastGiftEvent);
                            }

                            SpUtils.put(getContext(), "need_notify" + LoginUser.getKugouId(), needNotify);
                        }

                        public void onCancelClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    });
            if (tipDialog != null) {
                tipDialog.setCanceledOnTouchOutside(false);//点击外部不消失
            }
        } else {
            notifyCheckBox.setChecked(notifyChecked);
            tipDialog.show();
        }

        // The views are looked up on every call because the same dialog shows different gifts.
        ImageView giftImageView = (ImageView) tipDialog.findViewById(R.id.AU);
        TextView giftNumView = (TextView) tipDialog.findViewById(R.id.aCv);
        TextView rechargeView = (TextView) tipDialog.findViewById(R.id.aCw);
        notifyCheckBox = (CheckBox) tipDialog.findViewById(R.id.jo);

        if (!usePendingGift && fastGiftEvent != null && fastGiftEvent.params != null) {
            // The "{size}" placeholder is replaced with 64 and written back into params.image, so
            // later reads already hold the sized URL.
            if (fastGiftEvent.params.image != null && fastGiftEvent.params.image.contains("{size}")) {
                fastGiftEvent.params.image = fastGiftEvent.params.image.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(this.getContext()).load(fastGiftEvent.params.image).into(giftImageView);
            giftNumView.setText("x" + fastGiftEvent.count);
            // The price is multiplied by the count and truncated to int. For example,
            // price 10 × 5 shows 50.
            rechargeView.setText((int) (fastGiftEvent.params.price * fastGiftEvent.count) + "");
        } else {
            // With no current event the preview uses gift id 1 × 5, the same as
            // createDefaultGiftEvent; a pending gift shows × 1, as sendPendingGift sends. Example:
            // price 20 without a pending gift shows x5 and 100.
            GiftListInfo.GiftList giftList = giftManager.getGift(usePendingGift ? pendingGiftId : 1);
            // An unknown gift leaves the dialog fields as they were.
            if (giftList == null) {
                return;
            }
            if (giftList.imageTrans != null && giftList.imageTrans.contains("{size}")) {
                giftList.imageTrans = giftList.imageTrans.replace("{size}", String.valueOf(64));
            }
            ImageLoader.with(this.getContext()).load(giftList.imageTrans).into(giftImageView);
            int num = usePendingGift ? 1 : 5;
            giftNumView.setText("x" + num);
            rechargeView.setText("" + giftList.price * num);
        }
    }

    /**
     * Picks the visible control. The order is: support, then login-guide mode, then the pendant,
     * then the pending-gift button, and last the send button.
     */
    public void updateView() {
        if (isHostInvalid()) {
            return;
        }

        if (!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }

        if (!LoginUser.isLogin() && AdapterSwitch.isGuideLoginMode()) {//未登录时只显示引导登陆组件
            if (guideLoginView != null) {
                guideLoginView.setViewVisibility(View.VISIBLE);
            }
            if (sendButton != null) {
                sendButton.setVisibility(View.GONE);
            }
            if (refreshButton != null) {
                refreshButton.setVisibility(View.GONE);
            }
            fastGiftPanel.hidePendant();
            if (rootView != null) {
                rootView.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
            return;
        }

        if (guideLoginView != null) {
            guideLoginView.setViewVisibility(View.GONE);
        }

        // Returning here during a fade keeps the running animation from being overridden; rootView
        // is reset to full alpha after it.
        if (animating || sendButton == null) return;
        rootView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        rootView.setAlpha(1f);

        // The pendant is offered only when the guide data is ready.
        if (guideManager.isGuideReady()) {
            fastGiftPanel.updateVisible();
        } else {
            fastGiftPanel.hidePendant();
        }
        refreshButton.setVisibility(View.GONE);

        // While the pendant shows, both buttons stay hidden.
        if (fastGiftPanel.isPendantShowing()) return;

        // A pending gift still in the gift list shows refreshButton instead of the send button and
        // reports a show each time this runs.
        if (pendingGiftId > 0) {
            if (giftManager != null && giftManager.getGift(pendingGiftId) != null) {
                refreshButton.setVisibility(View.VISIBLE);
                LiveStatHelper.reportKoiShow(this.getContext()); //显示送礼锦鲤
                return;
            }
        }
        // A pending id whose gift is missing is dropped, so the send button is used.
        pendingGiftId = 0;

        int sendVisible = sendButton.getVisibility();
        // Fades in only from a non-visible state, so repeat calls don't restart the animation on a
        // visible button.
        if (sendVisible != View.VISIBLE) {
            sendButton.setVisibility(View.VISIBLE);
            fadeView(sendButton, 0, 1, animatorListener);
        }
    }

    private void fadeView(final View view, float start, float end, AnimatorListenerAdapter adapter) {
        // Keyframes (start, end, end) make alpha reach end at the midpoint of the interpolated
        // fraction and hold it for the rest of the 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", start, end, end);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        if (adapter != null) {
            objectAnimator.addListener(adapter);
        }
        objectAnimator.start();
    }

    /**
     * Fills the send button's count and icon. The count is cast to int and formatted, and "{size}"
     * in the URL becomes 64.
     */
    public void updateGiftDisplay(long giftNumber, int giftId, String giftImageUrl, boolean is_current_user) {
        if (giftImageUrl != null && giftImageUrl.contains("{size}")) {
            giftImageUrl = giftImageUrl.replace("{size}", String.valueOf(64));
        }
        this.countText.setText("×" + NumberFormatUtils.formatNumber((int) giftNumber));
        ImageLoader.with(getContext()).load((giftImageUrl)).into(this.giftIcon);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Three clickable views share this handler: the login-guide view, the send button and
        // refreshButton.
        if (id == R.id.all) {
            AppContext.startGuestLogin(getContext(), 0, 1);

            Map<String, String> event = new HashMap<>();
            event.put("aid", String.valueOf(LiveRoomConfig.getStarUserId()));
            event.put("rid", String.valueOf(LiveRoomConfig.getRoomId()));

            // The config value is passed as a field of the guide-login statistics event.
            int test = ConstantConfig.getInt(FAConstantKey.fx_live_room_fast_gift_guide_login_anim);
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_gift_guide_login_dialog.getKey(), null, null, String.valueOf(test), event);
        } else if (id == R.id.alh) {
            // The statistics event gets an empty gift id when no quick gift is set yet.
            String giftId = "";
            if (fastGiftEvent != null && fastGiftEvent.params != null) {
                giftId = String.valueOf(fastGiftEvent.params.giftId);
            }
            Statistics.onEvent(getContext(),
                    FAStatisticsKey.fx_click_live_room_quicksendgiftbtn.getKey(), giftId, "", LiveStatHelper.getStatSource());

            if (LoginUser.isLogin()) {
                // The LoginChecker may block the send and show its own message; the click then
                // ends here.
                if (LoginChecker.getInstance().intercept(this.getContext(), this.getResources().getString(R.string.lO))) {
                    return;
                }

                if (fastGiftEvent != null) {
                    if (fastGiftEvent.params != null && this.giftManager != null) {
                        GiftListInfo.GiftList giftList = this.giftManager.getGift(fastGiftEvent.params.giftId);
                        if (giftList != null) {
                            // Guard limits of 0 or more mark a restricted gift, so in channel
                            // rooms any such gift is refused with a toast before the guard checks.
                            if (LiveRoomConfig.isChannelRoom() && (giftList.guardLevelLimit >= 0 || giftList.lGuardLevelLimit >= 0)) {
                                FxToast.show(this.activity, "频道房暂不支持送特殊礼物哦", 0, 1, 0, null);
                                return;
                            }

                            // Gifts with guardLevelLimit need the guard state; otherwise the guard
                            // page opens and nothing is sent.
                            if (giftList.guardLevelLimit >= 0 && !LiveRoomConfig.isGuard()) {
                                GuardLevelDialog guardLevelDialog = new GuardLevelDialog(this.getContext(), false);
                                guardLevelDialog.openGuardPage(this.getContext(), LiveRoomConfig.getRoomId(),
                                        LiveRoomConfig.getStarKugouId(), LiveRoomConfig.getStarUserId(), LiveRoomConfig.getStarNickName(),
                                        LiveRoomConfig.getStarLogo(), LiveRoomConfig.getRoomSource(),
                                        GuardLevelDialog.createParams(false, 0));
                                return;
                            }

                            // Gifts with lGuardLevelLimit accept either guard or little guard.
                            if (giftList.lGuardLevelLimit >= 0 && !LiveRoomConfig.isGuard() && !LiveRoomConfig.isLittleGuard()) {
                                GuardLevelDialog lGuardLevelDialog = new GuardLevelDialog(this.getContext(), true);
                                lGuardLevelDialog.openGuardPage(this.getContext(), LiveRoomConfig.getRoomId(),
                                        LiveRoomConfig.getStarKugouId(), LiveRoomConfig.getStarUserId(), LiveRoomConfig.getStarNickName(),
                                        LiveRoomConfig.getStarLogo(), LiveRoomConfig.getRoomSource(),
                                        GuardLevelDialog.createParams(true, 0));
                                return;
                            }

                            // Users with a star-VIP type but too low a level get a message naming
                            // the needed level (99 gets a word instead of the number); users
                            // without a type or user info get StarVipDialog.
                            if (giftList.starVipLevel > 0) {
                                UserEntity user = LoginUser.getUserInfo();
                                if (user == null || user.getStarvipType() == 0 || user.getStarvipLevel() < giftList.starVipLevel) {
                                    if (user != null && user.getStarvipType() > 0) {
                                        DialogUtils2.showSingleButtonDialog(this.activity, "", String.format("星钻等级需达%s以上才能赠送", giftList.starVipLevel == 99 ? "王者" : String.valueOf(giftList.starVipLevel)), "确定", new ConfirmDialogs.DialogClickListener() {
                                            public void onCancelClick(DialogInterface dialog) {

                                            }

                                            public void onOKClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        return;
                                    } else {
                                        StarVipDialog starVipDialog = new StarVipDialog(this.getContext());
                                        starVipDialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Without the tip, the event is posted straight away. Every post in this class
                    // sets sendSourceType = 2 and sourceType = 8.
                    if (needNotify && FastGiftHelper.isTipEnabled()) {
                        showGiftTip();
                    } else {
                        fastGiftEvent.sendSourceType = 2;
                        fastGiftEvent.sourceType = 8;
                        FxEventBus.getDefault().post(fastGiftEvent);
                    }
                } else {
                    // With no current event the default gift is sent at once when tips are off;
                    // otherwise the tip's OK handler builds that default event.
                    if (!FastGiftHelper.isTipEnabled()) {
                        GiftSendEvent fastGiftEvent = createDefaultGiftEvent();
                        if (fastGiftEvent != null) {
                            fastGiftEvent.sendSourceType = 2;
                            fastGiftEvent.sourceType = 8;
                            FxEventBus.getDefault().post(fastGiftEvent);
                        }
                    } else {
                        showGiftTip();
                    }
                }
            } else {
                // Logged-out users are sent to login instead of sending.
                AppContext.startLogin(this.getContext(), 4);
            }
        } else if (id == R.id.alj) {//点击锦鲤，极短时间内只能点击1次
            // Debounce: lastSendClickTime is set only when a pending gift is actually posted, so
            // clicks that led to recharge are not throttled.
            if (SystemClock.elapsedRealtime() - lastSendClickTime > 5000) {
                onRefreshClick();
            }
        }
    }

    /**
     * Sends the pending gift, with the tip first when needNotify is set; an empty pending id just
     * redraws.
     */
    private void onRefreshClick() {
        if (LoginUser.isLogin()) {
            if (LoginChecker.getInstance().intercept(this.getContext(), this.getResources().getString(R.string.lO))) {
                return;
            }
            // Also normalizes negative ids to 0 before redrawing.
            if (pendingGiftId <= 0) {
                pendingGiftId = 0;
                updateView();
                return;
            }

            if (needNotify) {
                showTipDialog(true);
            } else {
                sendPendingGift();
            }
        } else {
            AppContext.startLogin(this.getContext(), 4);
        }
    }

    private void sendPendingGift() {
        Logger.debug("seal", "点击赠送锦鲤： " + pendingGiftId);

        GiftListInfo.GiftList giftList = this.giftManager.getGift(pendingGiftId);
        if (giftList != null) {
            // Too few coins opens recharge with the gift's details, for example price 100 and 60
            // coins gives target 100; the gift is then sent by the RechargeSuccessEvent handler.
            if (giftList.price > LoginUser.getCoin()) {
                Bundle bundle = new Bundle();
                bundle.putInt("GIF_ID", pendingGiftId);
                bundle.putInt("GIF_NUM", 1);
                bundle.putInt("RECHARGE_TARGET_COIN", giftList.price * 1);
                bundle.putInt("RECHARGE_GIFT_PRICE", giftList.price);
                bundle.putString("RECHARGE_GIFT_NAME", giftList.name);
                bundle.putString("RECHARGE_GIFT_IMAGE", giftList.imageTrans);
                AppActivities.startRecharge(this.getHostActivity(), bundle);
            } else {
                lastSendClickTime = SystemClock.elapsedRealtime();
                // Builds one of the pending gift with the album and PK flags copied from the gift
                // list entry.
                GiftParams giftSendRequest = new GiftParams(giftList.id, giftList.price, false, giftList.imageTrans);
                giftSendRequest.isAlbum = (giftList.isAlbum == 1);
                giftSendRequest.isPk = (giftList.isPk == 1);
                GiftSendEvent fastGiftEvent = new GiftSendEvent(null, giftSendRequest, 1, false, LoginUser.getKugouId());
                fastGiftEvent.sendSourceType = 2;
                fastGiftEvent.sourceType = 8;
                FxEventBus.getDefault().post(fastGiftEvent);
            }
        } else {
            // A pending id no longer in the gift list is cleared and the view redrawn.
            pendingGiftId = 0;
            updateView();
        }
    }

    /**
     * 接收支付成功事件
     */
    public void onEventMainThread(RechargeSuccessEvent event) {
        // Posts one of event.giftId whenever it resolves in the gift list; the handler does not
        // check which path started the recharge.
        if (event != null) {
            GiftListInfo.GiftList giftList = giftManager.getGift(event.giftId);
            if (giftList != null) {
                GiftParams giftSendRequest = new GiftParams(giftList.id, giftList.price, false, giftList.imageTrans);
                giftSendRequest.isAlbum = (giftList.isAlbum == 1);
                giftSendRequest.isPk = (giftList.isPk == 1);
                GiftSendEvent fastGiftEvent = new GiftSendEvent(null, giftSendRequest, 1, false, LoginUser.getKugouId());
                fastGiftEvent.sendSourceType = 2;
                fastGiftEvent.sourceType = 8;
                FxEventBus.getDefault().post(fastGiftEvent);
            }
        }
    }

    /**
     * Runs after a gift is sent in the room. It records today's send, drops the pending gift and
     * may make the synced gift the new quick gift.
     */
    public void onEventMainThread(SyncGiftEvent event) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: SyncGiftEvent");
        if (event == null) return;

        if (event.gift != null) {
            // Any synced gift marks today as sent, which keeps the pending-gift button from coming
            // back through hasSentToday.
            saveSendTime();
            if (pendingGiftId > 0) {
                pendingGiftId = 0;
                updateView();
            }
            // Excluded gifts still count as a send today but never become the quick gift.
            if (event.gift.excludeFromFastGift) {
                return;
            }
        }

        // Also skips gift id 100000000 and source 10.
        if (event.gift == null || event.gift.giftId == 100000000 || event.source == 10) return;

        if (fastGiftEvent != null && fastGiftEvent.params != null) {
            // A gift matching the current one in id, count, send type and luxury flag leaves
            // everything as is.
            if (event.gift.giftId == fastGiftEvent.params.giftId && event.giftNum == fastGiftEvent.count
                    && event.gift.sendType == fastGiftEvent.params.sendType && event.gift.isLuxury == fastGiftEvent.params.isLuxury) {//相同礼物,不更新
                return;
            }
        }

        // Only gifts to this room's star or, in multi-star rooms, to a listed guest are taken; a
        // null or empty guest list accepts any recipient, and a null user skips the check.
        if (event.user != null) {
            // 只处理与本房间主播或连线嘉宾相关的礼物
            boolean flag = true;
            if (LiveRoomConfig.isMultiStarRoom()) {
                List<FitKlGiftGuestListEntity.GuestListBean> list = LiveRoomConfig.getGuestList();
                if(list != null && !list.isEmpty()) {
                    for (FitKlGiftGuestListEntity.GuestListBean entity : list) {
                        if(entity.getUserId() == event.user.getUserId()) {
                            flag = false;
                            break;
                        }
                    }
                } else {
                    flag = false;
                }
            } else {
                if (event.user.getUserId() == LiveRoomConfig.getStarUserId()) flag = false;
            }
            if(flag) return;
        }

        // Luxury gifts never become the quick gift.
        if (event.gift.isLuxury) return;

        // With no current event, the default gift's event is made first; it then takes the synced
        // gift.
        if (fastGiftEvent == null) {
            fastGiftEvent = createDefaultGiftEvent();
        }
        if (fastGiftEvent != null) {
            // Clearing giftList and copying the synced params, count and flags turns the event
            // into a copy of the synced gift.
            fastGiftEvent.giftList = null;
            fastGiftEvent.params = event.gift;
            fastGiftEvent.count = event.giftNum;
            fastGiftEvent.isCustomGift = event.sendFlag;
            fastGiftEvent.senderId = LoginUser.getKugouId();
            fastGiftEvent.isCurrentUser = event.isCurrentUser;
        }

        // saveGiftEvent ignores a null event, which happens when no default gift could be made.
        if (event.gift.isAlbum) {
            saveGiftEvent("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
        } else if (!event.gift.isPk) {
            removeGiftEvent("fx_live_room_special_fast_gift" + LoginUser.getKugouId());
            removeGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId());
            saveGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), fastGiftEvent);
        }

        int giftId = event.gift.giftId;
        // The button's image comes from the gift list, so a gift missing there keeps the old icon
        // and count.
        GiftListInfo.GiftList giftList = giftManager.getGift(giftId);
        if (giftList != null) {
            updateGiftDisplay(event.giftNum, giftId, giftList.imageTrans, event.isCurrentUser);
        }
    }

    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: LoginEvent");
        if (loginEvent == null) {
            return;
        }

        if(!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }

        // Any status other than 257 goes back to the login-guide layout.
        if (loginEvent.status != 257) {
            if (guideLoginView != null) {
                guideLoginView.setViewVisibility(View.VISIBLE);
            }
            if (sendButton != null) {
                sendButton.setVisibility(View.GONE);
            }
            if (refreshButton != null) {
                refreshButton.setVisibility(View.GONE);
            }
            fastGiftPanel.hidePendant();
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (guideLoginView != null) {
            guideLoginView.setViewVisibility(View.GONE);
        }

        // The notify flag and saved gifts are per kugou id, so they are read again for the new
        // user.
        needNotify = (boolean) SpUtils.get(this.getContext(), "need_notify" + LoginUser.getKugouId(), true);
        restoreGiftEvents();

        if (fastGiftEvent != null && fastGiftEvent.params != null) {
            int giftId = fastGiftEvent.params.giftId;
            GiftListInfo.GiftList giftList = giftManager.getGift(giftId);
            // A saved gift no longer in the list falls back to gift id 1 with a new default event;
            // both calls depend on the same lookup, so a non-null giftList means a non-null event.
            if (giftList == null) {
                giftList = this.giftManager.getGift(1);
                fastGiftEvent = createDefaultGiftEvent();
            }
            if (giftList != null) {
                updateGiftDisplay(fastGiftEvent.count, giftList.id, giftList.imageTrans, fastGiftEvent.isCurrentUser);
            }
        } else {
            GiftListInfo.GiftList giftList = giftManager.getGift(1);
            if (giftList != null) {
                fastGiftEvent = createDefaultGiftEvent();
                updateGiftDisplay(5, giftList.id, giftList.imageTrans, false);
            }
        }

        // This callback sets bit 1 and then redraws without waiting for showFlags to reach 7,
        // unlike the one in bindView.
        guideManager.load(false, this.getContext(), LoginUser.getUserId(), new GiftGuideManager.LoadCallback() {
            public void onLoaded(boolean isloaded) {
                showFlags |= 1;
                if (isloaded) {
                    showGuidePendant();
                } else {
                    updateView();
                }
            }
        });
    }

    /**
     * Pending-gift info arrived: any earlier pending id is dropped and a new one is kept only for
     * a logged-in user in a normal room with no send today and a known gift.
     */
    public void onEventMainThread(KoiLimitInfoLoadFinishEvent event) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: KoiLimitInfoLoadFinishEvent");
        pendingGiftId = 0;
        if (LoginUser.isLogin() && event != null && event.canSend && event.giftId > 0
                && !hasSentToday() && !isSpecialRoom() && giftManager.getGift(event.giftId) != null) {
            pendingGiftId = event.giftId;
        }

        // Bit 4 is set even when no pending gift was accepted, since the info itself has arrived.
        showFlags |= 4;
        Logger.debug("seal", "锦鲤信息加载完毕, mCanShowBtn: " + Integer.toHexString(showFlags) + ", event:  " + event);

        // Example: flags 3 become 7 here, so the first view is chosen; the pendant wins when the
        // guide is ready.
        if (showFlags == 7) {//锦鲤加载完毕
            if (guideManager == null || !guideManager.isGuideReady()) {
                updateView();
            } else {
                showGuidePendant();
            }
        }
    }

    /**
     * Gift list loaded: restores the user's quick gift, or shows gift id 1 × 5 to logged-out users
     * without keeping an event.
     */
    public void onEventMainThread(MallGiftLoadFinishEvent event) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: MallGiftLoadFinishEvent");

        if (LoginUser.isLogin()) {
            needNotify = (boolean) SpUtils.get(this.getContext(), "need_notify" + LoginUser.getKugouId(), true);
            restoreGiftEvents();

            if (fastGiftEvent != null && fastGiftEvent.params != null) {
                int giftId = fastGiftEvent.params.giftId;
                GiftListInfo.GiftList giftList = giftManager.getGift(giftId);
                if (giftList == null) {
                    giftList = this.giftManager.getGift(1);
                    fastGiftEvent = createDefaultGiftEvent();
                }
                if (giftList != null) {
                    updateGiftDisplay(fastGiftEvent.count, giftList.id, giftList.imageTrans, fastGiftEvent.isCurrentUser);
                }
            } else {
                GiftListInfo.GiftList giftList = giftManager.getGift(1);
                if (giftList != null) {
                    fastGiftEvent = createDefaultGiftEvent();
                    updateGiftDisplay(5, giftList.id, giftList.imageTrans, false);
                }
            }
        } else {//未登录
            GiftListInfo.GiftList giftList = giftManager.getGift(1);
            if (giftList != null) {
                updateGiftDisplay(5, giftList.id, giftList.imageTrans, false);
            }
        }

        // Bit 2 marks the gift list; bit 4 is also set when pending-gift info won't be needed.
        showFlags |= 2;
        if (isSpecialRoom() || hasSentToday()) {
            showFlags |= 4;
        }
        Logger.debug("seal", "礼物列表加载完毕, mCanShowBtn: " + Integer.toHexString(showFlags));

        if (showFlags == 7) {
            if (guideManager == null || !guideManager.isGuideReady()) {
                updateView();
            } else {
                showGuidePendant();
            }
        }
    }

    /**
     * A PK quick gift is replaced by the default gift id 1 × 5; other gifts are kept.
     */
    @Override
    public void resetPkGift() {

        if (fastGiftEvent != null && fastGiftEvent.params != null && fastGiftEvent.params.isPk) {
            GiftListInfo.GiftList giftList = giftManager.getGift(1);
            if (giftList != null) {
                fastGiftEvent = createDefaultGiftEvent();
                updateGiftDisplay(5, giftList.id, giftList.imageTrans, false);
            }
        }
    }

    /**
     * Prefers the stored special gift and falls back to the stored normal one when the special is
     * missing or no longer in the gift list. The normal gift is not checked here; callers check
     * it.
     */
    private void restoreGiftEvents() {
        fastGiftEvent = loadGiftEvent("fx_live_room_special_fast_gift" + LoginUser.getKugouId(), GiftSendEvent.class);//特殊快捷礼物
        if (fastGiftEvent != null && fastGiftEvent.params != null) {
            if (giftManager.getGift(fastGiftEvent.params.giftId) == null) {
                fastGiftEvent = loadGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), GiftSendEvent.class);//普通快捷礼物
            }
        } else {
            fastGiftEvent = loadGiftEvent("fx_live_room_normal_fast_gift" + LoginUser.getKugouId(), GiftSendEvent.class);//普通快捷礼物
        }
    }

    /**
     * Default quick gift: gift id 1, count 5, flags copied from the list entry; null when the list
     * lacks id 1.
     */
    private GiftSendEvent createDefaultGiftEvent() {
        GiftListInfo.GiftList giftList = this.giftManager.getGift(1);
        if (giftList == null) {
            return null;
        }
        GiftParams giftSendRequest = new GiftParams(giftList.id, giftList.price, false, giftList.imageTrans);
        giftSendRequest.isAlbum = (giftList.isAlbum == 1);
        giftSendRequest.isPk = (giftList.isPk == 1);
        return new GiftSendEvent(null, giftSendRequest, 5, false, LoginUser.getKugouId());
    }

    /**
     * A continuous-click event turns the confirm tip off for good for a logged-in user.
     */
    public void onEventMainThread(LiveRoomContinuousClickEvent event) {
        Logger.debug("less_coins_gift", "LiveRoomFastGiftDelegate: onEventMainThread: LiveRoomContinuousClickEvent");
        if (event == null) return;
        if (LoginUser.isLogin()) {
            needNotify = false;
            SpUtils.put(this.getContext(), "need_notify" + LoginUser.getKugouId(), needNotify);
        }
    }

    public void saveGiftEvent(String spKey, Object object) {
        if (object != null) {
            // The whole event is serialized by Gson, including params and counts, and restored
            // with loadGiftEvent.
            String jsonString = new Gson().toJson(object);
            SpUtils.put(this.getContext(), spKey, jsonString);
        }
    }

    public <T> T loadGiftEvent(String spKey, Class<T> classOfT) {
        // Any failure while reading or parsing is printed and turned into null, which callers
        // treat as no saved gift.
        try {
            String jsonString = SpUtils.get(this.getContext(), spKey, "");
            return new Gson().fromJson(jsonString, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void removeGiftEvent(String spKey) {
        // SpUtils.remove is called only for a non-empty key.
        if (!TextUtils.isEmpty(spKey)) {
            SpUtils.remove(this.getContext(), spKey);
        }
    }

    @Override
    protected View getContentView() {
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        fastGiftPanel.onPause();
    }

    @Override
    public void onStop() {
        // Closing the dialog and clearing showFlags means the three load signals must all arrive
        // again before the control is shown.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        showFlags = 0;
        pendingGiftId = 0;
        guideManager.release();
        fastGiftPanel.onStop();
        super.onStop();
    }

    @Override
    public void onEnableChanged(boolean twoPlusModel) {
        if(!FitSupportUtils.isFastGiftSupported()) rootView.setVisibility(View.GONE);//隐藏全部组件
    }

    @Override
    public void onDetach() {
        // The send button is left GONE at alpha 0, so the next updateView fades it in from 0.
        sendButton.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
        guideLoginView.setViewVisibility(View.GONE);
        guideLoginView.setOnClickListener(null);
        sendButton.setOnClickListener(null);
        sendButton.setAlpha(0);
        countText.setText("");
        giftIcon.setImageDrawable(null);

        // The checkbox goes back to the last confirmed state, dropping any unconfirmed tick.
        if (notifyCheckBox != null) {
            notifyCheckBox.setChecked(notifyChecked);
        }

        showFlags = 0;
        pendingGiftId = 0;

        fastGiftPanel.onDetach();
    }

    public void onEventMainThread(LiveRoomVisibilityEvent event) {
        if (event == null) return;

        // This event hides with INVISIBLE, keeping layout space, while updateView uses GONE.
        if(!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }

        hidden = event.hide;
        if(!FitSupportUtils.isFastGiftSupported()) {//隐藏全部组件
            rootView.setVisibility(View.GONE);
            return;
        }
        if (event.hide) {
            if (rootView != null) {
                rootView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void saveSendTime() {
        // Stores the start of the current day rather than the send time, so later checks compare
        // days.
        lastSendTime = getTodayStartMillis();
        SpUtils.put(AppActivities.getAppContext(), "SEND_GIFT_FLAG_TIME", lastSendTime);
    }

    private long loadSendTime() {
        return (long) SpUtils.get(AppActivities.getAppContext(), "SEND_GIFT_FLAG_TIME", 0L);
    }

    private boolean isSpecialRoom() {
        return LiveRoomConfig.isChannelRoom() || LiveRoomConfig.isMultiStarRoom();
    }

    // 今天是否已经送过礼物
    private boolean hasSentToday() {
        // A zero value triggers a read from SpUtils; when nothing is stored it stays 0 and is read
        // again on the next call.
        if (lastSendTime == 0) {
            lastSendTime = loadSendTime();
        }
        // Example: a send at 15:00 stores that day's midnight; on the next day the new midnight
        // differs and the result is false.
        return lastSendTime == getTodayStartMillis();
    }

    /**
     * @return 这一天开始的时间（00:00:00）
     */
    private static long getTodayStartMillis() {
        // Uses Calendar.getInstance, so the day boundary is local midnight in the device's default
        // time zone.
        Calendar todayStart = Calendar.getInstance();
        todayStart.setTime(new Date());
        todayStart.set(Calendar.MILLISECOND, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        return todayStart.getTimeInMillis();
    }

    @Override
    public BaseActivityPresenter getDelegate() {
        return this;
    }
}
