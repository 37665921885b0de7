package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * A text that the dynamics rows show changed: the cache key and its new value.
 */
public class DynamicsTextEvent {
    private final String key;
    private final String value;

    public DynamicsTextEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
