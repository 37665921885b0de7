/*
 * Builds and reports a dialog shown after a recharge is credited: it lists credited coins, bonus
 * coins and lottery counts, and offers follow-up actions such as binding a phone, real-name
 * authorisation, an activity page or sending a first-recharge gift. The base class inflates the
 * subclass layout, fixes the window width, wires the close, back, know and bind-phone handlers,
 * and then calls bindViews followed by bindData. Every handler that closes the dialog first writes
 * closeType. The dismiss listener then reports that cause, the time shown and the context to
 * StatisticsReporter before notifying the dismiss listener. Two subclasses supply a gift variant
 * with a three-column prize grid and a plain variant with alternative panels.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.WidgetListeners.ItemClickListener;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.recharge.entity.RechargeOptionsEntity;
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.RoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.core.modul.recharge.entity.AuthGetGiftEntity;
import com.zaltatro.fanxing.core.modul.recharge.entity.FirstRechargeConfigEntity;
import com.zaltatro.fanxing.core.modul.recharge.helper.RechargeStatHelper;
import com.zaltatro.fanxing.res.ResourceIds;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract base that owns the shared window setup, close-cause tracking, dismiss statistics and
 * the one-shot tip popup; subclasses provide the layout id, view lookup and data binding.
 */
public abstract class AbsRechargeArriveDialog extends Dialog {

    protected Activity activity;
    protected RechargeStateEvent rechargeEvent;
    protected View knowButton;
    protected boolean fromLiveRoom;
    /**
     * Set in show() and subtracted from the clock on dismiss to give the shown duration in
     * milliseconds.
     */
    protected long showTime;
    protected RechargeUtils.RechargeDismissListener dismissListener;

    /**
     * Cause of the most recent close, taken from CloseType and reported in the quit statistic;
     * each close path sets it before calling dismiss().
     */
    protected int closeType;
    protected EasyPopupWindow tipPopup;
    /**
     * Read once in the constructor; a value of 2 turns off cancel-on-outside-touch and only 0
     * shows the close button, unless the first-recharge case applies.
     */
    protected int outsideTouchMode;
    /**
     * Used only when the first-recharge case applies, in place of outsideTouchMode, and then only
     * to decide whether the close button is visible (0 shows it).
     */
    protected int liveCloseMode;

    /**
     * Both modes are copied into fields here, so this instance keeps the values that AppConstants
     * returned at construction time.
     */
    public AbsRechargeArriveDialog(Activity activity, boolean fromLiveRoom, RechargeUtils.RechargeDismissListener dismissListener) {
        super(activity, ResourceIds.StyleRes.arrive_dialog_theme);
        this.activity = activity;
        this.fromLiveRoom = fromLiveRoom;
        this.dismissListener = dismissListener;
        this.outsideTouchMode = AppConstants.getOutsideTouchMode();
        this.liveCloseMode = AppConstants.getLiveCloseMode();
    }

    /**
     * Sets up content, window size, listeners and data, but never calls the no-argument
     * Dialog.show() itself. Each call replaces the content view and the listeners, so views from a
     * previous call are discarded.
     */
    public void show(RechargeOptionsEntity rechargeOptionsEntity, FirstRechargeConfigEntity.FirstRechargeAwardConfig firstRechargeAwardConfig, RechargeStateEvent rechargeEvent, AuthGetGiftEntity authGiftEntity) {
        setContentView(getLayoutId());
        this.rechargeEvent = rechargeEvent;
        this.showTime = System.currentTimeMillis();
        // The first-recharge case applies only when RechargeUtils.checkFirstRecharge is true and
        // the dialog did not come from a live room; in that case an outside touch always cancels.
        boolean firstRechargeCanceled = RechargeUtils.checkFirstRecharge(rechargeEvent, firstRechargeAwardConfig)
                && !fromLiveRoom;
        if (firstRechargeCanceled) {
            setCanceledOnTouchOutside(true);
        } else {
            // Example: with outsideTouchMode 2 and no first-recharge case, outside touches do
            // nothing and the close button is also hidden below, so only the back key, the know
            // button or other action buttons can close the dialog.
            setCanceledOnTouchOutside(outsideTouchMode != 2);
        }
        // The width is fixed at 275dp and the height wraps the inflated layout; showPrizeTip uses
        // the same 275dp as its width limit.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = DisplayUtils.dp2px(getContext(), 275f);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Resets closeType to BgClose on every show, so a dismissal that no handler labels, such
        // as an outside touch, is reported as a background close.
        setOnShowListener(new DialogInterface.OnShowListener() {//点击空白处弹窗消失
            @Override
            public void onShow(DialogInterface dialog) {
                closeType = CloseType.BgClose;
                onDialogShown();
            }
        });
        // Captured once at show time, so the value reported on dismiss reflects the rechargeEvent
        // passed to this call.
        final boolean hasActivity = hasActivity();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HashMap<String, String> map = new HashMap<>();
                // p1 joins the close cause and the previous-screen flag, for example "3#1" for the
                // know button with a live room underneath, or "6#2" for the back key otherwise.
                map.put("p1", closeType + "#" + (isPrevLiveRoom() ? 1 : 2));
                map.put("p2", hasActivity ? "1" : "0");
                map.put("p3", String.valueOf(System.currentTimeMillis() - showTime));
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_recharge_recharge_quit_click.getKey(), map);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        // Consumes the back key and labels the close before dismissing; returning true stops the
        // dialog's default cancel handling, which would otherwise leave closeType as BgClose.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeType = CloseType.BackClose;
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        View closeView = findViewById(ResourceIds.IdRes.arrive_close_btn);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeType = CloseType.CloseBtClose;
                dismiss();
            }
        });
        // In the first-recharge case, liveCloseMode decides the close button's visibility;
        // otherwise outsideTouchMode does. In both cases only the value 0 shows the button.
        if (firstRechargeCanceled) {
            closeView.setVisibility(liveCloseMode == 0 ? View.VISIBLE : View.GONE);
        } else {
            closeView.setVisibility(outsideTouchMode == 0 ? View.VISIBLE : View.GONE);
        }

        knowButton = findViewById(ResourceIds.IdRes.arrive_know_btn);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeType = CloseType.KnowBtClose;
                dismiss();
            }
        });
        // Chooses between two startBindPhone overloads depending on AppEnv.isHostMode(), then
        // closes the dialog with cause Other.
        findViewById(ResourceIds.IdRes.arrive_bind_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppEnv.isHostMode()) {
                    UserSession.startBindPhone(activity, new UserSession.BindPhoneCallback() {
                    }, "");
                } else {
                    UserSession.startBindPhone(activity, 122, "");
                }
                closeType = CloseType.Other;
                dismiss();
            }
        });

        // bindViews must run before bindData, because both subclasses' bindData dereferences the
        // view fields that bindViews assigns.
        bindViews(this);
        bindData(rechargeOptionsEntity, firstRechargeAwardConfig, rechargeEvent, authGiftEntity);
    }

    /**
     * True only when a recharge event exists, its hasRecharge is 0 and its activityUrl is
     * non-empty; the plain dialog's bindData repeats this test to pick its activity panel.
     */
    protected boolean hasActivity() {
        return rechargeEvent != null && rechargeEvent.hasRecharge == 0 && !TextUtils.isEmpty(rechargeEvent.activityUrl);
    }

    /**
     * The preference flag defaults to 0, and showArriveTip sets it to 1 once it gets past its
     * anchor check. If the anchor is null or gone, the flag stays 0 and the next dialog tries
     * again.
     */
    protected void showArriveTipOnce(View anchor) {
        int showed = (int) SpHelper.get(getContext(), "is_arrive_shake_pop_showed", 0);
        if (showed == 0) {
            showArriveTip(anchor, false);
        }
    }

    /**
     * Returns early for a null or GONE anchor, but an INVISIBLE anchor still gets the popup.
     * Manual clicks also set the once-only flag, so a tip opened by hand suppresses the automatic
     * one later.
     */
    protected void showArriveTip(View anchor, boolean upward) {
        if (anchor == null || anchor.getVisibility() == View.GONE) {
            return;
        }
        SpHelper.put(getContext(), "is_arrive_shake_pop_showed", 1);
        // The popup is created on first use and reused for later calls; its tip view is
        // reconfigured on every call.
        if (tipPopup == null) {
            tipPopup = EasyPopupWindow.create()
                    .setContentView(activity, ResourceIds.LayoutIds.arrive_tips_popup)
                    .setFocusable(true)
                    .apply();
        }
        EasyTipsView contentView = (EasyTipsView) tipPopup.findViewById(ResourceIds.IdRes.arrive_tips_view);
        int dir;
        // Each branch pairs an arrow direction on the tip view with a placement code for
        // showAtAnchor; the upward branch also adds a 4dp top margin, and both branches set the
        // arrow alpha to 0.71.
        if (upward) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dp2px(activity, 4), 0, 0);
            contentView.setLayoutParams(layoutParams);
            contentView.setArrowDirection(0);
            contentView.setArrowAlpha(0.71f);
            dir = 2;
        } else {
            contentView.setArrowDirection(2);
            contentView.setArrowAlpha(0.71f);
            dir = 1;
        }
        tipPopup.showAtAnchor(anchor, dir, 4, DisplayUtils.dp2px(getContext(), 58), 0);
    }

    /**
     * Closes the tip popup together with the dialog so the tip does not stay on screen after the
     * dialog is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * Inspects the second-from-top entry of AppFacade's activity stack. Example: with a stack of
     * three entries, index 1 is checked. It returns false when the stack has fewer than two
     * entries or the weak reference has been cleared.
     */
    protected boolean isPrevLiveRoom() {
        List<WeakReference<Activity>> activityStack = AppFacade.getActivityStack();
        if (activityStack != null && activityStack.size() > 1) {
            WeakReference<Activity> prev = activityStack.get(activityStack.size() - 2);
            if (prev != null && prev.get() != null) {
                return prev.get() instanceof FALiveRoomInOneActivity;
            }
        }
        return false;
    }

    /**
     * Receives this dialog after setContentView so subclasses can look up views in the layout from
     * getLayoutId().
     */
    protected abstract void bindViews(Dialog dialog);

    /**
     * Hook run from the show listener after closeType has been reset to BgClose; the default does
     * nothing.
     */
    protected void onDialogShown() {
    }

    public abstract void bindData(RechargeOptionsEntity rechargeOptionsEntity, FirstRechargeConfigEntity.FirstRechargeAwardConfig firstRechargeAwardConfig, RechargeStateEvent rechargeStateEvent, AuthGetGiftEntity authGiftEntity);

    /**
     * Read as the first step of show(); it must name a layout that contains the close, know and
     * bind-phone ids that show() looks up.
     */
    protected abstract int getLayoutId();

    /**
     * Source-retained int constants used as closeType values; they appear as the first part of p1
     * in the quit statistic.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloseType {
        int Other = 0;
        int CloseBtClose = 1;//X
        int BgClose = 2;//背景
        int KnowBtClose = 3;//知道了
        int ShowGiftStoreClose = 4;//直接看
        int AuthBtClose = 5;//去领
        int BackClose = 6;//返回
    }

    /**
     * Holds one prize cell. The bound item is kept as the view tag, and the adapter position is
     * kept so that a click can tell which grid column it came from.
     */
    private static class PrizeViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView desc;
        public int position;

        public PrizeViewHolder(View itemView, ItemClickListener<String> listener) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.IdRes.prize_item_icon);
            title = itemView.findViewById(ResourceIds.IdRes.prize_item_name);
            desc = itemView.findViewById(ResourceIds.IdRes.prize_item_desc);
            // Clicks reach the listener only when the tag is a prize item with non-empty tips; a
            // null model fails the instanceof test and is ignored. Example: position 5 gives
            // column 5 % 3 = 2, the right column.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag instanceof FirstRechargeConfigEntity.FirstRechargePrizeItem && listener != null) {
                        FirstRechargeConfigEntity.FirstRechargePrizeItem item = (FirstRechargeConfigEntity.FirstRechargePrizeItem) tag;
                        if (!TextUtils.isEmpty(item.tips)) {
                            // 三列网格中的列位置
                            listener.onItemClick(v, PrizeViewHolder.this.position % 3, item.tips);
                        }
                    }
                }
            });
        }

        /**
         * The tag and position are set even for a null model, but text and image are filled only
         * for a non-null one. The icon shows a placeholder until ImageLoader finishes.
         */
        public void bind(FirstRechargeConfigEntity.FirstRechargePrizeItem model, int position) {
            itemView.setTag(model);
            this.position = position;
            if (model != null) {
                title.setText(StringUtils2.nullToEmpty(model.name));
                desc.setText(StringUtils2.nullToEmpty(model.whereDesc));
                ImageLoader.with(itemView.getContext()).load(model.pic)
                        .placeholder(ResourceIds.DrawableRes.prize_placeholder)
                        .into(icon);
            }
        }
    }

    /**
     * Adapter over a list that it holds by reference; GiftArriveDialog passes its own prizeItems
     * list, mutates it, and then calls notifyDataSetChanged.
     */
    private static class PrizeAdapter extends RecyclerView.Adapter {

        private List<FirstRechargeConfigEntity.FirstRechargePrizeItem> items;
        private ItemClickListener<String> listener;

        public PrizeAdapter(ItemClickListener<String> listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutIds.prize_item, parent, false);
            return new PrizeViewHolder(inflate, listener);
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates PrizeViewHolder instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PrizeViewHolder) holder).bind(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the grid can be attached before any items are set.
            return items == null ? 0 : items.size();
        }

        /**
         * Stores the reference without notifying; the caller must call notifyDataSetChanged after
         * changing the contents.
         */
        public void setItems(List<FirstRechargeConfigEntity.FirstRechargePrizeItem> items) {
            this.items = items;
        }
    }

    /**
     * Gift variant: shows credited coins and presents, a lottery line with an upward tip, a
     * three-column prize grid whose items open positioned tip popups, and a claim button that
     * auto-sends the first gift award.
     */
    public static class GiftArriveDialog extends AbsRechargeArriveDialog {

        private PrizeAdapter prizeAdapter;
        private RecyclerView giftList;
        private TextView coinsText;
        private TextView presentText;
        private TextView bindPhoneText;
        private TextView bindPhoneLink;
        private TextView lotteryText;
        private TextView activityButton;
        private View giftTipView;
        private View anchorView;

        /**
         * Only the latest prize tip is held here; showPrizeTip creates a new popup on each call
         * and replaces this reference.
         */
        private PopupWindow tipPopup2;
        /**
         * First award whose type is "gift", found in bindData. The claim button and its visibility
         * act only when its id is positive.
         */
        private FirstRechargeConfigEntity.FirstRechargePrizeItem firstPrizeItem;

        /**
         * Final list shared with prizeAdapter; bindData clears and refills it in place, so the
         * adapter never needs a new list.
         */
        private final List<FirstRechargeConfigEntity.FirstRechargePrizeItem> prizeItems = new ArrayList<>();

        public GiftArriveDialog(Activity activity, boolean fromLiveRoom, RechargeUtils.RechargeDismissListener dismissListener) {
            super(activity, fromLiveRoom, dismissListener);
        }

        @Override
        protected void bindViews(Dialog dialog) {
            giftList = dialog.findViewById(ResourceIds.IdRes.gift_prize_list);
            coinsText = dialog.findViewById(ResourceIds.IdRes.gift_coins_text);
            presentText = dialog.findViewById(ResourceIds.IdRes.gift_present_text);
            activityButton = dialog.findViewById(ResourceIds.IdRes.gift_auth_btn);
            bindPhoneText = dialog.findViewById(ResourceIds.IdRes.arrive_bind_phone_btn);
            bindPhoneLink = dialog.findViewById(ResourceIds.IdRes.gift_bind_phone_hint);
            giftTipView = dialog.findViewById(ResourceIds.IdRes.gift_use_btn);
            View header = dialog.findViewById(ResourceIds.IdRes.gift_header);
            lotteryText = dialog.findViewById(ResourceIds.IdRes.gift_lottery_text);
            // setCompoundDrawables uses the drawable's own bounds, so the 14dp square bounds must
            // be set first. The colour filter tints the arrow icon.
            Drawable drawable = activity.getResources().getDrawable(ResourceIds.DrawableRes.tip_arrow_icon);
            drawable.setColorFilter(new PorterDuffColorFilter(activity.getResources().getColor(ResourceIds.ColorRes.gift_tip_icon_color),
                    PorterDuff.Mode.SRC_ATOP));
            drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 14), DisplayUtils.dp2px(activity, 14));
            lotteryText.setCompoundDrawables(null, null, drawable, null);
            SkinViewHelper.applyHeaderStyle(activity, "fx_recharge_result_v2_header", header);
            anchorView = dialog.findViewById(ResourceIds.IdRes.gift_tip_anchor);

            lotteryText.setOnClickListener(this::onLotteryTipClick);
            giftTipView.setOnClickListener(this::onGiftClaim);
            activityButton.setOnClickListener(this::onActivityClick);

            // Three columns, matching the position % 3 column index that PrizeViewHolder reports
            // to showPrizeTip.
            FixGridLayoutManager layoutManager = new FixGridLayoutManager(activity, 3);
            giftList.setLayoutManager(layoutManager);
            prizeAdapter = new PrizeAdapter(prizeClickListener);
            prizeAdapter.setItems(prizeItems);
            giftList.setAdapter(prizeAdapter);
        }

        private void onLotteryTipClick(View v) {
            showArriveTip(lotteryText, true);
        }

        /**
         * Does nothing, and leaves the dialog open, unless a gift award with a positive id was
         * found. On success it posts an auto-send GiftSendEvent and empties the
         * FIRST_RECHARGE_GIFT_DATA preference written in bindData.
         */
        private void onGiftClaim(View v) {
            if (firstPrizeItem != null && firstPrizeItem.id > 0) {
                GiftSendEvent event = new GiftSendEvent();
                event.autoSend = true;
                event.giftId = firstPrizeItem.id;
                event.fromRecharge = true;
                EventBus2.getInstance().post(event);
                SpHelper.put(getContext(), "FIRST_RECHARGE_GIFT_DATA", "");
                closeType = CloseType.ShowGiftStoreClose;
                dismiss();
            }
        }

        /**
         * When the dialog was opened outside a live room but a live room is the previous screen, a
         * web dialog request with parsed params is posted on EventBus2. Otherwise the real-name
         * page opens through the browser delegate. Either way the configured URL falls back to a
         * default and gets a roomId parameter appended.
         */
        private void onActivityClick(View v) {
            if (!fromLiveRoom && isPrevLiveRoom()) {
                String url = FxConfigManager.getInstance().getConfig(ApiPaths.RECHARGE_GIFT_URL);
                if (TextUtils.isEmpty(url)) {
                    //默认
                    url = "https://pages.example/ether/page/preview?id=431&ether_type=pre&overlay=0&type=half&gravity=bottom&width=100&height=90&page_type=half";
                }
                url += "&" + "roomId" + "=" + RoomStateHelper.getOnlineCount();
                WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isLandscape());
                webDialogParams.display = 1;
                GetCommonWebUrlEvent event = new GetCommonWebUrlEvent(url, webDialogParams);
                event.paramsProvided = true;
                EventBus2.getInstance().post(event);
            } else {
                String url = FxConfigManager.getInstance().getConfig(ApiPaths.REAL_NAME_URL);
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getH5Host() + "/ether/real_name_act.html?page_type=full";
                }
                url += "&" + "roomId" + "=" + RoomStateHelper.getOnlineCount();
                LiveDelegateHolder.getDelegate().showBrowser(activity, url);
            }
            closeType = CloseType.AuthBtClose;
            dismiss();
        }

        /**
         * The base dismiss closes the shared tip first; this also closes the latest prize tip.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (tipPopup2 != null && tipPopup2.isShowing()) {
                tipPopup2.dismiss();
            }
        }

        @Override
        public void bindData(RechargeOptionsEntity rechargeOptionsEntity, FirstRechargeConfigEntity.FirstRechargeAwardConfig firstRechargeAwardConfig, RechargeStateEvent rechargeEvent, AuthGetGiftEntity authGiftEntity) {
            firstPrizeItem = findGiftPrize(firstRechargeAwardConfig);
            if (firstPrizeItem != null && firstPrizeItem.id > 0) {
                SpHelper.put(getContext(), "FIRST_RECHARGE_GIFT_DATA", UserSession.getUserId() + "-" + firstPrizeItem.id);
                EventBus2.getInstance().post(new RoomRefreshEvent());
            }
            coinsText.setText("充值到账 " + rechargeOptionsEntity.coins + "星币");
            RechargeOptionsEntity.RechargeOptionsPresentEntity coin = rechargeOptionsEntity.getPresent("coin");
            RechargeOptionsEntity.RechargeOptionsPresentEntity littleLottery = rechargeOptionsEntity.getPresent("littleLottery");
            RechargeOptionsEntity.RechargeOptionsPresentEntity lottery = rechargeOptionsEntity.getPresent("lottery");
            // A big-lottery count above 0 takes precedence; for example, lottery 0 with
            // littleLottery 3 shows the small-lottery text with 3, and neither above 0 hides the
            // line.
            if (lottery != null && lottery.num > 0) {
                lotteryText.setVisibility(View.VISIBLE);
                lotteryText.setText(String.format("获得大优惠%s次", lottery.num));
            } else {
                if (littleLottery != null && littleLottery.num > 0) {
                    lotteryText.setVisibility(View.VISIBLE);
                    lotteryText.setText(String.format("获得小优惠%s次", littleLottery.num));
                } else {
                    lotteryText.setVisibility(View.GONE);
                }
            }
            if (coin != null && coin.num > 0) {
                presentText.setText(String.format("赠送的%s星币在3~5分钟内到账", coin.num));
                presentText.setVisibility(View.VISIBLE);
            } else {
                presentText.setVisibility(View.GONE);
            }
            // The claim button appears only in the same context that onActivityClick treats as a
            // live room underneath a non-live-room dialog, and only with a valid gift award.
            if (!fromLiveRoom && isPrevLiveRoom() && firstPrizeItem != null && firstPrizeItem.id > 0) {
                giftTipView.setVisibility(View.VISIBLE);
            } else {
                giftTipView.setVisibility(View.GONE);
            }
            // An available auth gift replaces both bind-phone views. Otherwise those views appear
            // only when the bind-phone feature is enabled and no phone is bound.
            if (authGiftEntity != null && authGiftEntity.status == 1 && AppConstants.isAuthGiftEnabled()) {
                activityButton.setVisibility(View.VISIBLE);
                bindPhoneText.setVisibility(View.GONE);
                bindPhoneLink.setVisibility(View.GONE);
            } else {
                activityButton.setVisibility(View.GONE);
                if (FxConfig.isRechargeBindPhoneEnabled()) {
                    if (UserSession.isPhoneBound()) {
                        Logger.d("RechargeArrive", "RechargeResultDelegate: showRechargeArriveDialog: 已绑定手机");
                        bindPhoneText.setVisibility(View.GONE);
                        bindPhoneLink.setVisibility(View.GONE);
                    } else {
                        bindPhoneText.setVisibility(View.VISIBLE);
                        bindPhoneLink.setVisibility(View.VISIBLE);
                        Logger.d("RechargeArrive", "RechargeResultDelegate: showRechargeArriveDialog: 未绑定手机");
                    }
                } else {
                    bindPhoneText.setVisibility(View.GONE);
                    bindPhoneLink.setVisibility(View.GONE);
                }
            }
            // When the dialog comes from a live room, the know button keeps whatever visibility
            // the layout gives it.
            if (!fromLiveRoom) {//来自直播间的没有知道了
                if (!isPrevLiveRoom()) {
                    knowButton.setVisibility(View.VISIBLE);
                } else {
                    knowButton.setVisibility(View.GONE);
                }
            }
            // The list is cleared even when the config is absent, so a rebind without awards
            // empties the grid. Null entries are kept and then skipped by PrizeViewHolder.bind.
            prizeItems.clear();
            if (firstRechargeAwardConfig != null && firstRechargeAwardConfig.awardList != null && firstRechargeAwardConfig.awardList.size() > 0) {
                prizeItems.addAll(firstRechargeAwardConfig.awardList);
            }
            prizeAdapter.notifyDataSetChanged();
        }

        /**
         * Returns the first non-null award whose awardType equals "gift", or null when the config,
         * its list or any match is missing.
         */
        private FirstRechargeConfigEntity.FirstRechargePrizeItem findGiftPrize(FirstRechargeConfigEntity.FirstRechargeAwardConfig firstRechargeAwardConfig) {
            if (firstRechargeAwardConfig != null && firstRechargeAwardConfig.awardList != null && firstRechargeAwardConfig.awardList.size() > 0) {
                for (FirstRechargeConfigEntity.FirstRechargePrizeItem item : firstRechargeAwardConfig.awardList) {
                    if (item != null && "gift".equals(item.awardType)) {
                        return item;
                    }
                }
            }
            return null;
        }

        /**
         * Instance initialisers run after the super constructor returns, and bindViews only runs
         * from show(), so this field is set before the adapter receives it.
         */
        private ItemClickListener<String> prizeClickListener = new ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String data) {
                showPrizeTip(view, data, position);
            }
        };

        /**
         * Inflates a new tip for each click and sizes it to at most 275dp. Text wider than that
         * width minus 50dp fixes the container at the width minus 26dp so the text wraps; at
         * density 2, text of 480px exceeds 450px and the container becomes 498px.
         */
        public void showPrizeTip(View anchor, String tip, int pos) {
            View content = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.prize_tip_popup, null);
            TextView tv = content.findViewById(ResourceIds.IdRes.prize_tip_text);
            tv.setText(tip);
            View view = content.findViewById(ResourceIds.IdRes.prize_tip_arrow);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int maxWidth = DisplayUtils.dp2px(getContext(), 275f);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (maxWidth > 0) {
                tv.setMaxWidth(maxWidth - DisplayUtils.dp2px(activity, 26));
                float textWidth = tv.getPaint().measureText(tip);
                if (textWidth > maxWidth - DisplayUtils.dp2px(activity, 50)) {
                    LinearLayout layout = content.findViewById(ResourceIds.IdRes.prize_tip_container);
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    layoutParams.width = maxWidth - DisplayUtils.dp2px(activity, 26);
                    layout.setLayoutParams(layoutParams);
                }
            }
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Positive when the anchor is at least as wide as the content minus 26dp; it decides
            // whether the left and right columns can centre the tip over the anchor. Example at
            // density 2: anchor 200px and content 160px give 92.
            int contentWidthEnough = anchor.getMeasuredWidth() - content.getMeasuredWidth() + DisplayUtils.dp2px(activity, 26);
            int gravity;
            int xOffset = 0;
            // Left column with enough room: xOffset = (200 - 160) / 2 + 20 = 40px at density 2,
            // with the arrow centred. Without room, the popup shifts 13dp left and the arrow is
            // placed by margin near the anchor's middle.
            if (pos == 0) {
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                if (contentWidthEnough > 0) {
                    xOffset = (anchor.getMeasuredWidth() - content.getMeasuredWidth()) / 2
                            + DisplayUtils.dp2px(activity, 10);
                    lp.gravity = Gravity.CENTER;
                } else {
                    xOffset = -DisplayUtils.dp2px(activity, 13);
                    lp.leftMargin = anchor.getMeasuredWidth() / 2 - DisplayUtils.dp2px(activity, 7.5f) + DisplayUtils.dp2px(activity, 8);
                    lp.gravity = Gravity.LEFT;
                }
            } else if (pos == 2) {
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                if (contentWidthEnough > 0) {
                    xOffset = (anchor.getMeasuredWidth() - content.getMeasuredWidth()) / 2
                            + DisplayUtils.dp2px(activity, 10);
                    lp.gravity = Gravity.CENTER;
                } else {
                    lp.rightMargin = anchor.getMeasuredWidth() / 2 - DisplayUtils.dp2px(activity, 7.5f) + DisplayUtils.dp2px(activity, 7);
                    lp.gravity = Gravity.RIGHT;
                }
            } else {
                gravity = Gravity.BOTTOM;
                lp.gravity = Gravity.CENTER;
            }
            view.setLayoutParams(lp);
            // The popup width is the measured content width capped at 275dp.
            tipPopup2 = new PopupWindow(content,
                    content.getMeasuredWidth() < maxWidth ? content.getMeasuredWidth() : maxWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopup2.setAnimationStyle(ResourceIds.StyleRes.prize_tip_anim);
            tipPopup2.setOutsideTouchable(true);
            // A non-null background together with outside-touchable lets a touch outside the tip
            // dismiss it.
            tipPopup2.setBackgroundDrawable(new BitmapDrawable());
            // With BOTTOM gravity the y offset counts up from the bottom edge. Example at density
            // 2: anchorView height 1600, anchor top at 900 gives 1600 - 900 - 30 = 670px.
            tipPopup2.showAtLocation(anchor, gravity, xOffset,
                    anchorView.getMeasuredHeight() - location[1] - DisplayUtils.dp2px(activity, 15));
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.LayoutIds.gift_arrive_dialog;
        }
    }

    /**
     * Plain variant: shows credited coins and presents, then exactly one of three panels chosen in
     * bindData: activity, real-name auth, or recharge with bound or unbound phone views. It
     * auto-shows the once-only tip on its lottery line.
     */
    public static class PlainArriveDialog extends AbsRechargeArriveDialog {
        private TextView coinsText;
        private TextView presentText;
        private TextView lotteryText;
        private View activityView;
        private View rechargeView;
        private View unboundExtraView;
        private View realNameView;
        private View boundView;
        private View unboundView;
        private TextView giftTipText;

        public PlainArriveDialog(Activity activity, boolean fromLiveRoom, RechargeUtils.RechargeDismissListener dismissListener) {
            super(activity, fromLiveRoom, dismissListener);
        }

        /**
         * Runs after the show listener resets closeType. The tip is anchored to the lottery line,
         * so when that line is GONE it neither shows nor marks the once-only flag.
         */
        @Override
        protected void onDialogShown() {
            super.onDialogShown();
            showArriveTipOnce(giftTipText);
        }

        /**
         * Both activity-panel buttons close with cause Other; the activity button also reports a
         * click statistic and opens activityUrl only when it is non-empty.
         */
        @Override
        protected void bindViews(final Dialog dialog) {
            dialog.findViewById(ResourceIds.IdRes.arrive_activity_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_recharge_success_popup_firstGift_click.getKey(),
                            RechargeStatHelper.buildStatParams(fromLiveRoom));
                    if (rechargeEvent != null && !TextUtils.isEmpty(rechargeEvent.activityUrl)) {
                        LiveDelegateHolder.getDelegate().showBrowser(getContext(), rechargeEvent.activityUrl);
                    }
                    closeType = CloseType.Other;
                    dialog.dismiss();
                }
            });
            dialog.findViewById(ResourceIds.IdRes.arrive_activity_close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeType = CloseType.Other;
                    dialog.dismiss();
                }
            });

            // giftTipText and lotteryText are looked up by the same id, so the tip anchor and the
            // lottery count text are one view.
            giftTipText = dialog.findViewById(ResourceIds.IdRes.arrive_lottery_text);
            Drawable drawable = activity.getResources().getDrawable(ResourceIds.DrawableRes.tip_arrow_icon);
            drawable.setColorFilter(new PorterDuffColorFilter(activity.getResources()
                    .getColor(ResourceIds.ColorRes.plain_tip_icon_color), PorterDuff.Mode.SRC_ATOP));
            drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 14), DisplayUtils.dp2px(activity, 14));
            giftTipText.setCompoundDrawables(null, null, drawable, null);
            giftTipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showArriveTip(giftTipText, false);
                }
            });

            coinsText = dialog.findViewById(ResourceIds.IdRes.arrive_coins_text);
            presentText = dialog.findViewById(ResourceIds.IdRes.arrive_present_text);
            lotteryText = dialog.findViewById(ResourceIds.IdRes.arrive_lottery_text);
            activityView = dialog.findViewById(ResourceIds.IdRes.arrive_activity_btn);
            rechargeView = dialog.findViewById(ResourceIds.IdRes.arrive_recharge_layout);
            unboundExtraView = dialog.findViewById(ResourceIds.IdRes.arrive_bind_phone_hint);
            realNameView = dialog.findViewById(ResourceIds.IdRes.arrive_auth_layout);
            // The bound-phone view is the know button itself, so hiding it for an unbound phone
            // also removes the know close path.
            boundView = dialog.findViewById(ResourceIds.IdRes.arrive_know_btn);
            unboundView = dialog.findViewById(ResourceIds.IdRes.arrive_unbound_layout);
        }

        /**
         * The first branch uses the same test as hasActivity(). The real-name branch changes only
         * its own panel's visibility and attaches its button listeners there, leaving the other
         * views as previously set.
         */
        @Override
        public void bindData(RechargeOptionsEntity rechargeOptionsEntity, FirstRechargeConfigEntity.FirstRechargeAwardConfig firstRechargeAwardConfig, final RechargeStateEvent rechargeEvent, AuthGetGiftEntity authGiftEntity) {
            coinsText.setText(rechargeOptionsEntity.coins + "星币");
            RechargeOptionsEntity.RechargeOptionsPresentEntity coin = rechargeOptionsEntity.getPresent("coin");
            if (coin != null && coin.num > 0) {
                presentText.setText(String.format("赠送的%s星币在3~5分钟内到账", coin.num));
                presentText.setVisibility(View.VISIBLE);
            } else {
                presentText.setVisibility(View.GONE);
            }
            RechargeOptionsEntity.RechargeOptionsPresentEntity littleLottery = rechargeOptionsEntity.getPresent("littleLottery");
            RechargeOptionsEntity.RechargeOptionsPresentEntity lottery = rechargeOptionsEntity.getPresent("lottery");
            if (lottery != null && lottery.num > 0) {
                lotteryText.setVisibility(View.VISIBLE);
                lotteryText.setText(String.format("获得大优惠%s次", lottery.num));
            } else {
                if (littleLottery != null && littleLottery.num > 0) {
                    lotteryText.setVisibility(View.VISIBLE);
                    lotteryText.setText(String.format("获得小优惠%s次", littleLottery.num));
                } else {
                    lotteryText.setVisibility(View.GONE);
                }
            }
            if (rechargeEvent != null && rechargeEvent.hasRecharge == 0 && !TextUtils.isEmpty(rechargeEvent.activityUrl)) {
                activityView.setVisibility(View.VISIBLE);
                rechargeView.setVisibility(View.GONE);
                realNameView.setVisibility(View.GONE);
                unboundExtraView.setVisibility(View.GONE);
            } else if (authGiftEntity != null && authGiftEntity.status == 1 && AppConstants.isAuthGiftEnabled()) {
                realNameView.setVisibility(View.VISIBLE);
                findViewById(ResourceIds.IdRes.arrive_auth_btn).setOnClickListener(this::onRealNameClick);
                findViewById(ResourceIds.IdRes.arrive_auth_know_btn).setOnClickListener(this::onCloseClick);
            } else {
                realNameView.setVisibility(View.GONE);
                activityView.setVisibility(View.GONE);
                rechargeView.setVisibility(View.VISIBLE);
                // When the bind-phone feature is disabled, the flow is treated like a bound phone:
                // the know button shows and both unbound views hide.
                if (FxConfig.isRechargeBindPhoneEnabled()) {
                    if (UserSession.isPhoneBound()) {
                        Logger.d("RechargeArrive", "RechargeResultDelegate: showRechargeArriveDialog: 已绑定手机");
                        boundView.setVisibility(View.VISIBLE);
                        unboundView.setVisibility(View.GONE);
                        unboundExtraView.setVisibility(View.GONE);
                    } else {
                        Logger.d("RechargeArrive", "RechargeResultDelegate: showRechargeArriveDialog: 未绑定手机");
                        boundView.setVisibility(View.GONE);
                        unboundView.setVisibility(View.VISIBLE);
                        unboundExtraView.setVisibility(View.VISIBLE);
                    }
                } else {
                    boundView.setVisibility(View.VISIBLE);
                    unboundView.setVisibility(View.GONE);
                    unboundExtraView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Follows the same routing as GiftArriveDialog's activity click: a web dialog event when a
         * live room lies underneath a non-live-room dialog, otherwise the real-name page in the
         * browser.
         */
        private void onRealNameClick(View v) {
            if (!fromLiveRoom && isPrevLiveRoom()) {
                String url = FxConfigManager.getInstance().getConfig(ApiPaths.RECHARGE_GIFT_URL);
                if (TextUtils.isEmpty(url)) {
                    //默认
                    url = "https://pages.example/ether/page/preview?id=431&ether_type=pre&overlay=0&type=half&gravity=bottom&width=100&height=90&page_type=half";
                }
                url += "&" + "roomId" + "=" + RoomStateHelper.getOnlineCount();
                WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(url, LiveRoomConfig.isLandscape());
                webDialogParams.display = 1;
                GetCommonWebUrlEvent event = new GetCommonWebUrlEvent(url, webDialogParams);
                event.paramsProvided = true;
                EventBus2.getInstance().post(event);
            } else {
                String url = FxConfigManager.getInstance().getConfig(ApiPaths.REAL_NAME_URL);
                if (TextUtils.isEmpty(url)) {
                    url = AppConfig.getH5Host() + "/ether/real_name_act.html?page_type=full";
                }
                url += "&" + "roomId" + "=" + RoomStateHelper.getOnlineCount();
                LiveDelegateHolder.getDelegate().showBrowser(activity, url);
            }
            closeType = CloseType.AuthBtClose;
            dismiss();
        }

        /**
         * Know button of the real-name panel; reported with the same cause as the base know
         * button.
         */
        private void onCloseClick(View v) {
            closeType = CloseType.KnowBtClose;
            dismiss();
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.LayoutIds.plain_arrive_dialog;
        }
    }

}
