/*
 * Event carrying one text string in a public, mutable field.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class TextEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
