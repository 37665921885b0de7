/*
 * Holds one boolean flag, set by the constructor, in a public writable field.
 */
package com.zaltatro.fanxing.event;

public class BooleanEvent {
    public boolean flag = false;
    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }
}
