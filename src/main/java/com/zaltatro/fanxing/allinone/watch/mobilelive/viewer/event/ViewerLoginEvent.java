package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The viewer is asked to log in from the room (login: the login is to start).
 */
public class ViewerLoginEvent {
    public final boolean login;

    public ViewerLoginEvent(boolean login) {
        this.login = login;
    }
}
