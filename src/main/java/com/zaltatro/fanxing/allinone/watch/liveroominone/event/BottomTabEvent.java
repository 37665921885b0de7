package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 直播间底部栏上的一次操作（type：17 送礼，21/23 打开聊天输入，0 其他），让打开的浮层收起。
 */
public class BottomTabEvent {
    public final int type;

    /**
     * Defaults type to 0, the "other" case, which is neither a gift nor a chat input action.
     */
    public BottomTabEvent() {
        this(0);
    }

    public BottomTabEvent(int type) {
        this.type = type;
    }
}
