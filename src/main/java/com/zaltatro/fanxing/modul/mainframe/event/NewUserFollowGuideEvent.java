package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks for the new user follow guide; source tells where from ("2" after login).
 */
public class NewUserFollowGuideEvent {
    public final String source;

    public NewUserFollowGuideEvent(String source) {
        this.source = source;
    }
}
