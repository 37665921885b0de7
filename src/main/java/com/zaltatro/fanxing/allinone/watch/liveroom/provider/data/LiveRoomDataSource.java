package com.zaltatro.fanxing.allinone.watch.liveroom.provider.data;

/** What a live room hands its parts as the room's data; a room without one gives null. */
public interface LiveRoomDataSource {
}
