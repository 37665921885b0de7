package com.zaltatro.fanxing.modul.loveshow.play.event;

/**
 * The device's network came or went while a player page is open.
 */
public class NetworkStateEvent {
    public final boolean connected;

    public NetworkStateEvent(boolean connected) {
        this.connected = connected;
    }
}
