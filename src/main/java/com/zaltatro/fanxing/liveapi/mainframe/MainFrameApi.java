/*
 * Gives the main frame's bubble manager and posts a main-page change event.
 */
package com.zaltatro.fanxing.liveapi.mainframe;

public interface MainFrameApi {
    /**
     * 获取气泡管理器
     */
    BubbleManager getMainFrameBubbleManager();

    void postMainPageChangeEventFromMe();
}
