package com.zaltatro.fanxing.allinone.watch.browser.event;

/**
 * A key event that a web view hands on to the game in the room.
 */
public class WebviewToGameEvent {
    public String keyEvent;
}
