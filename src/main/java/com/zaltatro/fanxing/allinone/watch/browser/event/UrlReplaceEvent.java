package com.zaltatro.fanxing.allinone.watch.browser.event;

/**
 * Asks the browser page (pageHash, its hash code) that shows originUrl to load targetUrl instead.
 */
public class UrlReplaceEvent {
    public int pageHash;
    public String originUrl;
    public String targetUrl;
}
