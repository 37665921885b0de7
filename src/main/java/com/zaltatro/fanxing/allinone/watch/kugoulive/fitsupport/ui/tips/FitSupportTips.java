/*
 * Shows one text popup over an anchor view and closes it after a fixed delay, replacing any tip
 * still on screen.
 */
package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.ui.tips;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;

/**
 * 应援开始时在娱乐入口上方弹出的提示，3 秒后收起。
 */
public class FitSupportTips {

    private static final long SHOW_MS = 3000L;

    private final View anchor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyPopupWindow popup;

    public FitSupportTips(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        // Without a window token the anchor is not attached to a window, so there is nowhere to
        // show a popup yet.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        TextView text = new TextView(anchor.getContext());
        text.setText("应援开始啦，快来为主播应援吧");
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        popup = EasyPopupWindow.create().setContentView(text).setFocusable(false);
        popup.showAt(anchor, 1, 0);
        // Drops the pending close of an earlier tip so it cannot cut the new one short; each tip
        // gets its own full three seconds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }, SHOW_MS);
    }
}
