package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomExtObject;

/**
 * 摇一摇的房间消息
 */
public class MobileShakeMsg extends MobileSocketEntity {
    public LiveRoomExtObject extObject;
}
