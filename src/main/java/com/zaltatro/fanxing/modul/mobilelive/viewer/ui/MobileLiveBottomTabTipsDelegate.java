/*
 * Queues popup tips for a live room and shows them one at a time, near the bottom toolbar or near
 * a given anchor view. Tips arrive through enqueueTip, either directly or from a TipsItemEvent. A
 * TipsHandler message then runs showNextTip, which polls the queue, picks a popup style by tip
 * type and, for a non-negative duration, schedules an automatic hide. enqueueTip posts a show
 * message only when no tip is flagged as showing and none is pending. Each popup's dismiss
 * listener clears that flag and schedules the next tip. attachView must run before a guide tip is
 * shown, because it sets bottomLayout.
 */
package com.zaltatro.fanxing.modul.mobilelive.viewer.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.popup.FxPopupWindow;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.HideTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NewFansHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.modul.mobilelive.user.event.TipsItemEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class MobileLiveBottomTabTipsDelegate extends LiveRoomMediaBase {
    private static final String TAG = MobileLiveBottomTabTipsDelegate.class.getSimpleName();
    private View bottomLayout;//底部工具栏
    private FxPopupWindow guidePopup;// 操作指引气泡
    private FxPopupWindow textPopup;// 文字气泡
    private FxPopupWindow tipPopup;// 提示气泡
    private Handler handler;
    /**
     * First in, first out: tips are offered at the tail and polled from the head, so they appear
     * in arrival order.
     */
    private LinkedList<TipsItem> tipQueue;
    /**
     * Set by setTipShowing when a type 1 to 4 popup is shown, and cleared in onTipDismissed.
     */
    private boolean tipShowing;

    public MobileLiveBottomTabTipsDelegate(Activity owner, MediaManager mediaManager) {
        super(owner, mediaManager);
        tipQueue = new LinkedList<>();
        // The handler holds this delegate only weakly, and every show and hide step runs through
        // its messages.
        handler = new TipsHandler(this);
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        bottomLayout = root.findViewById(R.id.fa_bottom_layout);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Passing null drops every pending show and hide message, so none runs after the host
            // is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        // Emptying the queue means no leftover tip can be shown if another message arrives later.
        tipQueue.clear();
        super.onDestroy();
    }

    public void enqueueTip(TipsItem tipsItem) {
        Logger.debug(TAG, "receiver tips -> type = %d, content = %s", tipsItem.type, tipsItem.text);
        tipQueue.offer(tipsItem);
        // Example: three tips enqueued before the first message is handled post only one message.
        // The first tip shows and sets tipShowing, and the other two wait in the queue until a
        // dismissal schedules the next show.
        if (!tipShowing && !handler.hasMessages(MSG_SHOW_NEXT_TIP)) {
            handler.sendEmptyMessage(MSG_SHOW_NEXT_TIP);
        }
    }

    private void showNextTip() {
        // When the host is invalid or tips are hidden, the method returns without polling, so
        // queued tips stay queued until a later enqueue or dismissal posts another show message.
        if (isHostInvalid()) {
            return;
        }
        if (LiveRoomConfig.isTipsHidden()) {
            return;
        }
        if (tipQueue.size() > 0) {
            TipsItem tipItem = tipQueue.poll();
            if (tipItem != null) {
                showTip(tipItem);
                // A negative duration means no automatic hide, and the tip stays until touched
                // away or until a HideTipsEvent arrives. Example: a duration of 3000 posts a hide
                // 3 s later, which dismisses tipPopup, and its listener schedules the next tip 200
                // ms after that. Removing the older hide message first keeps an earlier timer from
                // closing this tip early.
                if (tipItem.duration >= 0) {
                    handler.removeMessages(MSG_HIDE_CURRENT_TIP);
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CURRENT_TIP, tipItem.duration);
                }
            }
        }
    }

    private void dismissTipPopup() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    private void showTip(TipsItem tipItem) {
        // Type 1 is the simple bubble and needs an anchor, 2 is the guide placed above the
        // toolbar, 3 is plain text at an anchor, 4 is the bubble, and 5 is the fans-team popup.
        // The type 5 branch does not set tipShowing and ignores the return value. Any other type
        // is dropped without showing anything.
        switch (tipItem.type) {
            case 1:
                if (showSimpleTip(tipItem)) {
                    setTipShowing();
                }
                return;
            case 3:
                if (showTextTip(tipItem)) {
                    setTipShowing();
                }
                return;
            case 2:
                if (showGuideTip(tipItem)) {
                    setTipShowing();
                }
                return;
            case 4:
                if (showEasyTip(tipItem)) {
                    setTipShowing();
                }
                return;
            case 5:
                showFansTeamTip(tipItem);
            default:
                return;
        }
    }

    private void setTipShowing() {
        tipShowing = true;
    }

    private void onTipDismissed() {
        // Clearing the flag lets enqueueTip post a show message again.
        tipShowing = false;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_NEXT_TIP, 200);// 隐藏当前提示后200ms显示下一条
        }
    }

    private boolean showSimpleTip(TipsItem tipItem) {
        // With no anchor nothing is shown and tipShowing stays false, so the queue moves on only
        // when a later enqueue posts a message.
        if (tipItem.anchorView == null) {
            return false;
        }
        return showEasyTip(tipItem);
    }

    private boolean showGuideTip(TipsItem tipItem) {
        // 设置已经显示过操作指引
        SpUtils.put(getContext(), "SP_MIC_CONNECT_ENTER_MOBILE_LIVE", true);
        // Reuses the text-tip layout, but adds a red notice background and 10 dp padding on every
        // side.
        View view = View.inflate(getContext(), R.layout.fa_screen_record_guide_tips_layout, null);
        TextView guideText2 = (TextView) view.findViewById(R.id.fa_tip_text_2);
        guideText2.setBackgroundResource(R.drawable.fa_fx3_send_red_envleopes_notice_bg);
        int padding = DisplayUtils.dip2px(activity, 10.0F);
        guideText2.setPadding(padding, padding, padding, padding);
        guideText2.setText(tipItem.text);
        guidePopup = FxPopupWindow.with(activity).setContentView(view).setTouchable(true)
                .withOutsideDismiss(true).setFocusable(false).build();
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        // location[1] is the toolbar's top edge in window pixels, and the popup is placed at the
        // top-right that many pixels down, minus 28 dp. Example: toolbar top at 1800 px on a 3x
        // screen, minus 84 px, gives a y of 1716.
        int[] location = new int[2];
        bottomLayout.getLocationInWindow(location);
        guidePopup.showAtLocation(rootView, Gravity.TOP | Gravity.RIGHT, 0, location[1] - DisplayUtils.dip2px(getContext(), 28.0F));
        return true;
    }

    private boolean showTextTip(TipsItem tipItem) {
        View view = View.inflate(getContext(), R.layout.fa_screen_record_guide_tips_layout, null);
        TextView guideText2 = (TextView) view.findViewById(R.id.fa_tip_text_2);
        guideText2.setText(tipItem.text);
        textPopup = FxPopupWindow.with(activity).setContentView(view).setTouchable(true)
                .withOutsideDismiss(true).setFocusable(false).build();
        textPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        textPopup.showAtAnchor(tipItem.anchorView, Gravity.CENTER_HORIZONTAL, 0);
        return true;
    }

    /**
     * The bubble colour, text colour and 12 sp text size are fixed; the arrow direction, arrow
     * position and padding come from the item.
     */
    private boolean showEasyTip(TipsItem tipItem) {
        EasyTipsView simpleItemView = new EasyTipsView(getActivity(),
                getResources().getColor(R.color.fa_c_ffdd22),
                tipItem.arrowDirection,
                tipItem.arrowPosition,
                tipItem.paddingLeft,
                tipItem.paddingTop,
                tipItem.paddingRight,
                tipItem.paddingBottom);
        simpleItemView.setTextColor(getResources().getColor(R.color.fa_c_660000));
        simpleItemView.setTextSize(12);
        simpleItemView.setText(tipItem.text);
        tipPopup = FxPopupWindow.with(activity).setContentView(simpleItemView).setTouchable(true)
                .withOutsideDismiss(tipItem.dismissOnTouchOutside).setFocusable(tipItem.focusable).build();
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        // The item's offsetX and offset shift the popup from its horizontally centred place at the
        // anchor.
        tipPopup.showAtAnchorWithOffset(tipItem.anchorView, Gravity.CENTER_HORIZONTAL, 0, tipItem.offsetX, tipItem.offset);
        return true;
    }

    private boolean showFansTeamTip(TipsItem tipItem) {
        View view = View.inflate(getContext(), R.layout.fa_new_fans_team_tips_pop, null);
        EasyTipsView tipsView = (EasyTipsView) view.findViewById(R.id.fa_fans_team_tips_tv);
        tipsView.setTipsBackgroundColor(Color.parseColor(""));
        tipsView.setTextColor(Color.parseColor(""));
        tipPopup = FxPopupWindow.with(activity)
                .setContentView(view).setTouchable(true).withOutsideDismiss(tipItem.dismissOnTouchOutside).setFocusable(false)
                .setType(tipItem.type).build();
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onTipDismissed();
            }
        });
        tipPopup.showAtAnchor(tipItem.anchorView, Gravity.CENTER_HORIZONTAL, 0);
        // The fans-team tip flag in NewFansHelper is switched off once this popup has been shown.
        NewFansHelper.setTipEnabled(false);
        return true;
    }

    @Override
    public void onReset() {

    }

    /**
     * Events that arrive after the host is invalid, or that carry no tip, are ignored.
     */
    public void onEventMainThread(TipsItemEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event != null && event.tipsItem != null) {
            enqueueTip(event.tipsItem);
        }
    }

    public void onEventMainThread(HideTipsEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Dismissing the popups fires their listeners, which schedule the next queued tip 200 ms
        // later.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    /**
     * A plain data holder filled in by the sender; showTip branches on type, and the remaining
     * fields are read only by the show methods that use them.
     */
    public static class TipsItem {
        @Type
        public int type;
        public View anchorView;
        public String text;
        public int arrowDirection;
        public int offsetX;
        public int offset;
        public boolean dismissOnTouchOutside = true;
        public boolean focusable = false;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;
        public float arrowPosition;
        /**
         * Milliseconds before an automatic hide; a negative value disables it.
         */
        public long duration;

        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }
    }

    /**
     * Being static and holding the delegate through a WeakReference, queued messages do not keep
     * the delegate alive, and messages that arrive after it is collected are ignored.
     */
    private static class TipsHandler extends Handler {

        private WeakReference<MobileLiveBottomTabTipsDelegate> delegateRef;

        public TipsHandler(MobileLiveBottomTabTipsDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (delegateRef == null || delegateRef.get() == null) {
                return;
            }
            MobileLiveBottomTabTipsDelegate delegate = delegateRef.get();
            switch (msg.what) {
                case MSG_SHOW_NEXT_TIP:
                    delegate.showNextTip();
                    break;
                case MSG_HIDE_CURRENT_TIP:
                    delegate.dismissTipPopup();
                    break;
                default:
            }
        }
    }

    /**
     * Message codes used only between this delegate and TipsHandler.
     */
    private static final int MSG_SHOW_NEXT_TIP = 1001;
    private static final int MSG_HIDE_CURRENT_TIP = 1002;
}
