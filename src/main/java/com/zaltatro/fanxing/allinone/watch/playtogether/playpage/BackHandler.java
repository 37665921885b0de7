package com.zaltatro.fanxing.allinone.watch.playtogether.playpage;

/**
 * Parents implementing this receive back presses and close requests passed up from children.
 */
public interface BackHandler {
    /**
     * 处理back事件  包括子容器按back应该pop
     *
     * @return 子Fragment都Pop过后 父Fragment是否需要Pop
     */
     boolean handleBackPressed();

    /**
     * 关闭自己这个
     */
     void closeSelf();
}
