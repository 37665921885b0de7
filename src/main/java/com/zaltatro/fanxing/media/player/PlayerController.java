package com.zaltatro.fanxing.media.player;

import com.zaltatro.fanxing.media.protocol.RequestProtocol;

/**
 * The live hall list's player: the room list hands it into the live room as its source of more
 * rooms (see MobileLiveRoomListEntity.setRequestProtocol).
 */
public interface PlayerController extends RequestProtocol {
}
