/*
 * Pairs a string key with an int kind, both given at construction.
 */
package com.zaltatro.allinone.watch.dynamic.event;

public class KeyKindEvent {
    public String key;
    public int kind;

    public KeyKindEvent(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }
}
