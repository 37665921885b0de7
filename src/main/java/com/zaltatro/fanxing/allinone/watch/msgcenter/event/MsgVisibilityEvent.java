package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

/**
 * Posted when a message page is shown or hidden: from the main-frame tab (mainFrameTab) or from
 * the page that sourceKey names.
 */
public class MsgVisibilityEvent {
    public final boolean visible;
    public final boolean mainFrameTab;
    public final String sourceKey;

    public MsgVisibilityEvent(boolean visible, boolean mainFrameTab) {
        this.visible = visible;
        this.mainFrameTab = mainFrameTab;
        this.sourceKey = null;
    }

    public MsgVisibilityEvent(boolean visible, String sourceKey) {
        this.visible = visible;
        this.mainFrameTab = false;
        this.sourceKey = sourceKey;
    }
}
