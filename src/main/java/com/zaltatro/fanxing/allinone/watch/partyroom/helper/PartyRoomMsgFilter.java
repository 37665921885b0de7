/*
 * Static-only filter: a null message is rejected, a roomId of 0 or below counts as having no room
 * and passes, and any other id must equal LiveRoomConfig.getRoomId at call time.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 派对房公屏收的消息：只收本房间的（没有房间号的消息也收）。
 */
public class PartyRoomMsgFilter {

    private PartyRoomMsgFilter() {
    }

    public static boolean isAllowed(SocketMessage message) {
        return message != null && (message.roomId <= 0 || message.roomId == LiveRoomConfig.getRoomId());
    }
}
