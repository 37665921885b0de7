/*
 * Wraps one String given at construction in a public field.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
