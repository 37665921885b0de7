package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SocketEntity;

/**
 * The room message (99995) that a viewer's singing grade reached a level (the first "SSS" of a song),
 * with the viewer's avatar: it guides the viewer to send the star a gift.
 */
public class GuideSendGiftEntity extends SocketEntity {
    public String level;
    public String userLogo;

    public GuideSendGiftEntity(String level, String userLogo) {
        this.level = level;
        this.userLogo = userLogo;
    }
}
