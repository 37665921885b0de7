package com.zaltatro.fanxing.allinone.base.ai.detect.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings that the live page hands the AI detection, such as the business type and the tag
 * of the cover being checked, kept by name.
 */
public class DetectionConfig {

    private static final DetectionConfig INSTANCE = new DetectionConfig();

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static DetectionConfig getInstance() {
        return INSTANCE;
    }

    /** Stores value under key; a null value removes the key. */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
