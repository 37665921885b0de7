/*
 * Wraps a lazily created PopupWindow that shows a play icon. show() places it at the bottom end of
 * the anchor's window, dismiss() hides it, and release() drops it so the next show() builds a new
 * one.
 */
package com.zaltatro.fanxing.common.floatwindow.impl;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.common.floatwindow.FloatWindowController;

/**
 * The float window as a small popup at the bottom end of the anchor, above the bottom offset.
 */
public class FloatWindowControllerImpl implements FloatWindowController {
    private PopupWindow popup;
    private int bottomOffset;

    @Override
    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }

    @Override
    public void show(View anchor, boolean animate) {
        // An anchor that is not attached to a window has no token to show a popup on, so the call
        // is skipped.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popup == null) {
            ImageView content = new ImageView(anchor.getContext());
            content.setImageResource(com.zaltatro.fanxing.R.drawable.fx_main_tab_icon_play);
            popup = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // The animation is chosen only when the popup is created; later show() calls with a
            // different animate flag keep the first choice.
            popup.setAnimationStyle(animate ? android.R.style.Animation_Toast : 0);
        }
        if (!popup.isShowing()) {
            // The y offset is measured up from the window's bottom. For example, an anchor 150 px
            // tall with a 20 px offset puts the popup 170 px above the bottom.
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight() + bottomOffset);
        }
    }

    @Override
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void release() {
        dismiss();
        // Dropping the popup makes the next show() create a new one, which also applies that
        // call's animate flag.
        popup = null;
    }
}
