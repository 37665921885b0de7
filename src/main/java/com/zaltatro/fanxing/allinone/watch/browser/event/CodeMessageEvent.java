/*
 * Bundles an int code, a message and a detail string into one mutable payload.
 */
package com.zaltatro.fanxing.allinone.watch.browser.event;

public class CodeMessageEvent {
    public int code;
    public String message;
    public String detail;

    public CodeMessageEvent(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
