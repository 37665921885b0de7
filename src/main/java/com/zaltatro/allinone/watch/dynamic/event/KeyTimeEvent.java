/*
 * Pairs a string key with a long time value, both given at construction.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class KeyTimeEvent {
    public String key = "";
    public long time;

    public KeyTimeEvent(String key, long time) {
        this.key = key;
        this.time = time;
    }
}
