/*
 * Drives a live-room pendant that shows either a discounted small-gift offer, optionally with a
 * countdown, or an animated first-charge entrance icon. show() checks the hide rule and the config
 * flags, then either shows the icon directly or starts RestrictSmallGiftHelper polling, whose
 * results build, refresh or tear down the gift view. The remaining countdown seconds live in the
 * RestrictGiftCountDownHelper singleton: the timer writes them on each tick, and updateVisible()
 * and the click statistics read them back. onViewCreated must run before any other method because
 * it binds every child view. The lifecycle callbacks stop the icon animation, the timer and
 * polling, and the listener hears when the entrance or the pendant is hidden.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.famultitask.timer.Fa2TimerTask;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.musicbar.GiftGuideManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictGiftCountDownHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictSmallGiftHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RestrictSmallGiftHelper.FirstMeeetEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomHelper;

import java.lang.ref.WeakReference;

/**
 * Root visibility is set with raw values: 0 is View.VISIBLE and 8 is View.GONE. The gift view and
 * the first-charge icon are kept mutually exclusive inside the root.
 */
public class FastGiftPanel extends BaseMediaDelegate implements View.OnClickListener {
    private GiftGuideManager firstChargeManager;
    private RestrictSmallGiftHelper restrictGiftHelper;
    private PendantListener listener;
    /**
     * Guards startTimer so that repeated updateVisible calls cannot start a second countdown over
     * a running one.
     */
    private boolean timerRunning;
    /**
     * Null until the first poll result that shows the pendant. A non-null value marks later
     * results as refreshes, and updateVisible and onClick read it.
     */
    private FirstMeeetEntity currentGiftEntity;
    private Fa2TimerTask countDownTimer;

    private View timerLayout;
    private TextView countdownText;
    private ImageView firstChargeIcon;
    private View giftView;
    private ImageView giftImage;
    private TextView limitPriceText;
    private TextView originalPriceText;

    public FastGiftPanel(Activity activity, MediaManager mediaManager) {
        super(activity, mediaManager);
        this.firstChargeManager = GiftGuideManager.getInstance();
        this.restrictGiftHelper = new RestrictSmallGiftHelper();
    }

    public void setListener(PendantListener listener) {
        this.listener = listener;
    }

    /**
     * PanelCallback extends PendantListener, so it simply becomes the listener, and its default
     * methods route the two events.
     */
    public void setCallback(PanelCallback callback) {
        setListener(callback);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The pendant stays hidden until show() or updateVisible() decides what to display.
        rootView.setVisibility(8);
        bindViews();
    }

    /**
     * Both clickable children start hidden and share this object as click listener, and onClick
     * tells them apart by view id.
     */
    private void bindViews() {
        firstChargeIcon = (ImageView) rootView.findViewById(ResIds.IdRes.first_charge_icon);
        firstChargeIcon.setVisibility(8);
        firstChargeIcon.setOnClickListener(this);

        giftView = rootView.findViewById(ResIds.IdRes.restrict_gift_layout);
        giftView.setVisibility(8);
        giftView.setOnClickListener(this);

        giftImage = (ImageView) rootView.findViewById(ResIds.IdRes.restrict_gift_image);
        limitPriceText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_limit_price);
        originalPriceText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_original_price);
        // strike through the original price
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        timerLayout = rootView.findViewById(ResIds.IdRes.restrict_gift_timer_layout);
        countdownText = (TextView) rootView.findViewById(ResIds.IdRes.restrict_gift_countdown);
    }

    public void hidePendant() {
        rootView.setVisibility(8);
    }

    public void show() {
        // The gates run in order: the room-level hide rule first, then the feature flags. The root
        // is hidden only when both features are off.
        if (RoomHelper.shouldHidePendant()) {
            rootView.setVisibility(8);
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: return 1");
            return;
        }
        if (!AppConfig2.isRestrictSmallGiftEnabled()) {
            if (!AppConfig2.isFirstChargeEnabled()) {
                rootView.setVisibility(8);
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: return 2");
                return;
            }
        }
        rootView.setVisibility(0);
        // In a host room or when logged out, no polling starts and only the first-charge icon can
        // appear.
        if (LiveRoomConfig.isHostLiveRoom() || !LoginUser.isLogin()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 示例live或未登录");
            showFirstChargeEntrance();
            return;
        }
        if (AppConfig2.isRestrictSmallGiftEnabled()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 0.1元限时礼物挂件");
            // The callback runs once per poll result. Each result either keeps, refreshes or tears
            // down the gift pendant.
            this.restrictGiftHelper.startPolling(new RestrictSmallGiftHelper.FirstMeetCallback() {
                @Override
                public void onSuccess(FirstMeeetEntity entity) {
                    // A null result is ignored and leaves the current view and timer as they are.
                    if (entity == null) return;
                    if (!entity.everRecharge) {
                        if (entity.showPendant) {
                            // First result: cache it and seed the shared countdown, then read back
                            // the seconds actually left.
                            if (currentGiftEntity == null) {
                                currentGiftEntity = entity;
                                RestrictGiftCountDownHelper.getInstance().setCountDown(entity.countDown);
                                int remainTime = RestrictGiftCountDownHelper.getInstance().getRemainTime();
                                // A timed offer whose time is used up, for example countDown 300
                                // with 0 seconds left, stops polling and falls back to the
                                // first-charge icon.
                                if (entity.countDown > 0 && remainTime <= 0) {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件倒计时结束，显示1元送豪礼");
                                    restrictGiftHelper.stopPolling();
                                    showFirstChargeEntrance();
                                    return;
                                }
                                giftView.setVisibility(0);
                                firstChargeIcon.setVisibility(8);
                                updateGiftUi(currentGiftEntity);
                                // A countDown of zero or less means the pendant stays up with no
                                // timer.
                                if (entity.countDown <= 0) {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件常驻");
                                    hideTimerLayout();
                                } else {
                                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 挂件倒计时开始");
                                    startTimer(remainTime);
                                }
                                Statistics.onEvent(getContext(), "fx_littlegift_entry_show",
                                        String.valueOf(entity.giftId), "",
                                        RestrictSmallGiftHelper.getStatisticsSource());
                            } else {
                                // Later results only refresh the picture and price when they
                                // changed. This needs the old entity, so the field is replaced
                                // afterward, and the timer is not restarted here.
                                updateGiftFromPoll(entity);
                                currentGiftEntity = entity;
                            }
                        } else {
                            Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 隐藏0.1元限时礼物挂件");
                            // Here everRecharge is false, so the manager is told the user never
                            // recharged. In the branch below everRecharge is true, so it is told
                            // the opposite.
                            firstChargeManager.setNeverRecharged(!entity.everRecharge);
                            restrictGiftHelper.stopPolling();
                            currentGiftEntity = null;
                            rootView.setVisibility(8);
                            if (listener != null) {
                                listener.onPendantHidden();
                            }
                        }
                    } else {
                        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onSuccess: 隐藏0.1元限时礼物挂件");
                        firstChargeManager.setNeverRecharged(!entity.everRecharge);
                        restrictGiftHelper.stopPolling();
                        currentGiftEntity = null;
                        rootView.setVisibility(8);
                        if (listener != null) {
                            listener.onPendantHidden();
                        }
                    }
                }

                @Override
                public void onFail() {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onFail: ");
                    // Clearing the entity makes the next successful poll take the first-result
                    // path again.
                    currentGiftEntity = null;
                    showFirstChargeEntrance();
                }
            });
            return;
        }
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: show: 1元送豪礼挂件");
        showFirstChargeEntrance();
    }

    /**
     * Compares the picture URL, cost and price against the cached entity, so an unchanged poll
     * result skips the image reload and text update.
     */
    private void updateGiftFromPoll(FirstMeeetEntity newEntity) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUiFromPoll: ");
        if (newEntity == null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUiFromPoll: return");
            return;
        }
        if (currentGiftEntity != null) {
            if (!currentGiftEntity.picUrl.equals(newEntity.picUrl) || currentGiftEntity.cost != newEntity.cost || currentGiftEntity.price != newEntity.price) {
                updateGiftUi(newEntity);
            }
        } else {
            updateGiftUi(newEntity);
        }
    }

    /**
     * Loads the gift image with a placeholder and an error drawable. It then writes the offer
     * price and the struck-through regular price, both in yuan.
     */
    private void updateGiftUi(FirstMeeetEntity entity) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUi: ");
        if (entity == null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateRestSmallGiftUi: return");
            return;
        }
        ImageLoader.with(getContext())
                .load(entity.picUrl)
                .placeholder(ResIds.ColorIds.restrict_gift_placeholder)
                .error(ResIds.DrawableIds.restrict_gift_default)
                .into(giftImage);

        // cost and price are both divided as floats. cost 10 gives "0.1" and price 990 gives
        // "9.9".
        float costYuan = (float) entity.cost / 100f;
        float priceYuan = (float) entity.price / 100f;
        limitPriceText.setText(String.format("%s%s%s", "限时", String.valueOf(costYuan), "元"));
        originalPriceText.setText(String.format("%s%s", String.valueOf(priceYuan), "元"));
    }

    private void hideTimerLayout() {
        timerLayout.setVisibility(8);
        cancelTimer();
    }

    /**
     * remainTime is in seconds and the timer takes milliseconds with ticks every 300 ms. For
     * example, 90 seconds becomes 90000 ms. A second call while the timer is running does nothing.
     */
    private void startTimer(long remainTime) {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: startTimer: remainTime=" + remainTime);
        if (timerRunning) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: startTimer: return");
            return;
        }
        timerLayout.setVisibility(0);
        timerRunning = true;
        countDownTimer = new WeakCountDownTimer(1000 * remainTime, 300, this);
        countDownTimer.start();
    }

    private void onTimerTick(long millis) {
        // Integer division truncates, so 89700 ms shows as 89. The value is written back to the
        // shared helper so that updateVisible and the click statistics see the live figure.
        int remainingSeconds = (int) (millis / 1000L);
        RestrictGiftCountDownHelper.getInstance().updateRemainTime(remainingSeconds);
        countdownText.setText(formatTime(remainingSeconds));
    }

    /**
     * This path and cancelTimer clear timerRunning. Polling stops, the restricted-gift pendant is
     * hidden and the listener is told the pendant is hidden.
     */
    private void onTimerFinish() {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onFinish: ");
        timerRunning = false;
        giftView.setVisibility(8);
        restrictGiftHelper.stopPolling();
        if (listener != null) {
            listener.onPendantHidden();
        }
    }

    /**
     * Zero-pads minutes and seconds to two digits, so 125 seconds gives "02:05". Minutes above 99
     * print with three digits.
     */
    private String formatTime(long seconds) {
        long minutes = seconds / 60L;
        long secs = seconds % 60L;
        String minuteStr = minutes > 9 ? "" + minutes : "0" + minutes;
        String secondStr = secs > 9 ? "" + secs : "0" + secs;
        return minuteStr + ":" + secondStr;
    }

    /**
     * Hides the gift view and, when first-charge is enabled, always reloads the animation drawable
     * and starts it. An OutOfMemoryError while loading is swallowed, and the icon is still shown
     * with whatever drawable it already had.
     */
    private void showFirstChargeEntrance() {
        giftView.setVisibility(8);
        if (AppConfig2.isFirstChargeEnabled()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: showFirstChargeEntrance: 1");
            try {
                firstChargeIcon.setImageResource(ResIds.DrawableIds.first_charge_entrance_anim);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            firstChargeIcon.setVisibility(0);
            startIconAnimation();
        } else {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: showFirstChargeEntrance: 2");
            firstChargeIcon.setVisibility(8);
        }
    }

    public boolean isPendantShowing() {
        // True only when the root and at least one of its two children are visible.
        if (rootView.getVisibility() == 0 && (firstChargeIcon.getVisibility() == 0 || giftView.getVisibility() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * A visible icon is hidden, its animation is stopped and true is returned. A hidden root also
     * returns true. False comes back only when the gift view is visible and the icon is not.
     */
    public boolean handleBackPressed() {
        if (firstChargeIcon.getVisibility() == 0) {
            firstChargeIcon.setVisibility(8);
            stopIconAnimation();
            return true;
        }
        if (rootView.getVisibility() == 8) {
            return true;
        }
        if (giftView.getVisibility() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same gates as show(), but never starts polling: it rebuilds the view from the
     * cached entity and the shared remaining time.
     */
    public void updateVisible() {
        Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: ");
        if (RoomHelper.shouldHidePendant()) {
            rootView.setVisibility(8);
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: return 1");
            return;
        }
        if (!AppConfig2.isRestrictSmallGiftEnabled()) {
            if (!AppConfig2.isFirstChargeEnabled()) {
                rootView.setVisibility(8);
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: return 2");
                return;
            }
        }
        rootView.setVisibility(0);
        if (LiveRoomConfig.isHostLiveRoom() || !LoginUser.isLogin()) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 示例live或未登录");
            updateFirstChargeVisible();
            return;
        }
        // With no cached entity, for example after a failed poll or before the first result, this
        // falls back to the first-charge icon.
        if (AppConfig2.isRestrictSmallGiftEnabled() && currentGiftEntity != null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 0.1元限时礼物挂件");
            int remainTime = RestrictGiftCountDownHelper.getInstance().getRemainTime();
            if (currentGiftEntity.countDown > 0 && remainTime <= 0) {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 挂件倒计时结束，限时1元送豪礼");
                updateFirstChargeVisible();
            } else {
                giftView.setVisibility(0);
                firstChargeIcon.setVisibility(8);
                updateGiftUi(currentGiftEntity);
                if (currentGiftEntity.countDown <= 0) {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 0.1元限时礼物挂件常驻");
                    hideTimerLayout();
                } else {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateVisiable: 挂件倒计时开始");
                    startTimer(remainTime);
                }
            }
        } else {
            updateFirstChargeVisible();
        }
    }

    /**
     * The icon needs both the config flag and the manager's show flag, which a click clears. The
     * drawable is loaded only when the icon has none, so a running animation object is reused.
     */
    private void updateFirstChargeVisible() {
        giftView.setVisibility(8);
        if (AppConfig2.isFirstChargeEnabled()) {
            if (firstChargeManager.isShowFirstChargeEntrance()) {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 1");
                if (firstChargeIcon.getDrawable() == null) {
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 1.1");
                    try {
                        firstChargeIcon.setImageResource(ResIds.DrawableIds.first_charge_entrance_anim);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                firstChargeIcon.setVisibility(0);
                startIconAnimation();
            } else {
                Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 2");
                firstChargeIcon.setVisibility(8);
            }
        } else {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: updateFirstChargeVisiable: 3");
            firstChargeIcon.setVisibility(8);
        }
    }

    /**
     * Starts the frame animation of whatever drawable the icon holds, and does nothing when the
     * icon has none.
     */
    private void startIconAnimation() {
        Drawable drawable = firstChargeIcon.getDrawable();
        if (drawable != null) {
            ((AnimationDrawable) drawable).start();
        }
    }

    private void stopIconAnimation() {
        Drawable drawable = firstChargeIcon.getDrawable();
        if (drawable != null) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    /**
     * Drops the cached entity before cancelling the timer and polling, so a later show() starts
     * from the first-result path with a freshly reset countdown.
     */
    @Override
    public void onDetach() {
        currentGiftEntity = null;
        cancelTimer();
        restrictGiftHelper.stopPolling();
        RestrictGiftCountDownHelper.getInstance().reset();
    }

    @Override
    public void onPause() {
        // Resets the shared countdown helper but leaves the timer and polling to onStop.
        super.onPause();
        RestrictGiftCountDownHelper.getInstance().reset();
    }

    /**
     * Stops animation, timer and polling but keeps the cached entity, so updateVisible can restore
     * the pendant later.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopIconAnimation();
        cancelTimer();
        restrictGiftHelper.stopPolling();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clearing the manager's show flag keeps updateFirstChargeVisible from showing the icon
        // again. The page then opens from the configured URL or a built-in fallback.
        if (viewId == ResIds.IdRes.first_charge_icon) {
            firstChargeManager.setShowFirstChargeEntrance(false);
            hideFirstChargeEntrance();
            String firstChargeUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.firstCharge);
            if (TextUtils.isEmpty(firstChargeUrl)) {
                firstChargeUrl = "https://m.live.example/cterm/recharge_weekly_acts/m/views/index.html/First";
            }
            AppActivities.startWebActivity(getContext(), firstChargeUrl);
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_quick_button_first_charge_click.getKey());
        } else if (viewId == ResIds.IdRes.restrict_gift_layout) {
            if (LiveRoomConfig.shouldSendPendantClickMessage()) {
                // Sends message 456 to the media manager only when the room config asks for it.
                sendMessage(obtainMessage(456, false));
            }
            if (currentGiftEntity != null) {
                // Logs the gift id and the seconds left on the shared countdown.
                Statistics.onEvent(getContext(), "fx_littlegift_entry_click",
                        String.valueOf(currentGiftEntity.giftId),
                        String.valueOf(RestrictGiftCountDownHelper.getInstance().getRemainTime()),
                        RestrictSmallGiftHelper.getStatisticsSource());
            }
            // The web-dialog request is posted to the root view, so it runs on a later pass of the
            // UI thread after the click has returned.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    WebDialogParams params = WebDialogParams.getDefaultParams(getActivity(), false);
                    params.display = 1;
                    String url = AppConfig2.getRestrictSmallGiftUrl();
                    if (TextUtils.isEmpty(url)) {
                        Logger.d("less_coins_gift", "FirstChargePandentDelegate: onClick: url为空");
                        url = "https://m.live.example/cterm/recharge_trial/m/views/small.html?overlay=0&type=half&gravity=bottom&width=100&height=90&destroy=1";
                    }
                    Logger.d("less_coins_gift", "FirstChargePandentDelegate: onClick: url=" + url);
                    EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
                }
            });
        }
    }

    public void hideFirstChargeEntrance() {
        // The listener is notified only when the icon was actually visible, so repeated calls
        // report the hide once.
        if (firstChargeIcon.getVisibility() == 0) {
            firstChargeIcon.setVisibility(8);
            stopIconAnimation();
            if (listener != null) {
                listener.onEntranceHidden();
            }
        }
    }

    /**
     * Always clears timerRunning, even when no timer was ever created. The old timer reference is
     * kept but cancelled.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            Logger.d("less_coins_gift", "FirstChargePandentDelegate: cancelTimer: ");
            countDownTimer.cancel();
        }
        timerRunning = false;
    }

    /**
     * Receives hide events: onEntranceHidden comes from hideFirstChargeEntrance, and
     * onPendantHidden comes from the poll teardown and the timer finish.
     */
    public interface PendantListener {
        void onEntranceHidden();

        void onPendantHidden();
    }

    /** The quick gift button beside the pendant: it redraws once the pendant or its entrance is hidden. */
    public interface PanelCallback extends PendantListener {
        /** The first-charge entrance was hidden. */
        void resetPending();

        /** The restricted-gift pendant was hidden. */
        void notifyUpdateUi();

        /**
         * These defaults let PanelCallback implementers supply only resetPending and
         * notifyUpdateUi, each mapped to one PendantListener event.
         */
        @Override
        default void onEntranceHidden() {
            resetPending();
        }

        @Override
        default void onPendantHidden() {
            notifyUpdateUi();
        }
    }

    /**
     * Holds the panel weakly, so a running countdown does not keep it reachable. Ticks and the
     * finish call are dropped once the panel is collected.
     */
    private static class WeakCountDownTimer extends Fa2TimerTask {
        private WeakReference<FastGiftPanel> ownerRef;

        public WeakCountDownTimer(long millisInFuture, long countDownInterval, FastGiftPanel panel) {
            super(millisInFuture, countDownInterval);
            ownerRef = new WeakReference<>(panel);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            FastGiftPanel panel = ownerRef.get();
            if (panel != null) {
                panel.onTimerTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            FastGiftPanel panel = ownerRef.get();
            if (panel != null) {
                panel.onTimerFinish();
            }
        }
    }
}
