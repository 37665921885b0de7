/*
 * Queues tip bubbles for the live room and shows them one at a time as popup windows placed next
 * to anchor views. addTips puts a tip at the front or back of the queue and posts message 1001 to
 * a TipsHandler when no tip is on screen. The handler then calls showNextTip, which checks the
 * pause, hide and scroll flags, polls one tip and hands it to a renderer chosen by its type. It
 * can also post 1002 to close the tip after delayMs. Each renderer's dismiss listener calls
 * scheduleNext, which clears viewAttached and posts 1001 again after a clamped delay, so one tip
 * closing starts the next. Scrolling, the keyboard, screen mode changes and bus events close the
 * popups, and that closing continues the chain in the same way.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventCenter;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsLayout;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.common.TipsLinearLayout;
import com.zaltatro.fanxing.allinone.common.widget.popup.BasePopup;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.fansteam.FansPlateReceiveView;
import com.zaltatro.fanxing.allinone.watch.fansteam.helper.FansPlateRemindHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.image.GiftImageHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.FollowRemindDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DismissMoreTabTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SendExpireGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowMoreTabTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper.JoyMenuTipsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CountDownRemindInfo;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.FollowRemindMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.HideTipsEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ScrollStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * A live-room media delegate. attachView must run before scroll events can reach it, and onDestroy
 * undoes that registration. The event bus reaches the onEventMainThread overloads, and the host
 * calls onKeyboardStateChange and tryShowTips directly.
 */
public class MoreTabTipsDelegate extends LiveRoomMediaBase {
    private static final String TAG = MoreTabTipsDelegate.class.getSimpleName();
    /**
     * Pending tips, normally in arrival order. Tips with prepend set jump to the head. Only
     * showNextTip removes entries, one per call, and clearTips empties it.
     */
    private LinkedList<TipsInfo> queue = new LinkedList<TipsInfo>();
    /**
     * The popup for every tip type except those routed to showGiftBarTip, so at most one such
     * bubble exists at a time. Each renderer overwrites it, and the layout listeners compare
     * against it to detect that they were superseded.
     */
    private EasyPopupWindow popup;
    /**
     * Separate slot for gift-bar bubbles (types 6, 17 and any unlisted type), so a gift-bar tip
     * can be replaced without touching popup.
     */
    private EasyPopupWindow giftPopup;
    private LiveRoomScrollHelper.ScrollListener scrollListener;
    /**
     * Mirrors the last ScrollStateEvent; while true, showNextTip leaves the queue untouched.
     */
    private boolean scrolling;
    /**
     * While true, most renderers return before building a popup. The tip has already been polled
     * at that point, so it is not shown later.
     */
    private boolean keyboardShown;
    /**
     * True while a tip occupies the screen. addTips only starts the chain when this is false, and
     * scheduleNext resets it whenever a tip goes away.
     */
    private boolean viewAttached;

    /**
     * Message 1001 means show the next tip, and 1002 means close the current popups. Both are
     * posted only through this handler, so removing its messages stops the whole chain.
     */
    private Handler handler = new TipsHandler(this);

    public MoreTabTipsDelegate(Activity activity, MediaContext context) {
        super(activity, context);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // Any scroll start closes both popups right away instead of waiting for ScrollStateEvent.
        // Closing them runs their dismiss listeners, which schedule the next tip.
        scrollListener = new LiveRoomScrollHelper.ScrollListener() {
            @Override
            public void onScrollBegin(int position) {
                super.onScrollBegin(position);
                dismissPopups();
            }
        };
        // The same listener instance is kept in the field so onDestroy can remove exactly this
        // registration from the singleton.
        LiveRoomScrollHelper.getInstance().addScrollListener(scrollListener);
    }

    @Override
    public void onDestroy() {
        clearTips();
        dismissPopups();
        LiveRoomScrollHelper.getInstance().removeScrollListener(scrollListener);
        super.onDestroy();
    }

    @Override
    public void onReset() {
        clearTips();
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every pending 1001 and 1002 and every
     * runnable posted on this handler, including the delayed fans-plate animation.
     */
    private void clearTips() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        queue.clear();
    }

    /**
     * Entry point for new tips. For example, a prepend tip added while nothing is showing goes to
     * the head and triggers 1001 at once. If a tip is already on screen, the tip just waits until
     * the current dismiss listener calls scheduleNext.
     */
    public void addTips(TipsInfo tip) {
        Logger.debugFormat(TAG, "receiver tips -> type = %d, content = %s", tip.type, tip.text);
        // At most one type 21 tip may wait in the queue. A second is dropped, but this only checks
        // queued tips, not one already on screen.
        if (tip.type == 21) { //粉丝团相关气泡弹窗作用去重处理
            if (containsFansPlateTip()) {
                Logger.debug("new_fans", "MoreTabTipsDelegate: tryShowTips: return");
                return;
            }
        }
        if (tip.prepend) {
            queue.addFirst(tip);
        } else {
            queue.offer(tip);
        }
        // The hasMessages check keeps repeated addTips calls from posting several show messages
        // for a single pending slot.
        if (!viewAttached && !handler.hasMessages(1001)) {
            handler.sendEmptyMessage(1001);
        }
    }

    /**
     * Linear scan of the queue that skips null entries and returns true on the first type 21 tip.
     */
    private boolean containsFansPlateTip() {
        for (TipsInfo tipInfo : queue) {
            if (tipInfo != null && tipInfo.type == 21) {
                Logger.debug("new_fans", "MoreTabTipsDelegate: isContainFansPlateTips: 包含");
                return true;
            }
        }
        Logger.debug("new_fans", "MoreTabTipsDelegate: isContainFansPlateTips: 不包含");
        return false;
    }

    /**
     * Each early return leaves the queue as it is, so the tip is kept for a later 1001, a scroll
     * end or tryShowTips.
     */
    private void showNextTip() {
        if (isHostInvalid()) {
            return;
        }
        if (LiveRoomConfig.isTipsPaused() || LiveRoomConfig.isTipsPausedByLayout() || LiveRoomConfig.isTipsPausedByState()) {
            return;
        }
        if (LiveRoomConfig.isTipsHidden()) {
            return;
        }
        if (scrolling) {
            return;
        }
        // Only one tip is taken per call. The next one waits for that tip's dismiss listener,
        // except where a renderer calls showNextTip itself.
        if (queue.size() > 0) {
            TipsInfo tip = queue.poll();
            if (tip != null) {
                // Cancels the previous tip's auto-close so a stale 1002 cannot close the tip about
                // to be shown.
                handler.removeMessages(1002);
                showTip(tip);
                // A delayMs of zero or less sets no timer. The tip then stays until it is
                // cancelled, replaced, scrolled away or dismissed by an event.
                if (tip.delayMs > 0) {
                    handler.sendEmptyMessageDelayed(1002, tip.delayMs);
                }
            }
        }
    }

    /**
     * Types 6 and 17 always anchor on the gift entry view, whatever anchor the caller set. If that
     * view is not in the activity layout, anchorView becomes null and showGiftBarTip returns
     * without showing anything.
     */
    private void resolveAnchor(TipsInfo voucher) {
        if (voucher.type == 6) {
            //送礼
            voucher.anchorView = getActivity().findViewById(R.id.gift_entry_view);
        } else if (voucher.type == 17) {
            voucher.anchorView = getActivity().findViewById(R.id.gift_entry_view);
        }
    }

    /**
     * Both fields are nulled even when their popup was not showing, so the next renderer always
     * starts from an empty slot. Each dismiss triggers that popup's listener and thus
     * scheduleNext.
     */
    private void dismissPopups() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
        if (giftPopup != null && giftPopup.isShowing()) {
            giftPopup.dismiss();
        }
        giftPopup = null;
    }

    /**
     * Resolves the anchor, then dispatches by type, then decides whether a tip now counts as on
     * screen.
     */
    private void showTip(TipsInfo tip) {
        resolveAnchor(tip);
        switch (tip.type) {
            case 3:
                showImageTip(tip);
                break;
            case 2:
                showAnchoredTip(tip);
                break;
            case 28:
                showFollowRemindTip(tip);
                break;

            case 26:
                showCleanGiftTip(tip);
                break;
            // Java matches case labels regardless of where default sits, so default only receives
            // types that have no case below, such as 6 and 17.
            default:
                showGiftBarTip(tip);
                break;


            case 30:
                showTextTip(tip);
                break;

            case 29:
                showInviteTip(tip);
                break;

            case 31:
                showCountdownTip(tip);
                break;


            case 21://粉丝团相关气泡弹窗
                showFansPlateTip(tip);
                break;
            // The chat-stat flag is cleared only when the fans-team bubble was actually built and
            // shown.
            case 23:
                if (showFansTeamTip(tip)) {
                    ChatStatHelper.setNeedShowTips(false);
                }
                break;
            case 24:
                showFansTeamTip(tip);
                break;

            case 25:
                showMusicVipTip(tip);
                break;
        }
        // Types 2 and 3 may build the popup but show it only after the next layout pass, so a
        // non-null popup counts as attached even though it is not showing yet.
        boolean pendingLayout = (tip.type == 2 || tip.type == 3) && popup != null;
        // If no renderer produced a visible popup, viewAttached stays false, so the next addTips
        // posts 1001 again.
        if (pendingLayout || (popup != null && popup.isShowing())
                || (giftPopup != null && giftPopup.isShowing())) {
            markAttached();
        }
    }

    /**
     * Returns true when the countdown bubble is shown, and also when the payload is not a
     * CountDownRemindInfo, in which case nothing appears.
     */
    private boolean showCountdownTip(TipsInfo tip) {
        if (isHostInvalid()) return false;
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            return false;
        }
        if (tip == null || tip.anchorView == null) {
            return false;
        }
        if (!(tip.payload instanceof CountDownRemindInfo)) {
            return true;
        }
        final View view = View.inflate(getActivity(), R.layout.fx_follow_count_down_remind_tips, null);
        final EasyTipsViewV2 tipView = (EasyTipsViewV2) view.findViewById(R.id.tips_text);
        // Whole seconds left, truncated toward zero. For example, an end time 90,500 ms ahead
        // gives 90.
        final int remain = (int) ((((CountDownRemindInfo) tip.payload).getEndTime() - System.currentTimeMillis()) / 1000);
        boolean canCharge = ((CountDownRemindInfo) tip.payload).canCharge();
        if (NightModeManager.getInstance().isLightMode()) {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_light));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_dark));
        } else {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_dark));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_light));
        }
        tipView.setText(ProfileJumpHelper.getCountDownText(remain, canCharge));
        tipView.setAnchorView(tip.anchorView);
        popup = EasyPopupWindow.create(mActivity)
                .setContentView(view)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type).build();
        // The gap is captured now so the listener uses the value the tip had when it was shown.
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Stops the per-second ticker that scheduleCountdown stored as the view's tag
                // before moving on to the next tip.
                if (view != null) {
                    Object tag = view.getTag();
                    if (tag instanceof Runnable) {
                        view.removeCallbacks(((Runnable) tag));
                    }
                }
                scheduleNext(delay);
            }
        });
        // With negative remaining time the popup is built but never shown. showTip then does not
        // mark the tip attached. A remaining time of exactly 0 still shows.
        if (remain >= 0) {
            popup.showAsDropDown(tip.anchorView, 1, 0);
            scheduleCountdown(view, tipView, (CountDownRemindInfo) tip.payload, popup);
        }
        return true;
    }

    /**
     * Refreshes the countdown text once a second until the time runs out or the popup is no longer
     * a type 31 popup. The runnable is kept as the view's tag so it can be cancelled.
     */
    private void scheduleCountdown(final View view, final EasyTipsViewV2 tipView, final CountDownRemindInfo tip, final EasyPopupWindow popup) {
        if (view == null || tip == null || popup == null) {
            return;
        }

        // An end time of zero or less means there is nothing to count down, so a showing popup is
        // closed at once.
        if (popup != null && tip != null && tip.getEndTime() <= 0 && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        // Replaces any earlier ticker on the same view so two runnables never update one label.
        Object tag = view.getTag();
        if (tag instanceof Runnable) {
            view.removeCallbacks((Runnable) tag);
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (view == null || tip == null) {
                    return;
                }
                int remainInner = (int) ((tip.getEndTime() - System.currentTimeMillis()) / 1000);
                // Ticking continues only while this popup still has type 31. Once it runs out,
                // dismissing triggers scheduleNext through the listener set in showCountdownTip.
                if (popup != null && popup.getType() == 31) {
                    if (remainInner <= 0 && popup.isShowing()) {
                        popup.dismiss();
                        return;
                    }
                    tipView.setText(ProfileJumpHelper.getCountDownText(remainInner, tip.canCharge()));
                    tipView.setAnchorView(view);
                    view.postDelayed(this, 1000);
                }
            }
        };
        // The first update comes one second after showing, since showCountdownTip already set the
        // initial text.
        view.postDelayed(runnable, 1000);
        view.setTag(runnable);
    }

    /**
     * Plain text bubble. It needs an anchor and non-empty text, and its colours follow the light
     * or dark theme.
     */
    private boolean showTextTip(TipsInfo tip) {
        if (isHostInvalid()) return false;
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            return false;
        }
        if (tip == null || tip.anchorView == null || TextUtils.isEmpty(tip.text)) {
            return false;
        }
        final View view = View.inflate(getActivity(), R.layout.fx_text_tips, null);
        final EasyTipsViewV2 tipView = (EasyTipsViewV2) view.findViewById(R.id.tips_text);
        tipView.setText(tip.text);
        tipView.setAnchorView(tip.anchorView);
        if (NightModeManager.getInstance().isLightMode()) {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_light));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_dark));
        } else {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_dark));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_light));
        }
        popup = EasyPopupWindow.create(mActivity)
                .setContentView(view)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type).build();

        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        popup.showAsDropDown(tip.anchorView, 1, 0);
        return true;
    }

    /**
     * Invite bubble showing the host's circular avatar, loaded as an 85x85 sized URL with a
     * placeholder, and a message built from the host nickname. The action button is
     * click-throttled.
     */
    private boolean showInviteTip(TipsInfo tip) {
        if (isHostInvalid()) return false;
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            return false;
        }
        if (tip == null || tip.anchorView == null) {
            return false;
        }
        final View view = View.inflate(getActivity(), R.layout.fx_invite_remind_tips, null);
        ImageView avatar = (ImageView) view.findViewById(R.id.tips_avatar);
        String text = LiveRoomConfig.getStarNickName() + " 邀请你玩《主播画像》 ";

        ImageLoader.with(mActivity)
                .load(ImageUrlHelper.getSizedUrl(LiveRoomConfig.getStarLogoUrl(), "85x85"))
                .circleCrop()
                .placeholder(R.drawable.default_avatar)
                .into(avatar);

        final EasyTipsViewV2 tipView = (EasyTipsViewV2) view.findViewById(R.id.tips_text);
        tipView.setText(text);
        tipView.setAnchorView(tip.anchorView);

        // ClickThrottle drops rapid repeat taps so the profile jump is not started several times.
        view.findViewById(R.id.tips_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.canClick()) {
                    return;
                }
                ProfileJumpHelper.jump("");
            }
        });

        if (NightModeManager.getInstance().isLightMode()) {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_light));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_dark));
        } else {
            tipView.setBubbleColor(getContext().getResources().getColor(R.color.tips_bg_dark));
            tipView.setTextColor(getContext().getResources().getColor(R.color.tips_text_light));
        }
        popup = EasyPopupWindow.create(mActivity)
                .setContentView(view)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type).build();

        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        popup.showAsDropDown(tip.anchorView, 1, 0);
        return true;
    }

    /**
     * Shows a caller-built content view. The view must not already have a parent, because a view
     * can belong to only one window, so a view still attached elsewhere makes this return without
     * showing.
     */
    private void showAnchoredTip(TipsInfo tip) {
        dismissPopups();
        if (tip == null || tip.anchorView == null || tip.contentView == null || tip.contentView.getParent() != null) {
            return;
        }
        popup = EasyPopupWindow.builder()
                .setContentView(tip.contentView)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setDimEnabled(false).setContext(mActivity).setType(tip.type).build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        // With waitForLayout the popup is positioned in screen coordinates only after the anchor's
        // next global layout, so the anchor's position is known.
        if (tip.waitForLayout) {//等待布局完成后再显示
            final EasyPopupWindow popup = this.popup;
            final GlobalLayoutHelper layoutHelper = new GlobalLayoutHelper();
            layoutHelper.register(tip.anchorView, new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // This popup was replaced by a newer one before layout happened, so it is
                    // never shown and the listener is removed.
                    if (popup != MoreTabTipsDelegate.this.popup) {
                        layoutHelper.unregister();
                        return;
                    }

                    if (tip.anchorView.getWidth() >= 0) {
                        int[] location = new int[2];
                        tip.anchorView.getLocationOnScreen(location);
                        // Places the popup's top-left corner at the anchor's screen position plus
                        // the offsets. For example, an anchor at (300, 1800) with offsetX -40 and
                        // offsetY -120 puts the popup at (260, 1680).
                        popup.showAtLocation(tip.anchorView, Gravity.NO_GRAVITY, location[0] + tip.offsetX, location[1] + tip.offsetY);
                        layoutHelper.unregister();
                    }
                }
            });
        } else {
            // Without waiting, the popup drops below the anchor using offsetX and a fixed 5dp
            // vertical gap, so offsetY is not used here.
            popup.showAsDropDownWithOffset(tip.anchorView, 1, 0, tip.offsetX, DisplayUtils.dp2px(getContext(), 5));
        }
    }

    /**
     * 支持设置图片的气泡样式，tip.anchorView需要是ImageView
     */
    private void showImageTip(final TipsInfo tip) {
        dismissPopups();
        if (tip == null || !(tip.anchorView instanceof ImageView) || tip.contentView == null || tip.contentView.getParent() != null) {
            return;
        }
        final ImageView imageView = (ImageView) tip.anchorView;
        final Integer imageResId = imageView.getTag() instanceof Integer ? (Integer) imageView.getTag() : null;
        popup = EasyPopupWindow.builder()
                .setContentView(tip.contentView)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setDimEnabled(false).setContext(mActivity).setType(tip.type).build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
                if (imageResId != null) {
                    imageView.setImageResource(imageResId);
                }
            }
        });

        //设置图片
        if (imageResId != null && !TextUtils.isEmpty(tip.imageUrl)) {
            ImageLoader.with(mActivity).load(tip.imageUrl).circleCrop().into(imageView);
        }
        // The content view must contain the countdown TextView. A long[] tag on it switches from
        // static text to a running elapsed-time counter.
        TextView countdownView = (TextView) tip.contentView.findViewById(R.id.tips_countdown_text);
        Object tag = countdownView.getTag();
        if (tag instanceof long[]) {
            startCountdown((long[]) tag, countdownView, tip.text, popup);
        } else {
            countdownView.setText(tip.text);
        }
        // A local copy of the field so the layout listener can compare against whatever this.popup
        // holds later.
        final EasyPopupWindow popup = this.popup;
        final GlobalLayoutHelper layoutHelper = new GlobalLayoutHelper();
        layoutHelper.register(tip.anchorView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (popup != MoreTabTipsDelegate.this.popup) {
                    // Superseded before layout, so the anchor image is restored here because this
                    // popup's dismiss listener will never run.
                    if (imageResId != null) {
                        imageView.setImageResource(imageResId);
                    }
                    layoutHelper.unregister();
                    return;
                }
                if (tip.anchorView.getWidth() >= 0) {
                    int[] location = new int[2];
                    tip.anchorView.getLocationOnScreen(location);
                    popup.showAtLocation(tip.anchorView, Gravity.NO_GRAVITY, location[0] + tip.offsetX, location[1] + tip.offsetY);
                    layoutHelper.unregister();
                }
            }
        });
        // Stores the tip's payload config right after the show has been scheduled, whether or not
        // the layout pass ever shows it.
        JoyMenuTipsHelper.getInstance().saveMatchTipsConfig(tip.payload);
    }


    /**
     * Counts up from time already elapsed. trace[0] is accumulated milliseconds and trace[1] an
     * elapsedRealtime mark. For example, trace[0]=65000 with the mark 10,000 ms ago gives t=75,
     * shown as the text followed by 01:15. Ticking stops after 3599 seconds (59:59) or once the
     * popup is hidden.
     */
    private void startCountdown(final long[] trace, final TextView view, final String text, final EasyPopupWindow popup) {
        final long MAX_COUNTDOWN = 59 * 60 + 59;
        Object tag = view.getTag();
        if (tag instanceof Runnable) {
            view.removeCallbacks((Runnable) tag);
        }
        long suspendTime = SystemClock.elapsedRealtime() - trace[1];
        final int[] t = new int[]{(int) ((trace[0] + suspendTime) / 1000)};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int sec = t[0] % 60;
                // Minutes are capped at 60, and seconds wrap through t % 60.
                int min = Math.min(t[0] / 60, 60);
                view.setText(String.format("%s%02d:%02d", text, min, sec));
                t[0]++;
                Logger.debug("RXP-test", "t[0] <= MAX_COUNTDOWN :" + (t[0] <= MAX_COUNTDOWN));
                Logger.debug("RXP-test", "popup.isShowing() :" + popup.isShowing());
                if (t[0] <= MAX_COUNTDOWN && popup.isShowing()) {
                    view.postDelayed(this, 1000);//1秒后重新执行
                }
            }
        };
        // Runs once at once so the label is filled before the popup appears. The explicit post
        // below still schedules the next tick if this first run did not repost itself because the
        // popup was not yet showing.
        runnable.run();
        view.postDelayed(runnable, 1000);//1秒后重新执行
        // Stored as the tag so a later startCountdown call on the same view cancels this ticker
        // first.
        view.setTag(runnable);
    }

    /**
     * Gift-bar bubble. Any previous gift popup is closed and cleared first, so the null check
     * below always holds and a fresh popup is built for every tip.
     */
    private void showGiftBarTip(final TipsInfo tip) {
        if (giftPopup != null) {
            if (giftPopup.isShowing()) {
                giftPopup.dismiss();
            }
            giftPopup = null;
        }
        if (tip == null || tip.anchorView == null || TextUtils.isEmpty(tip.text)) {
            return;
        }
        int xOffset = DisplayUtils.dp2px(getActivity(), 10f);
        int yOffset = DisplayUtils.dp2px(getActivity(), 5f);

        if (giftPopup == null) {
            // Uses the dark palette in night mode, in dark-styled rooms and in landscape.
            final boolean isNightMode = NightModeManager.getInstance().isNightMode() || LiveRoomConfig.isDarkRoomStyle() || LiveRoomConfig.isLandscape();

            View view;
            // The richer expiring-gift layout is used only for type 6 with a gift-list payload.
            // Every other case falls back to a bold 12sp text bubble.
            if (tip.type == 6 && tip.payload instanceof GiftListInfo.GiftList) {
                int backgroundColorRes = isNightMode ? R.color.gift_tips_bg_alt : R.color.gift_tips_bg;
                view = LayoutInflater.from(mActivity).inflate(R.layout.fx_send_gift_expire_tips_layout, null);
                TipsLinearLayout mPopupTipTv = (TipsLinearLayout) view.findViewById(R.id.expire_gift_tips_layout);
                mPopupTipTv.setBubbleColor(getResources().getColor(backgroundColorRes));
                TextView mPopupTitleTv = (TextView) mPopupTipTv.findViewById(R.id.expire_gift_title);
                TextView mPopupContentTv = (TextView) mPopupTipTv.findViewById(R.id.expire_gift_content);
                ImageView mPopupIconImg = (ImageView) mPopupTipTv.findViewById(R.id.expire_gift_icon);
                mPopupTipTv.findViewById(R.id.expire_gift_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statistic "1" marks a tap on the send button, while "0" below marks a
                        // tap on the bubble body.
                        StatisticsReporter.onLiveRoomEvent(mActivity, "fx_giftbar_expiregifttips_send_click", "1", "");
                        if (tip.payload instanceof GiftListInfo.GiftList) {
                            GiftListInfo.GiftList gift = (GiftListInfo.GiftList) tip.payload;
                            // The send event is posted only when there is at least one expiring
                            // gift.
                            if (gift.expireGiftNum > 0) {
                                EventCenter.getInstance().post(new SendExpireGiftEvent(gift));
                            }
                        }
                        if (giftPopup != null && giftPopup.isShowing()) {
                            giftPopup.dismiss();
                        }
                    }
                });
                if (isNightMode) {
                    mPopupTitleTv.setTextColor(getResources().getColor(R.color.gift_tips_title_alt));
                    mPopupContentTv.setTextColor(getResources().getColor(R.color.gift_tips_content_alt));
                } else {
                    mPopupTitleTv.setTextColor(getResources().getColor(R.color.tips_text_light));
                    mPopupContentTv.setTextColor(getResources().getColor(R.color.gift_tips_content));
                }
                mPopupContentTv.setText(tip.text);
                if (tip.payload instanceof GiftListInfo.GiftList) {
                    GiftListInfo.GiftList giftStar = (GiftListInfo.GiftList) tip.payload;
                    // Title shows name, count and total price. For example, name Rose, 3 expiring
                    // and price 10 gives "Rose x3（30星币）".
                    mPopupTitleTv.setText(giftStar.name + " x" + giftStar.expireGiftNum + "（" + giftStar.price * giftStar.expireGiftNum + "星币）");
                    ImageLoader.with(mActivity)
                            .load(GiftImageHelper.getGiftIconUrl(giftStar, mPopupIconImg, mActivity))
                            .placeholder(R.drawable.default_gift_icon)
                            .into(mPopupIconImg);
                }
                mPopupTipTv.setAnchorView(tip.anchorView);
                if (tip.clickListener != null) {
                    mPopupTipTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsReporter.onLiveRoomEvent(mActivity, "fx_giftbar_expiregifttips_send_click", "0", "");
                            if (tip.clickListener != null) {
                                tip.clickListener.onClick(v);
                            }
                            if (giftPopup != null && giftPopup.isShowing()) {
                                giftPopup.dismiss();
                            }
                        }
                    });
                }
            } else {
                int backgroundColorRes = isNightMode ? R.color.gift_tips_bg_alt : R.color.gift_tips_bg;
                EasyTipsViewV2 tipView = new EasyTipsViewV2(getActivity(), getResources().getColor(backgroundColorRes), 2,
                        0.8f, xOffset, yOffset, xOffset, xOffset);
                view = tipView;

                int textColorRes = isNightMode ? R.color.gift_tips_text_alt : R.color.tips_text_light;
                tipView.setTextColor(getResources().getColor(textColorRes));
                tipView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tipView.setTextSize(12);
                tipView.setText(tip.text);
                tipView.setAnchorView(tip.anchorView);
                if (tip.clickListener != null) {
                    tipView.setOnClickListener(tip.clickListener);
                }
            }

            giftPopup = EasyPopupWindow.builder()
                    .setContentView(view)
                    .setFocusable(true)
                    .setCancelable(tip.cancelable)
                    .setTouchable(false)
                    .setDimEnabled(false).setContext(mActivity).setType(tip.type).build();
            final int delay = tip.nextDelay;
            giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    scheduleNext(delay);
                }
            });
        }

        // Shown below the anchor with the tip's x offset, lifted by 5dp so it overlaps the anchor
        // slightly.
        giftPopup.showAsDropDownWithOffset(tip.anchorView, 1, 0, tip.offsetX, -yOffset);
    }

    private void markAttached() {
        viewAttached = true;
    }

    /**
     * Clamps the gap to 200..5000 ms. For example, 0 becomes 200, 8000 becomes 5000 and 1200 stays
     * 1200. It then clears viewAttached and posts the next show.
     */
    private void scheduleNext(int delay) {
        delay = Math.max(200, Math.min(delay, 5000));
        viewAttached = false;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1001, delay);
        }
    }


    /**
     * Tip description filled by callers. type selects the renderer, nextDelay is the gap before
     * the following tip (clamped by scheduleNext), delayMs is the auto-close timer, and prepend
     * puts the tip at the head of the queue.
     */
    public static class TipsInfo {
        public int type;
        public int nextDelay = 200;
        public boolean prepend = false;
        public boolean cancelable;
        public View contentView;
        public View anchorView;
        public Object payload;
        public int offsetX;
        public int offsetY;
        public long delayMs;
        public boolean waitForLayout;
        public View.OnClickListener clickListener;
        public String text;
        public String imageUrl;
        public String extraText;
        public long extraId;

    }

    /**
     * Holds the delegate only weakly, so queued messages do not keep it reachable. Messages that
     * arrive after it is collected are ignored.
     */
    private static class TipsHandler extends Handler {
        private WeakReference<MoreTabTipsDelegate> delegateRef;

        public TipsHandler(MoreTabTipsDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (delegateRef == null || delegateRef.get() == null) {
                return;
            }
            MoreTabTipsDelegate delegate = delegateRef.get();
            switch (msg.what) {
                case 1001:
                    delegate.showNextTip();
                    break;
                case 1002:
                    delegate.dismissPopups();
                    break;
            }
        }
    }


    /**
     * Closes any bubble and hands the follow-reminder view to another component through message
     * 205336. This happens only when the payload names the current host, the viewer is not that
     * host, and the host is not yet followed. Otherwise it moves straight on to the next queued
     * tip.
     */
    private void showFollowRemindTip(final TipsInfo tip) {
        dismissPopups();
        viewAttached = false;
        if (tip == null) {
            return;
        }
        long artistId = 0;
        if (!(tip.payload instanceof FollowRemindMsg) || tip.contentView == null) {
            return;
        }
        if (LiveRoomConfig.isOfficialChannel()) {//官频id
            // In an official channel the host shown comes from the channel manager rather than the
            // room config.
            artistId = OfficialChannelManager.getCurrentStarUserId();
        } else {
            artistId = LiveRoomConfig.getStarUserId();
        }
        if (artistId == ((FollowRemindMsg) tip.payload).userId && artistId != UserSession.getUserId() && !LiveRoomConfig.isStarFollowed()) {
            // The queue follows the lifetime of the handed-off view. Attaching marks the tip on
            // screen, and detaching schedules the next tip once and removes this listener.
            tip.contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (tip.contentView == v) {
                        markAttached();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (tip.contentView == v) {
                        tip.contentView.removeOnAttachStateChangeListener(this);
                        scheduleNext(tip.nextDelay);
                    }
                }
            });
            Message msg = obtainMessage(205336);
            msg.obj = new FollowRemindDelegate.RemindInfo(tip.payload, tip.contentView);
            sendMessage(msg);
            // Marked attached immediately so addTips does not start another tip before the view
            // reaches the window.
            markAttached();
        } else {
            // Nothing is shown for this tip, so the next one is tried at once with no delay.
            showNextTip();
        }
    }

    /**
     * Only a hide request acts. A false value does not re-show anything.
     */
    public void onEventMainThread(HideTipsEvent event) {
        if (event.hide) {
            dismissPopups();
        }
    }

    public void onEventMainThread(ShowMoreTabTipsEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null || event.tips == null) {
            return;
        }
        // Bus tips take the same path as direct addTips calls, including the type 21
        // de-duplication.
        addTips(event.tips);
    }

    /**
     * Restarts the chain when tips are waiting and none is on screen. Unlike addTips, it posts
     * without checking for an already pending 1001.
     */
    public void tryShowTips() {
        if (isHostInvalid()) {
            return;
        }
        if (queue != null && queue.size() > 0 && !viewAttached) {
            if (handler != null) {
                handler.sendEmptyMessage(1001);
            }
        }
    }

    public void onEventMainThread(DismissMoreTabTipsEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Type 0 popups match any request, and event type -1 closes either popup regardless of its
        // type.
        if (popup != null && popup.isShowing() &&
                (popup.getType() == 0 || event.type == -1 || popup.getType() == event.type)) {
            popup.dismiss();
        }
        if (giftPopup != null && giftPopup.isShowing() &&
                (giftPopup.getType() == 0 || event.type == -1 || giftPopup.getType() == event.type)) {
            giftPopup.dismiss();
        }
    }


    public void onEventMainThread(ScrollStateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // At scroll end the next tip is shown directly, because scroll start already closed the
        // popups.
        scrolling = event.scrolling;
        if (!event.scrolling) {
            showNextTip();
        }
    }

    @Override
    public void onScreenModeChanged(boolean state) {
        dismissPopups();
    }

    /**
     * 清除特效气泡弹窗
     */
    private void showCleanGiftTip(TipsInfo tip) {
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            return;
        }
        if (tip == null || tip.anchorView == null || TextUtils.isEmpty(tip.text)) {
            return;
        }

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fx_dialog_clean_gift, null, false);
        View tvCloseGift = contentView.findViewById(R.id.clean_gift_close);
        tvCloseGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomSettingsHelper.setGiftEffectEnabled(false);
                sendMessage(MessageFactory.obtain(12023, Boolean.valueOf(false)));
                // The menu item is checked when effects are disabled, hence the negation.
                BottomMenuManager.getInstance().setChecked("giftEffect", !RoomSettingsHelper.isGiftEffectEnabled());
                FxToast.show(getContext(), RoomSettingsHelper.isGiftEffectEnabled() ? "礼物效果已开启" : "礼物效果已屏蔽", 0, 1);
                if (popup != null && popup.getType() == 26 && popup.isShowing()) {
                    popup.dismiss();
                }
                if (RoomStateHelper.isPureLiveRoom()) {
                    BottomMenuManager.getInstance().setSelected(false);
                }
            }

        });
        EasyTipsViewV2 tvClean = (EasyTipsViewV2) contentView.findViewById(R.id.clean_gift_tips_text);
        String text = tip.text;
        tvClean.setText(text);
        tvClean.setAnchorView(tip.anchorView);
        if (NightModeManager.getInstance().isLightMode()) {
            tvClean.setBubbleColor(getContext().getResources().getColor(R.color.clean_tips_bg_light));
            tvClean.setTextColor(getContext().getResources().getColor(R.color.clean_tips_text_dark));
        } else {
            tvClean.setBubbleColor(getContext().getResources().getColor(R.color.clean_tips_bg_dark));
            tvClean.setTextColor(getContext().getResources().getColor(R.color.tips_text_light));
        }


        popup = EasyPopupWindow.create(mActivity)
                .setContentView(contentView)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type)
                .build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        popup.showAsDropDown(tip.anchorView, 1, 0);
        // In a pure live room the bottom menu is selected while this bubble shows and deselected
        // when its close button is used.
        if (RoomStateHelper.isPureLiveRoom()) {
            BottomMenuManager.getInstance().setSelected(true);
        }
        /** 刷新气泡显示时间 **/
        SpHelper.put(getContext(), "KEY_SHOW_CLEAN_GIFT_ANIM_TIPS_TIME", Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Opening the keyboard closes the bubbles and blocks most renderers until it closes again. The
     * boss-only handling below debounces closing.
     */
    public void onKeyboardStateChange(boolean isVisiable) {
        Logger.debug("zkl-boss", "onKeyboardStateChange==" + (isVisiable ? "true" : "false"));
        this.keyboardShown = isVisiable;
        if (isVisiable) {
            dismissPopups();
        }
        if (!BossTeamHelper.isBoss()) {
            return;
        }
        if (isVisiable) {
            onKeyboardOpened();
        } else {
            // Repeated hide signals within 500 ms cancel each other, so onKeyboardClosed runs once
            // after the last one.
            ThreadHelper.removeCallbacks(idleRunnable);
            ThreadHelper.postDelayed(idleRunnable, 500);
        }
    }

    /**
     * 键盘弹出
     */
    private void onKeyboardOpened() {
    }

    /**
     * 键盘隐藏
     */
    private void onKeyboardClosed() {
    }

    private Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            onKeyboardClosed();
        }
    };

    /**
     * Fans-plate bubble. After layout it waits 5 s, then starts the receive animation only if a
     * tip is still attached, the screen is not in landscape and the viewer has not joined the fans
     * team. The view is released on dismiss.
     */
    private void showFansPlateTip(TipsInfo tip) {
        dismissPopups();
        if (keyboardShown) {
            return;
        }
        Logger.debug("new_fans", "MoreTabTipsDelegate: showFansPlateReceivePopup: ");

        final FansPlateReceiveView receiveView = new FansPlateReceiveView(getContext());
        popup = EasyPopupWindow.create(mActivity)
                .setContentView(receiveView.getView())
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type)
                .setStyle(R.style.fans_plate_popup).build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
                receiveView.release();
            }
        });
        popup.setOnLayoutListener(new BasePopup.OnLayoutListener() {
            @Override
            public void onLayout(BasePopup basePopup, int x, int y, int width, int height) {
                // Posted on the tips handler so clearTips cancels a pending animation together
                // with the other messages.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!viewAttached) {
                            Logger.debug("new_fans", "MoreTabTipsDelegate: run: 气泡已经收回");
                            return;
                        }
                        if (LiveRoomConfig.isLandscape()) {
                            Logger.debug("new_fans", "MoreTabTipsDelegate: run: 处于横屏模式");
                            return;
                        }
                        if (LiveRoomConfig.isFansTeamMember()) {
                            Logger.debug("new_fans", "MoreTabTipsDelegate: run: 已是粉团成员");
                            return;
                        }
                        receiveView.startAnimation();
                    }
                }, 5000);
            }
        });
        popup.showAsDropDownWithOffset(tip.anchorView, 1, 0, 0, DisplayUtils.dp2px(getContext(), 10));
        // Records that the plate reminder was shown, right after the popup is displayed.
        FansPlateRemindHelper.updatePlateRemind();
    }

    /**
     * Returns true only when the bubble was built and shown. The type 23 path relies on that to
     * clear the chat-stat flag.
     */
    private boolean showFansTeamTip(TipsInfo tip) {
        Logger.debug("new_fans", "MoreTabTipsDelegate: showFansTeamTipsPopup: ");
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            Logger.debug("new_fans", "MoreTabTipsDelegate: showFansTeamTipsPopup: return");
            return false;
        }
        if (tip == null || tip.anchorView == null || TextUtils.isEmpty(tip.text)) {
            Logger.debug("new_fans", "MoreTabTipsDelegate: showFansTeamTipsPopup: return");
            return false;
        }
        final View view = View.inflate(getActivity(), R.layout.fx_follow_count_down_fans_team_tips, null);
        final EasyTipsViewV2 tipView = (EasyTipsViewV2) view.findViewById(R.id.fans_team_tips_text);
        tipView.setText(tip.text);
        tipView.setAnchorView(tip.anchorView);
        if (NightModeManager.getInstance().isLightMode()) {
            tipView.setBubbleColor(Color.parseColor("#f0ffffff"));
            tipView.setTextColor(Color.parseColor("#101010"));
        } else {
            tipView.setBubbleColor(Color.parseColor("#B3000000"));
            tipView.setTextColor(Color.parseColor("#ffffff"));
        }
        popup = EasyPopupWindow.create(mActivity)
                .setContentView(view)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type).build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        popup.showAsDropDown(tip.anchorView, 1, 0);
        return true;
    }

    /**
     * Music VIP bubble with icon, text and button. The button opens the gift panel through a
     * GiftSendEvent with position -3, closes the bubble and reports a click. A show statistic is
     * sent after display.
     */
    private boolean showMusicVipTip(TipsInfo tip) {
        Logger.debug("jmt", "MoreTabTipsDelegate: showMusicVipTipsPopup: ");
        if (keyboardShown) {
            /* 键盘弹出，暂停显示 */
            Logger.debug("jmt", "MoreTabTipsDelegate: showMusicVipTipsPopup: return");
            return false;
        }
        if (tip == null || tip.anchorView == null || TextUtils.isEmpty(tip.text)) {
            Logger.debug("jmt", "MoreTabTipsDelegate: showMusicVipTipsPopup: return");
            return false;
        }
        final View view = View.inflate(getActivity(), R.layout.fx_dialog_music_vip_tips_popup_layout, null);
        ViewGroup badeg = (ViewGroup) View.inflate(getActivity(), R.layout.fx_dialog_music_vip_badge_tips_layout, null);
        ((TextView) badeg.findViewById(R.id.music_vip_tips_text)).setText(tip.text);
        ImageView iconIv = (ImageView) badeg.findViewById(R.id.music_vip_tips_icon);
        ImageLoader.with(getContext())
                .load(tip.imageUrl)
                .placeholder(R.drawable.default_music_vip_icon)
                .into(iconIv);
        ((TextView) badeg.findViewById(R.id.music_vip_tips_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftSendEvent event = new GiftSendEvent();
                event.show = true;
                event.position = -3;
                EventCenter.getInstance().post(event);
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                StatisticsReporter.onEvent(getContext(), "fx_musicbox_musicvip_giftbartips_click", StatisticsReporter.buildParams(RoomStateHelper.getSelfKugouId(), RoomStateHelper.getOnlineCount()));
            }
        });
        EasyTipsLayout easyTipsLayout = (EasyTipsLayout) view.findViewById(R.id.music_vip_tips_layout);
        // The badge is inflated on its own and added into the tips layout, which draws the bubble
        // pointing at the anchor.
        easyTipsLayout.addView(badeg);
        easyTipsLayout.setAnchorView(tip.anchorView);


        popup = EasyPopupWindow.create(mActivity)
                .setContentView(view)
                .setFocusable(true)
                .setCancelable(tip.cancelable)
                .setTouchable(false)
                .setType(tip.type).build();
        final int delay = tip.nextDelay;
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleNext(delay);
            }
        });
        popup.showAsDropDown(tip.anchorView, 1, 0);
        StatisticsReporter.onEvent(getContext(), "fx_musicbox_musicvip_giftbartips_show", StatisticsReporter.buildParams(RoomStateHelper.getSelfKugouId(), RoomStateHelper.getOnlineCount()));
        return true;
    }


}
