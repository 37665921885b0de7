package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

/**
 * 直播间里代理共用的帮助对象：所属代理销毁时释放，释放后不再使用。
 */
public class LiveRoomHelper {

    private boolean released;

    public void release() {
        released = true;
    }
}
