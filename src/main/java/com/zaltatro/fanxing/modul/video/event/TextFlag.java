/*
 * Holds a text and a boolean flag that are set at construction and can only be read through the
 * two getters, since the fields are private.
 */
package com.zaltatro.fanxing.modul.video.event;

public class TextFlag {
    private String text;
    private boolean flag;

    public TextFlag(String text, boolean flag) {
        this.text = "";
        this.flag = false;
        // The earlier defaults are overwritten at once, so a null text argument leaves the field
        // null.
        this.text = text;
        this.flag = flag;
    }

    public String getText() {
        return this.text;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
