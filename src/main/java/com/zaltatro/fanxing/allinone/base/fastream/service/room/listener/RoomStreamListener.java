package com.zaltatro.fanxing.allinone.base.fastream.service.room.listener;

/**
 * {@link com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamListener}
 * under the package the room requester uses.
 */
public abstract class RoomStreamListener extends com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamListener {
}
