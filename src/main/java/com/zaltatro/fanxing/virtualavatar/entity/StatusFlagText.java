/*
 * Immutable value holding an integer code, an enabled flag and a text, all set once in the
 * constructor.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

public class StatusFlagText {
    public final int code;
    public final boolean enabled;
    public final String text;

    public StatusFlagText(int code, boolean enabled, String text) {
        this.code = code;
        this.enabled = enabled;
        this.text = text;
    }
}
