/*
 * Extends TabView with the two calls a cached tab receives: onHide and resume.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab;

/**
 * DialogTabFactory 缓存的标签页：随弹窗隐藏，随直播间恢复。
 */
public interface DialogTab extends TabView {
    void onHide();

    void resume();
}
