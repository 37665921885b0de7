/*
 * Shows a tip bar while a type-3 gift animation plays and lets the viewer open a small dialog from
 * it. GiftAnimEvent state 1 shows the bar, inflating the stub into rootView on first use. States
 * 2, 5, 6 and 7, like a hiding TipsStateEvent, close the bar and dialog and clear hasOwnGift.
 * Tapping the bar toggles the dialog, which closes itself after 3 s; tapping the dialog sends
 * message 20208 with hasOwnGift, closes both and may post an EnterRoomTipsEvent once showCount
 * reaches the threshold and the stored tip time is not today.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftAnimEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EnterRoomTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.TipsStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.ClearScreenStateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.ViewerHeightChangeEvent;

/**
 * 礼物动画清除提示
 */
public class GiftTipController extends LiveRoomMediaBase {
    private Handler handler;
    /**
     * Pixel height applied to the bar; ViewerHeightChangeEvent updates it even before inflation,
     * so the next show uses it.
     */
    private int tipHeight;
    private Dialog tipDialog;
    /**
     * Set when a shown animation is the viewer's own gift and kept until an end state or hide
     * event; it is sent with message 20208 and stops maybeShowTip.
     */
    private boolean hasOwnGift;
    /**
     * True when the stored tip time falls on the current day, per updateTipShownFlag; while it is
     * true, maybeShowTip posts nothing.
     */
    private boolean shouldShowTip = false;
    /**
     * Counts dialog taps in maybeShowTip; the event can only be posted once the count reaches
     * showThreshold, which is the second counted tap.
     */
    private int showCount = 0;
    private int showThreshold = 2;
    /**
     * Posted 3000 ms after each dialog show to close the dialog.
     */
    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }
    };

    public GiftTipController(Activity activity, MediaContext mediaContext, int height) {
        super(activity, mediaContext);
        this.tipHeight = height;
        updateTipShownFlag();
        showCount = 0;
    }

    /**
     * Inflating replaces the stub reference, so later calls and hideTipView work on the real view.
     * The height is written into the existing layout params, and the click listener is set again
     * on every show.
     */
    private void showTipView() {
        if (rootView == null) {
            return;
        }
        if (rootView instanceof ViewStub) {
            rootView = ((ViewStub) rootView).inflate();
        }

        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params != null) {
            params.height = tipHeight;
        }
        rootView.setVisibility(View.VISIBLE);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                } else {
                    showTipDialog();
                }
            }
        });
    }

    private void hideTipView() {
        // While rootView is still the stub, nothing has been shown, so there is nothing to hide.
        if (rootView == null || rootView instanceof ViewStub) {
            return;
        }
        if (rootView.getVisibility() == View.VISIBLE) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog once and reuses it on later calls.
     */
    private void showTipDialog() {
        if (tipDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.clean_gift_anim_tips, null, false);
            SkinViewHelper.setBackground(view, new ShapeDrawableBuilder()
                    .setCornerRadius(DisplayUtils.dp2px(getContext(), 16))
                    .setSolidColor(getResources().getColor(R.color.clean_gift_anim_tips_bg))
                    .build()
            );
            tipDialog = new Dialog(getContext(), R.style.clean_gift_anim_tips_dialog);
            tipDialog.setContentView(view);

            Window window = tipDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    // y is measured from the top, so the dialog sits about 130dp above the bottom:
                    // on a 2000 px tall screen at density 3 it is 2000 - 390 = 1610.
                    params.y = DisplayUtils.getScreenHeight(getActivity())
                            - DisplayUtils.dp2px(getContext(), 130);
                    params.windowAnimations = 0;
                    params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                    params.width = DisplayUtils.dp2px(getContext(), 69);
                    params.height = DisplayUtils.dp2px(getContext(), 22);
                }
                // Not touch modal, so touches outside the 69x22dp window pass to the room behind;
                // since outside taps do not cancel it, the dialog closes only through a tap, the
                // timer or events.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
            tipDialog.setCanceledOnTouchOutside(false);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage(MessageFactory.obtainWithObject(20208, hasOwnGift));
                    tipDialog.dismiss();
                    hideTipView();

                    maybeShowTip();
                }
            });
        }
        tipDialog.show();

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Each show restarts the 3000 ms auto-dismiss instead of adding a second one.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, 3000);
    }

    /**
     * Only counts when the viewer has no own gift, BottomMenuManager reports a gift effect, tips
     * are enabled, shouldShowTip is false and the controller is not paused; paused calls return
     * before incrementing. With a threshold of 2, the first counted tap leaves showCount at 1 and
     * returns, while the second reaches 2, re-reads the stored time and posts if it is not today.
     */
    private void maybeShowTip() {
        if (!hasOwnGift && BottomMenuManager.getInstance().hasGiftEffect()) {
            if (ClearScreenStateHelper.isClearScreenTipsEnabled() && !shouldShowTip) {
                if(isPaused()){ return; }
                if (++showCount < showThreshold) { return; }
                updateTipShownFlag();
                if (!shouldShowTip) {
                    EventBus2.getInstance().post(new EnterRoomTipsEvent());
                }
            }
        }
    }

    /**
     * Reads the stored millisecond time, defaulting to 0, and compares calendar days with
     * DateUtils, so with no stored value shouldShowTip is false.
     */
    private void updateTipShownFlag() {
        long now = System.currentTimeMillis();
        long last = SpHelper.getValue(getContext(), "KEY_SHOW_CLEAN_GIFT_ANIM_TIPS_TIME", Long.valueOf(0L)).longValue();
        shouldShowTip = DateUtils.isSameDay(last, now);
    }

    @Override
    public void onReset() {
        showCount = 0;
    }

    @Override
    public void onDestroy() {
        showCount = 0;
        // The null token removes the pending dismissTask and any other posts before the dialog is
        // closed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideTipView();
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GiftAnimEvent event) {
        // Ignores events without animation data, with an animation type other than 3, or for gift
        // id 10000020.
        if (event.getAnimData() == null || event.getAnimData().getAnimType() != 3
                || event.getAnimData().getGiftId() == 10000020) {
            return;
        }
        switch (event.getState()) {
            case 1:
                boolean ownGift = event.getAnimData() != null
                        && event.getAnimData().getGiftEntity() != null
                        && event.getAnimData().getGiftEntity().isOwnGift;
                // Shows the bar only when ClearScreenStateHelper does not already hide this kind
                // of gift animation. hasOwnGift only turns true here and stays true across later
                // gifts that are not the viewer's own until an end state.
                if (!ClearScreenStateHelper.isGiftAnimHidden(ownGift)) {
                    if (ownGift) {
                        hasOwnGift = true;
                    }
                    // While the dialog is showing, the bar is left as it is.
                    if (tipDialog == null || !tipDialog.isShowing()) {
                        showTipView();
                    }
                }
                break;
            // Each of these states clears the bar, the dialog and the own-gift flag; other states
            // are ignored.
            case 2:
            case 5:
            case 6:
            case 7:
                hideTipView();
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                hasOwnGift = false;
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ViewerHeightChangeEvent event) {
        // Stored first so a bar inflated later picks up the height; an existing view gets
        // setLayoutParams so it lays out again.
        this.tipHeight = event.height;
        if (rootView == null || rootView instanceof ViewStub) {
            return;
        }
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        if (params != null) {
            params.height = tipHeight;
            rootView.setLayoutParams(params);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(TipsStateEvent event) {
        // Only a hiding event acts, repeating the end-state teardown; a showing event is ignored.
        if (event != null && !event.isShow) {
            hideTipView();
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            hasOwnGift = false;
        }
    }
}
