package com.zaltatro.fanxing.allinone.base.fastream.service.room.listener;

/**
 * {@link com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback}
 * under the package the search player uses.
 */
public abstract class RoomStreamCallback extends com.zaltatro.fanxing.allinone.base.fastream.service.room.callback.RoomStreamCallback {
}
