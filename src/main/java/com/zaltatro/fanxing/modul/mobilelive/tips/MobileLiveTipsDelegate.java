/*
 * Queues tip items that arrive through events and shows them one at a time as popups anchored to a
 * view, with the popup built by a method chosen from the item's type. A Handler that holds the
 * delegate weakly drives the queue: one message shows the next item, another dismisses the current
 * popup once the item's showDuration has passed. The tipShowing flag and currentPopup are shared
 * by every path: showTip marks the queue busy while a popup is visible, and each popup's dismiss
 * listener clears the flag and schedules the next item 200 ms later. Keyboard state, hide events
 * and the room's pause and hide settings can suppress or close tips.
 */
package com.zaltatro.fanxing.modul.mobilelive.tips;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.resource.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.PopupHideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipsItem;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ChatStatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.GuessMpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.NewFeatureHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SelfPortraitQueueEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ProfileJumpHelper;
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarHelper;
import com.zaltatro.fanxing.modul.mobilelive.user.event.FlagEvent;
import com.zaltatro.fanxing.modul.mobilelive.user.event.IntValueEvent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class MobileLiveTipsDelegate extends LiveRoomMediaBase {
    private static final String TAG = MobileLiveTipsDelegate.class.getSimpleName();

    /**
     * Holds the delegate through a WeakReference so that queued messages do not keep a destroyed
     * delegate reachable; a message that arrives after the delegate has been collected is ignored.
     */
    private static class TipsHandler extends Handler {
        private WeakReference<MobileLiveTipsDelegate> delegateRef;

        public TipsHandler(MobileLiveTipsDelegate delegate) {
            this.delegateRef = new WeakReference<MobileLiveTipsDelegate>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (delegateRef == null || delegateRef.get() == null) return;
            MobileLiveTipsDelegate delegate = delegateRef.get();
            int what = msg.what;
            // 1001: show the next queued tip, 1002: dismiss the current tip
            switch (what) {
                case 1001:
                    delegate.showNextTip();
                    break;
                case 1002:
                    delegate.dismissCurrentPopup();
                    break;
            }
        }
    }

    private Handler handler;
    /**
     * FIFO of tips waiting to be shown. enqueueTips adds to the tail, only showNextTip removes
     * from the head, and onDestroy clears it.
     */
    private LinkedList<TipsItem> pendingTips;
    /**
     * Popup of the tip most recently built, or null. Each show method replaces it, showTip reads
     * it to decide whether the queue is busy, and its dismiss listener moves the queue on.
     */
    private EasyPopupWindow currentPopup;
    /**
     * Updated by onKeyboardStateChange. While it is true, every show method except the default one
     * returns without building a popup, so the queue passes over that item.
     */
    private boolean keyboardShowing;
    /**
     * True from the moment showTip sees a visible popup until onTipDismissed runs. While it is
     * true, enqueueTips only queues the item and posts no show message.
     */
    private boolean tipShowing;
    /**
     * Static, so every instance shares it. The gift card tip sets it to the current wall-clock
     * time in ms, and onDestroy resets it to 0.
     */
    public static long lastShownTime = 0;
    
    public MobileLiveTipsDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.pendingTips = new LinkedList<>();
        this.handler = new TipsHandler(this);
    }

    @Override
    public void attachView(View parentView) {
        super.attachView(parentView);
    }

    @Override
    public void onDestroy() {
        // Pending show and dismiss messages are removed first so that none of them runs against a
        // destroyed delegate; the visible popup is then closed and the queue emptied.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (currentPopup != null && currentPopup.isShowing()){
            currentPopup.dismiss();
        }
        lastShownTime = 0;
        pendingTips.clear();
        super.onDestroy();
    }

    @Override
    public void onReset() {
    }

    /**
     * Precondition: tips must be non-null, since the log line reads its fields. A show message is
     * posted only when no tip is showing and none is already pending, so two enqueues in a row
     * still show one tip at a time. Example: three items enqueued while a tip is up wait, and each
     * is shown after the previous popup is dismissed.
     */
    public void enqueueTips(TipsItem tips) {
        Logger.debug(TAG, "receiver tips -> type = %d, content = %s", new Object[]{tips.type, tips.content});
        pendingTips.offer(tips);
        if (!tipShowing && !handler.hasMessages(1001)){
            handler.sendEmptyMessage(1001);
        }
    }

    /**
     * Returns without showing or rescheduling when the host is invalid or tips are paused. Nothing
     * in this method posts the show message again, so the queue stays where it is until a later
     * enqueue or dismiss posts it.
     */
    private void showNextTip() {
        if (isHostInvalid()) {
            return;
        }

        if (LiveRoomConfig.isTipsPaused()){
            return;
        }

        // When tips must be hidden, the current popup is closed and the reference cleared; the
        // queued items stay in place.
        if (MobileLiveStaticCache.shouldHideTips()) {
            if (currentPopup != null) {
                if (currentPopup.isShowing()) {
                    currentPopup.dismiss();
                }
                currentPopup = null;
            }
            return;
        }
        // Only the head of the queue is taken per call; later items are reached through
        // onTipDismissed.
        if (pendingTips.size() > 0){
            TipsItem next = pendingTips.poll();
            if (next == null){
                return;
            }
            showTip(next);
            // A showDuration of 0 or less leaves the popup up until something else dismisses it. A
            // positive value is a delay in ms and replaces any dismiss still pending from an
            // earlier tip. Example: showDuration 3000 posts the dismiss message three seconds
            // after the tip is shown.
            if (next.showDuration > 0){
                handler.removeMessages(1002);
                handler.sendEmptyMessageDelayed(1002, next.showDuration);
            }
        }
    }
    
    private void dismissCurrentPopup(){
        if (currentPopup != null && currentPopup.isShowing()){
            currentPopup.dismiss();
        }
    }

    /**
     * Types 6 and 8 report whether a popup was built, and only then perform their extra step:
     * clearing the chat-stat flag or recording the gift card show time. Any type not listed falls
     * through to the default tip.
     */
    private void showTip(TipsItem tips) {
        switch (tips.type) {
            case 8:
                boolean showed = showGiftCardTip(tips);
                if (showed) {
                    KuCardStarHelper.recordGuideTipsShowTime();
                }
                break;
            case 9:
                showPublicScreenGuideTip(tips);
                break;
            case 10:
                showStarGuideTip(tips);
                break;
            case 11:
                showSelfPortraitTip(tips);
                break;
            case 12:
                showSelfPortraitQueueTip(tips);
                break;
            case 6:
                boolean show = showTeamUpdateTip(tips);
                if (show) {
                    ChatStatHelper.setNeedShowTips(false);
                }
                break;
            case 7:
                showNewFeatureTip(tips);
                break;
            default:
                showDefaultTip(tips);
                break;
        }

        // A tip that showed no popup gets no dismiss callback, so the queue goes on at once.
        if (currentPopup != null && currentPopup.isShowing()) {
            markBusy();
        } else {
            onTipDismissed();
        }
    }

    private void markBusy(){
        tipShowing = true;
    }

    /**
     * Called by every dismiss listener and by showTip when an item showed no popup. The next show
     * message is posted 200 ms later, which spaces consecutive popups.
     */
    private void onTipDismissed(){
        tipShowing = false;
        if (handler != null){
            handler.sendEmptyMessageDelayed(1001, 200L);
        }
    }

    /**
     * Unlike the other builders, it closes and clears any existing popup first, even when the new
     * item then proves to have no anchor or content, and it does not check keyboardShowing.
     */
    private void showDefaultTip(TipsItem tips) {
        if (currentPopup != null) {
            if (currentPopup.isShowing()) {
                currentPopup.dismiss();
            }
            currentPopup = null;
        }

        if (tips == null || tips.anchorView == null || TextUtils.isEmpty(tips.content)) return;

        // Padding is 10 dp on the left, right and bottom and 5 dp at the top; topPad is also
        // passed as the negative vertical offset when the popup is shown.
        int pad = DisplayUtils.dip2px(getActivity(), 10.0f);
        int topPad = DisplayUtils.dip2px(getActivity(), 5.0f);
        EasyTipsViewV2 contentView = new EasyTipsViewV2(getActivity(),
                getResources().getColor(R.color.fa_white_95),
                2, 0.8f, pad, topPad, pad, pad);
        contentView.setTextColor(getResources().getColor(R.color.fa_black));
        contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        contentView.setTextSize(12.0f);
        contentView.setText(tips.content);
        contentView.setAnchorView(tips.anchorView);
        currentPopup = EasyPopupWindow.create().setContentView(contentView).setFocusable(true)
                .setOutsideTouchable(tips.outsideTouchable).setBackgroundDimEnabled(false)
                .setClippingEnabled(false).setContext(hostActivity)
                .setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchorView(tips.anchorView, 1, 0, 0, -topPad);
    }
    
    /**
     * Returns false without building a popup when the keyboard is up or the item has no anchor;
     * showTip uses this result to decide whether to clear the chat-stat tip flag.
     */
    private boolean showTeamUpdateTip(TipsItem tips) {
        if (keyboardShowing) {
            return false;
        }
        if (tips == null || tips.anchorView == null) {
            return false;
        }

        View contentView = View.inflate(getActivity(),
                R.layout.fa_fans_team_update_tips_pop, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_fans_team_tips_tv);

        textView.setText("");
        textView.setAnchorView(tips.anchorView);
        textView.setTipsBackgroundColor(Color.parseColor(""));
        textView.setTextColor(Color.parseColor(""));

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
        
        return true;

    }

    /**
     * Returns true once the popup is shown. IntValueEvent is posted with 0 on show, 1 from the
     * dismiss listener, 2 from the close icon and 3 from the click text. Both click handlers
     * dismiss the popup before posting their own value.
     */
    private boolean showGiftCardTip(TipsItem tips) {
        if (keyboardShowing) {
            return false;
        }
        if (tips == null || tips.anchorView == null) {
            return false;
        }

        View contentView = View.inflate(getActivity(), R.layout.fa_ku_card_gift_tips_pop, null);
        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView.findViewById(R.id.fa_ku_card_tip_easy_tv);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.fa_close_iv);
        View clickTv = contentView.findViewById(R.id.fa_click_tv);
        closeIv.setVisibility(View.VISIBLE);

        // An empty content falls back to fixed text. Colors follow night mode: white text on 70%
        // black at night, black text on 70% white otherwise.
        textView.setText(TextUtils.isEmpty(tips.content) ? "点我，一键推广直播间" : tips.content);
        textView.setTextColor(ColorUtils.getColor(NightModeManager.getInstance().isNightMode() ? R.color.fa_white: R.color.fa_black ));
        textView.setAnchorView(tips.anchorView);
        textView.setTipsBackgroundColor(ColorUtils.getColor(NightModeManager.getInstance().isNightMode() ? R.color.fa_black_70 : R.color.fa_white_70));

        clickTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrentPopup();
                EventBus2.getDefault().post(new IntValueEvent(3));
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrentPopup();
                EventBus2.getDefault().post(new IntValueEvent(2));
            }
        });

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus2.getDefault().post(new IntValueEvent(1));
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
        lastShownTime = System.currentTimeMillis();
        EventBus2.getDefault().post(new IntValueEvent(0));
        return true;

    }

    /**
     * Requires a SelfPortraitQueueEntity in extra. The remaining time is its end time minus now,
     * in whole seconds, truncated toward zero; for example, 5,500 ms left gives 5.
     */
    private void showSelfPortraitQueueTip(TipsItem tips) {
        if (keyboardShowing) {
            return;
        }

        if (tips == null || tips.anchorView == null || !(tips.extra instanceof SelfPortraitQueueEntity)) {
            return;
        }

        View contentView = View.inflate(getActivity(),
                R.layout.fa_self_portrait_queue_tip_layout, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_live_room_self_portrait_content);
        textView.setTipsBackgroundColor(this.getContext().getResources().getColor(R.color.fa_white_94));
        textView.setTextColor(this.getContext().getResources().getColor(R.color.fa_ff101010));

        int second = (int) ((((SelfPortraitQueueEntity)tips.extra).getEndTime() -
                System.currentTimeMillis()) / 1000);
        
        CharSequence text = ProfileJumpHelper.buildQueueTipText(second,
                ((SelfPortraitQueueEntity)tips.extra).getQueueInfo());
        textView.setText(text);
        textView.setAnchorView(tips.anchorView);

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        // The dismiss listener removes the countdown runnable stored as the view's tag, so the
        // text stops refreshing once the popup closes.
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (contentView != null) {
                    Object tag = contentView.getTag();
                    if (tag instanceof  Runnable){
                       contentView.removeCallbacks((Runnable) tag);
                    }
                }
                onTipDismissed();
            }
        });
        // A negative second leaves the popup built but not shown. showTip then finds no visible
        // popup and moves the queue on at once.
        if (second >= 0) {
            currentPopup.showAtAnchor(tips.anchorView, 1, 0);
            startCountdown(contentView, textView, ((SelfPortraitQueueEntity)tips.extra),
                    currentPopup);
        }

    }

    /**
     * Does nothing unless all three arguments are non-null. An end time of 0 or less dismisses a
     * showing popup immediately, and any earlier runnable kept in the view's tag is removed first,
     * so each view runs at most one countdown.
     */
    private void startCountdown(final View contentView, final TextView textView,
                                final SelfPortraitQueueEntity queueInfo,
                                final EasyPopupWindow popup) {
        if (contentView == null || queueInfo == null || popup == null) return;
        if (queueInfo.getEndTime() <= 0 && popup.isShowing()) {
            popup.dismiss();
            return;
        }
        Object tag = contentView.getTag();
        if (tag instanceof  Runnable){
            contentView.removeCallbacks((Runnable) tag);
        }
        // refreshes the countdown text once per second; the runnable is kept as the view's tag
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (contentView == null || queueInfo == null) {
                    return;
                }
                // Each tick recomputes the seconds from the current time instead of counting down,
                // so a late tick does not make the shown value drift.
                int second = (int) ((queueInfo.getEndTime() - System.currentTimeMillis()) / 1000);
                // The runnable posts itself again only while the popup status is 31. Once the
                // remaining time is 0 or less and the popup is showing, the popup is dismissed and
                // the chain ends.
                if (popup != null && popup.getStatus() == 31) {
                    if (second <= 0 && popup.isShowing()) {
                        popup.dismiss();
                        return;
                    }
                    textView.setText(ProfileJumpHelper.buildQueueTipText(second,
                            queueInfo.getQueueInfo()));
                    contentView.postDelayed(this, 1000);
                }
            }
        };
        // The first tick comes one second after the popup is shown. Storing the runnable in the
        // tag lets both a later call and the dismiss listener cancel it.
        contentView.postDelayed(runnable, 1000);
        contentView.setTag(runnable);
    }

    /**
     * Shows the item's own content on a fixed light background; it is skipped while the keyboard
     * is up or when there is no anchor.
     */
    private void showSelfPortraitTip(TipsItem tips) {
        if (keyboardShowing) {
            return;
        }
        
        if (tips == null || tips.anchorView == null) {
            return;
        }

        View contentView = View.inflate(getActivity(), R.layout.fa_self_portrait_tip_layout, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_live_room_self_portrait_content);

        textView.setText(tips.content);
        textView.setAnchorView(tips.anchorView);
        textView.setTipsBackgroundColor(this.getContext().getResources().getColor(R.color.fa_white_94));
        textView.setTextColor(this.getContext().getResources().getColor(R.color.fa_ff101010));

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
    }

    /**
     * Uses the item's content and the colors from the guide layout; it is skipped while the
     * keyboard is up or when there is no anchor.
     */
    private void showStarGuideTip(TipsItem tips) {
        if (keyboardShowing) {
            return;
        }
        if (tips == null || tips.anchorView == null) {
            return;
        }

        View contentView = View.inflate(getActivity(), R.layout.fx_star_self_portrait_guide, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_guide_tv);

        textView.setText(tips.content);
        textView.setAnchorView(tips.anchorView);

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
    }

    /**
     * The only builder besides showNextTip that checks host validity. It ignores the item's
     * content and shows fixed text, and after showing it also closes the guess interaction tips.
     */
    private void showPublicScreenGuideTip(TipsItem tips) {
        if (isHostInvalid()) {
            return;
        }
        if (keyboardShowing) {
            return;
        }
        if (tips == null || tips.anchorView == null) {
            return;
        }

        View contentView = View.inflate(getActivity(), R.layout.fx_star_public_screen_and_gift_sound_guide, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_guide_tv);

        textView.setText("预言玩法在这里");
        textView.setAnchorView(tips.anchorView);
        textView.setTipsBackgroundColor(getActivity().getResources().getColor(R.color.fx_c_f0ffffff));
        textView.setTextColor(getActivity().getResources().getColor(R.color.fx_c_101010));

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
        GuessMpHelper.dismissGuessMpInteractTips();
        
    }

    /**
     * Shows fixed text regardless of the item's content. NewFeatureHelper marks the tip as shown
     * only after the popup is displayed.
     */
    private void showNewFeatureTip(TipsItem tips) {
        if (keyboardShowing) {
            return;
        }
        if (tips == null || tips.anchorView == null) {
            return;
        }

        View contentView = View.inflate(getActivity(), R.layout.fx_star_public_screen_and_gift_sound_guide, null);

        final EasyTipsViewV2 textView = (EasyTipsViewV2) contentView
                .findViewById(R.id.fa_guide_tv);

        textView.setText("新功能上线啦~");
        textView.setAnchorView(tips.anchorView);
        textView.setTipsBackgroundColor(Color.parseColor(""));
        textView.setTextColor(Color.parseColor(""));

        currentPopup = EasyPopupWindow.createFor(hostActivity).setContentView(contentView)
                .setFocusable(true).setOutsideTouchable(tips.outsideTouchable)
                .setBackgroundDimEnabled(false).setTipType(tips.type).build();
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        currentPopup.showAtAnchor(tips.anchorView, 1, 0);
        NewFeatureHelper.markTipShown();

    }

    /**
     * Entry point for queued tips. Events are ignored once the host is invalid, and an event with
     * no tipsItem is dropped.
     */
    public void onEventMainThread(TipsEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null || event.tipsItem == null) {
            return;
        }
        enqueueTips(event.tipsItem);
    }


    /**
     * A true flag closes the current popup and clears the reference, whereas PopupHideEvent only
     * dismisses it.
     */
    public void onEventMainThread(FlagEvent event) {

        if (event != null && event.getFlag()) {
            if (currentPopup != null && currentPopup.isShowing()) {
                currentPopup.dismiss();
                currentPopup = null;
            }
        }

    }

    /**
     * Showing the keyboard closes the current tip. While the keyboard stays up, most builders
     * return early, so later items of those types are passed over rather than held.
     */
    public void onKeyboardStateChange(boolean isShowKeyboard) {
        Logger.info("new_fans","MobileLiveBottomTabTipsDelegate: onKeyboardStateChange: isShow="+isShowKeyboard);
        keyboardShowing = isShowKeyboard;
        if (isShowKeyboard){
            dismissCurrentPopup();
        }
    }
    
    /**
     * Only dismisses the popup and keeps the reference; this handler does not touch the queue.
     */
    public void onEventMainThread(PopupHideEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }
    }
}
