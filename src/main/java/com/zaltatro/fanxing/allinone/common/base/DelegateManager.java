/*
 * Turns page visibility and foreground changes into the inherited setHidden, onResume and onPause
 * calls.
 */
package com.zaltatro.fanxing.allinone.common.base;

/**
 * 页面功能代理的容器（与 BaseContextHolder 相同），另有页面可见与前后台的分发
 */
public class DelegateManager extends BaseContextHolder implements DelegateContainer {

    /** The live room the page's delegates serve. */
    private long roomId;

    public void setRoomId(long roomId) {
        // Only stored; nothing in this class reads it.
        this.roomId = roomId;
    }

    public void dispatchPageVisible() {
        setHidden(false);
    }

    public void dispatchPageInvisible() {
        setHidden(true);
    }

    public void dispatchPageResume() {
        onResume();
    }

    public void dispatchPagePause() {
        onPause();
    }
}
