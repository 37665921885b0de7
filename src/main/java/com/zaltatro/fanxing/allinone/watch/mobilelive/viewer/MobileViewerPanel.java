/*
 * Marker type for panel rows; its listener receives the tapped panel itself.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer;

/**
 * 观众端公屏上的主播面板行（主播资料、短视频入口）。
 */
public interface MobileViewerPanel {

    /** 面板被点 */
    interface OnPanelClickListener {
        void onPanelClick(MobileViewerPanel panel);
    }
}
