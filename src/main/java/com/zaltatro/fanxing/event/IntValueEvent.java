/*
 * Holds one int value, given at construction, in a public writable field.
 */
package com.zaltatro.fanxing.event;

public class IntValueEvent {
    public int value = 0;
    public IntValueEvent(int value) {
        this.value = value;
    }
}
