package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * 容器页面把滚动变化交给实现它的子页面。
 */
public interface ScrollTarget {

    /**
     * @param idle   滚动已停止（scrollState == 0）
     * @param deltaY 纵向位移
     */
    void onScroll(boolean idle, int deltaY);
}
