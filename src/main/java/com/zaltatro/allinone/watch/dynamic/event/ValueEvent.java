/*
 * Holds one public int value, starting at 0.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class ValueEvent {
    public int value = 0;
}
