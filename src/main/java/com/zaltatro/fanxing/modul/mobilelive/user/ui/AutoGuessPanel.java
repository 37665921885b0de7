/*
 * Shows an on/off row for automatic predictions. Tapping the row sends a switch request through
 * the shared AutoGuessProtocolHelper, and each time the panel is shown it queries the current
 * state. Both requests answer through one lazily built callback, which swaps the check icon image.
 * A click lock is set on each tap and released only by a reply whose operate value is 2, so taps
 * are ignored until that reply comes back. After binding, a tip popup may be posted to the
 * main-thread handler and anchored to the icon, with a dismiss scheduled five seconds later.
 * onDestroy closes the popup and empties the handler.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.AutoGuessProtocolHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.GuessMpHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewDelegate;

/**
 * 预言开关
 */
public class AutoGuessPanel extends BaseViewDelegate {
    /**
     * Set on tap and cleared only inside the callback when operate is 2, so the row ignores taps
     * until that reply arrives.
     */
    private boolean clickLocked = false;
    private ImageView checkIcon;
    private EasyPopupWindow tipsPopup;
    private AutoGuessProtocolHelper.ResultCallback statusListener = null;
    /**
     * Bound to the main looper, so tip creation and the timed dismiss run on the UI thread.
     * onDestroy clears everything posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AutoGuessPanel(Activity activity, ViewerDialogParams viewerDialogParams) {
        super(activity, viewerDialogParams);
    }

    @Override
    public void bindViews(View parent) {
        super.bindViews(parent);
        checkIcon = (ImageView) parent.findViewById(R.id.fx_auto_guess_options_cb);
        parent.findViewById(R.id.fx_auto_guess_options_warp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while a switch is pending is dropped rather than queued.
                if (clickLocked) return;
                clickLocked = true;
                // Reuses the same listener instance that state queries use, so both kinds of reply
                // go through the same icon and lock logic.
                AutoGuessProtocolHelper.Companion.getINSTANCE().switchAutoGuessState(getContext(), getStatusListener());
            }
        });
        // Runs after checkIcon is assigned, because the tip checks the icon's visibility and
        // anchors to it.
        showTipsIfNeeded();
    }

    @Override
    public void onShow() {
        super.onShow();
        // The state is queried again on every show, so the icon reflects changes made elsewhere.
        updateCheckIcon();
    }

    // 请求预言状态，并根据返回更新勾选框的图片
    private void updateCheckIcon() {
        if (checkIcon == null) return;
        // When the throttle refuses, no query is sent and the icon keeps its current image until a
        // later show.
        if (!ClickThrottle.tryAcquire()) return;
        AutoGuessProtocolHelper.Companion.getINSTANCE().queryAutoGuessState(getStatusListener());
    }

    // 展示预言提示
    private void showTipsIfNeeded() {
        if (!GuessMpHelper.shouldShowVideoLiveAutoGuessTips()) {
            return;
        }
        if (isHostInvalid()) return;
        if (checkIcon == null || checkIcon.getVisibility() != View.VISIBLE) return;
        if (MobileLiveStaticCache.isLinkMic() || MobileLiveStaticCache.isMultiSongRoom()) {
            return;
        }
        // Posted rather than run inline, so the popup is built on the main thread after bindViews
        // has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int padding = DisplayUtils.dip2px(activity, 10);
                int padding2 = DisplayUtils.dip2px(activity, 15);
                int padding3 = DisplayUtils.dip2px(activity, 5);
                EasyTipsView tipView = new EasyTipsView(activity,
                        getResources().getColor(R.color.fa_white_95),
                        2,
                        0.3f,
                        padding,
                        padding3,
                        padding,
                        padding2);
                tipView.setTextColor(getResources().getColor(R.color.fa_black));
                tipView.setTextSize(12);
                tipView.setPadding(padding, padding, padding, padding2);
                tipView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tipView.setText("预言自动发起设置");
                tipsPopup = EasyPopupWindow.create()
                        .setContentView(tipView)
                        .setOutsideTouchable(false);
                // Anchored to the check icon, with an x offset of -30dp and a y offset of
                // -padding3 (5dp).
                tipsPopup.showAtAnchorView(checkIcon, 1, 3, -DisplayUtils.dip2px(activity, 30), -padding3);
                // Called right after showing, so the gate checked at the top of this method is
                // told the tip was displayed.
                GuessMpHelper.dismissVideoLiveAutoGuessTips();
            }
        });
        // This timer is posted at the same moment as the show, so the five seconds count from
        // binding and not from when the popup appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHostInvalid()) return;
                dismissTips();
            }
        }, 5000);
    }

    /**
     * Created once and cached, so every query and switch shares one callback object.
     */
    private AutoGuessProtocolHelper.ResultCallback getStatusListener() {
        if (statusListener == null) {
            statusListener = new AutoGuessProtocolHelper.ResultCallback() {

                @Override
                public void onFailed(int operate, int errorCode, String msg) {
                    // A failed request still releases the lock for operate 2, so the user can tap
                    // again.
                    unlockClick(operate);
                }

                @Override
                public void onSwitched(int operate, boolean isOpen) {
                    // The lock is released before the host check, so it clears even when the
                    // screen is gone.
                    unlockClick(operate);
                    if (isHostInvalid()) return;
                    // 更新勾选框图标
                    if (checkIcon != null) {
                        if (isOpen) {
                            checkIcon.setImageResource(R.drawable.fx_pub_choice_icon_l_40x40);
                        } else {
                            checkIcon.setImageResource(R.drawable.fx_pub_choice_icon_40x40);
                        }
                    }
                    // Toasts appear only for operate 2, the same value that releases the lock.
                    // Other replies update the icon silently.
                    if (operate == 2) {
                        if (isOpen) {
                            FxToast.show(getContext(), R.string.fx_auto_guess_on_tips, 0, 1);
                        } else {
                            FxToast.show(getContext(), R.string.fx_auto_guess_off_tips, 0, 1);
                        }
                    }
                }

                private void unlockClick(int operate) {
                    if (operate == 2) {
                        clickLocked = false;
                    }
                }
            };
        }
        return statusListener;
    }

    private void dismissTips() {
        // tipsPopup is null until the tip has been posted and shown, and dismiss is skipped if the
        // popup is already closed.
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissTips();
        // A null token removes every pending runnable, including a tip show that has not run yet
        // and the five-second dismiss.
        handler.removeCallbacksAndMessages(null);
    }
}
