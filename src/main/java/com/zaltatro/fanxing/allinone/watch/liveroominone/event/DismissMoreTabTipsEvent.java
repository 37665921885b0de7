package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 关闭直播间的提示气泡：type 为要关闭的提示类型，-1 表示当前显示的全部。
 */
public class DismissMoreTabTipsEvent {
    /**
     * A real tip type, or -1 to close every tip shown; DismissTipsEvent passes its own type
     * through unchanged.
     */
    public final int type;

    public DismissMoreTabTipsEvent(int type) {
        this.type = type;
    }
}
