/*
 * Shows a one-time tip popup next to an anchor view, keeping the popup in one static field that
 * both the hide branch and a delayed dismiss task share. A call with show false tears the current
 * popup down. A call with show true first reads two stored flags and returns early if either
 * blocks the tip. If the popup is shown, the second flag is written, so later calls return early.
 */
package com.zaltatro.fanxing.modul.video.analytics;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;

public class NearbyTipHelper {
    /**
     * Set when the tip appears, and reset to null by the hide branch or the delayed task,
     * whichever runs.
     */
    static EasyPopupWindow tipPopup = null;

    // Shows the nearby tab tip only once, and only after the chat guide has been seen; it hides itself after 3 seconds.
    public static void showNearbyTip(Context context, View v, boolean show) {
        if (!show) {
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }
            tipPopup = null;
            return;
        }
        // Starts as true, so if the read throws, the tip is skipped rather than shown before the
        // chat guide.
        boolean chatGuidePending = true;
        try {
            chatGuidePending = SpHelper.get(context, "IM_VIDEO_SQUARE_CHAT_GUIDE", Boolean.valueOf(true));
        } catch (Exception e) {
        }
        if (chatGuidePending) {
            return;
        }
        // Starts as true as well, so a failed read counts as the tip already being shown.
        boolean tipShown = true;
        try {
            tipShown = SpHelper.get(context, "MAIN_VIDEO_NEARBY_SHOW_TIP", Boolean.valueOf(false));
        } catch (Exception e) {
        }
        if (tipShown) {
            return;
        }
        View tipView = View.inflate(context, R.layout.fx_video_nearby_tab_tips, null);
        // The context must be an Activity, or this cast throws.
        tipPopup = EasyPopupWindow.create((Activity) context).setContentView(tipView).setFocusAndOutsideEnable(false).apply();
        int xOff = DisplayUtils.dip2px(context, 50.0f);
        tipPopup.showAtAnchorView(v, 2, 0, xOff, 0);
        tipView.postDelayed(new Runnable() {
            public void run() {
                if (NearbyTipHelper.tipPopup != null && NearbyTipHelper.tipPopup.isShowing()) {
                    NearbyTipHelper.tipPopup.dismiss();
                }
                NearbyTipHelper.tipPopup = null;
            }
        }, 3000);
        // This is stored as soon as the popup is shown, so the tip counts as seen even if the
        // delayed dismiss never runs.
        SpHelper.put(context, "MAIN_VIDEO_NEARBY_SHOW_TIP", true);
    }
}
