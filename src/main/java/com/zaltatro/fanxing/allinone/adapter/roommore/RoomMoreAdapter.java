package com.zaltatro.fanxing.allinone.adapter.roommore;

/**
 * The host's entries in the live room's more panel.
 */
public interface RoomMoreAdapter {
}
