package com.zaltatro.fanxing.allinone.base.fawebview.widget.ack;

/**
 * Holds the web-view ack settings that the application hands in at start.
 */
public class WebViewAckManager {

    private static volatile WebViewAckConfig config;

    public static void setConfig(WebViewAckConfig ackConfig) {
        config = ackConfig;
    }
}
