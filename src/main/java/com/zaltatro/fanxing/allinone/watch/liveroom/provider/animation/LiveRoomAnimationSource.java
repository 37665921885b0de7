package com.zaltatro.fanxing.allinone.watch.liveroom.provider.animation;

/** What a live room hands its animation parts (gift and entry effects); a room without one gives null. */
public interface LiveRoomAnimationSource {
}
