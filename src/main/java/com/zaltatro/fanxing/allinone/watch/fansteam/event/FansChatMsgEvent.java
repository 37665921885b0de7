/*
 * An event that carries a fans-team tip's type and its data. Both references are final, but the
 * Data fields stay writable.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.event;

/**
 * 粉丝团公屏提示
 */
public class FansChatMsgEvent {
    public final int type;
    public final Data data;

    public FansChatMsgEvent(int type, Data data) {
        this.type = type;
        this.data = data;
    }

    /** 提示的内容：模板、图片、礼物与点击的动作 */
    public static class Data {
        public String template = "";
        public String[] images;
        public long giftId;
        public int clickType;
    }
}
