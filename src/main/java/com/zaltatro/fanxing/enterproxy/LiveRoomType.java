package com.zaltatro.fanxing.enterproxy;

/**
 * The kind of live room that is entered: a computer (PC) room, a mobile room, the star's own
 * room, a PK room or a double-stream room.
 */
public enum LiveRoomType {
    PC,
    MOBILE,
    STAR,
    PK,
    DOUBLE_STREAM
}
