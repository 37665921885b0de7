package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 直播间里代理共用的帮助对象：所属代理销毁时释放，释放后不再使用。
 */
public class LiveRoomHelper {

    private boolean released;

    public void release() {
        released = true;
    }

    // The chat hands its lines, the room's update events and the results of the room's requests
    // on to the room's shared helper; no part of the room reads them back, so they are not kept.
    public void onChatMessage(String chat, long senderKugouId) {
    }

    public void handleRoomEvent(String roomId, String value) {
    }

    public void handleResultEvent(Object data) {
    }
}
