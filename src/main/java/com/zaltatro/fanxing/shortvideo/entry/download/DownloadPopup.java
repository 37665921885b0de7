package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.View;

/**
 * 短视频 App 下载引导浮层，挂在页面底部的锚点 View 上。
 */
public interface DownloadPopup {

    /**
     * Shows the float on anchor; the flag is the page's full-screen or animate state.
     */
    void show(View anchor, boolean flag);

    void dismiss();

    /**
     * Drops the float and its views; the owner builds a new one before showing again.
     */
    void release();

    /**
     * Height in px the float may use, measured from the top of the screen.
     */
    void setAvailableHeight(int height);

    /**
     * Distance in px of the float's bottom edge from the top of the screen.
     */
    void setBottomOffset(int offset);
}
