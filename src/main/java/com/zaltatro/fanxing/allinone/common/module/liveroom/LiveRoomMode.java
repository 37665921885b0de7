package com.zaltatro.fanxing.allinone.common.module.liveroom;

/** What the live room is showing: a normal live, a PK between stars, or a talent show. */
public enum LiveRoomMode {
    NORMAL,
    PK,
    TALENT_SHOW
}
