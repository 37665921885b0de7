package com.zaltatro.fanxing.modul.mainframe.event;

/**
 * Asks the main frame to open a platform page ("playSquare") with its parameters.
 */
public class OpenPlatformEvent {
    private final String platform;
    private final String params;

    public OpenPlatformEvent(String platform, String params) {
        this.platform = platform;
        this.params = params;
    }

    public String getPlatform() {
        return platform;
    }

    public String getParams() {
        return params;
    }
}
