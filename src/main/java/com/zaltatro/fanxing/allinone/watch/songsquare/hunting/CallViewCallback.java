/*
 * Lets a host page pass the back key to a call page; by default the page is just asked to finish
 * itself.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

/**
 * 通话页面：容器页面把返回键交给它处理。
 */
public interface CallViewCallback {

    /** 提示通话中不能退出 */
    void showExitForbiddenTip();

    /** 关闭通话页面（通话中时由页面自己决定是否关闭） */
    void finishPage();

    /** 返回键：交给页面的关闭逻辑 */
    default void handleBackPressed() {
        finishPage();
    }
}
