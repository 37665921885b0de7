/*
 * Shows the download float as a wrap-content PopupWindow holding a text view. It sits at the
 * bottom end of the anchor's window, raised by the anchor's height plus the bottom offset. The
 * window is built on the first show and kept until release, so dismiss and show reuse it.
 */
package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The short video download float: a small popup over the anchor's bottom area, kept above the
 * given bottom offset.
 */
public class DownloadPopupImpl implements DownloadPopup {
    private PopupWindow popup;
    private int bottomOffset;
    private int availableHeight;

    @Override
    public void show(View anchor, boolean animate) {
        // An unattached anchor has no window token, and the popup needs one to show.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (popup == null) {
            TextView content = new TextView(anchor.getContext());
            content.setText("下载中");
            popup = new PopupWindow(content, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            // The animation is fixed when the window is built, so a later animate flag counts only
            // after release.
            popup.setAnimationStyle(animate ? android.R.style.Animation_Toast : 0);
        }
        if (!popup.isShowing()) {
            // A showing popup is not moved, so a new offset applies after dismiss. With an anchor
            // 200 px high and an offset of 30, the popup sits 230 px above the window's bottom.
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
        popup = null;
    }

    @Override
    public void setAvailableHeight(int height) {
        this.availableHeight = height;
    }

    @Override
    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }
}
