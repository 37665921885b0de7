/*
 * Carries one final flag, read through isCallVsViewer, that tells the bottom bar whether to show
 * the call entry.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 主播邀请观众视频连线（call vs viewer）的状态：底部栏换成连线入口。
 */
public class CallViewerEvent {
    private final boolean callVsViewer;

    public CallViewerEvent(boolean callVsViewer) {
        this.callVsViewer = callVsViewer;
    }

    public boolean isCallVsViewer() {
        return callVsViewer;
    }
}
