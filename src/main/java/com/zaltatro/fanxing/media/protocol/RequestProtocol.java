package com.zaltatro.fanxing.media.protocol;

/**
 * A source of more rooms that a room list carries into the live room (a list request, a page
 * loader or the list's player), so that the room can go on loading after the rooms it was given.
 */
public interface RequestProtocol {
}
