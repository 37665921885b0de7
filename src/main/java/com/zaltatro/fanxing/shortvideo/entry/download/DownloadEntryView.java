package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.View;

/**
 * The short video download entry of a page, driven through the item events: onViewChanged shows
 * the float over the page's root view, onStart hides it, onProgress gives the usable height and
 * onEnd drops it. The float sits at the bottom end of the root (DownloadPopupImpl), raised by the
 * given offset.
 */
public class DownloadEntryView implements ItemStateCallback {
    private DownloadPopup popup;
    private final int bottomOffset;

    public DownloadEntryView() {
        this(0, 0, 0);
    }

    /**
     * @param gravity where the float sits; DownloadPopupImpl places it at the bottom end
     * @param x       horizontal offset; the bottom-end float has none
     * @param y       distance in px above the bottom edge
     */
    public DownloadEntryView(int gravity, int x, int y) {
        this.bottomOffset = y;
    }

    @Override
    public void onStart() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onProgress(int availableHeight) {
        getPopup().setAvailableHeight(availableHeight);
    }

    @Override
    public void onViewChanged(View view, boolean animate) {
        DownloadPopup popup = getPopup();
        popup.setBottomOffset(bottomOffset);
        popup.show(view, animate);
    }

    @Override
    public void onEnd() {
        if (popup != null) {
            popup.release();
            popup = null;
        }
    }

    private DownloadPopup getPopup() {
        if (popup == null) {
            popup = new DownloadPopupImpl();
        }
        return popup;
    }
}
