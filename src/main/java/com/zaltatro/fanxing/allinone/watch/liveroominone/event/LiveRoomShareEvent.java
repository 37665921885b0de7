package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * 观众在直播间分享面板上点了一个渠道：1 微信，2 朋友圈，3 QQ，4 QQ 空间，5 微博，6 复制链接，7 保存图片
 */
public class LiveRoomShareEvent {
    public final int channel;

    public LiveRoomShareEvent(int channel) {
        this.channel = channel;
    }
}
