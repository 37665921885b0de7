/*
 * Wraps one mutable URL string as a payload object.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

public class UrlEvent {
    public String url;

    public UrlEvent(String url) {
        this.url = url;
    }
}
