package com.zaltatro.fanxing.core.modul.user.event;

/**
 * Asks the main frame to open the game center; source tells where from.
 */
public class OpenGameCenterEvent {
    private final String source;

    public OpenGameCenterEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
