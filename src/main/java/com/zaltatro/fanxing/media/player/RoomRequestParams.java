package com.zaltatro.fanxing.media.player;

/**
 * The parameters a home list presenter builds for its room-list request (city, location, ...),
 * handed on as they are to the request that loads the rooms.
 */
public interface RoomRequestParams {
}
