package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Posted by the live list a while after it shows, so that the enter-room guide may offer a room.
 */
public class GuideEnterRoomEvent {
}
