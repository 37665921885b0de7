package com.zaltatro.fanxing.allinone.base.process.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message to a process: its action, its extras, and the callback that the handler answers on.
 */
public class ProcessMessage {

    private final String action;
    private final Map<String, Object> extras;
    private final ProcessCallback callback;

    public ProcessMessage(String action, Map<String, Object> extras, ProcessCallback callback) {
        this.action = action;
        this.extras = extras == null ? Collections.<String, Object>emptyMap() : new HashMap<>(extras);
        this.callback = callback;
    }

    public String getAction() {
        return action;
    }

    /**
     * The number under key, or 0 when there is none.
     */
    public int getInt(String key) {
        Object value = extras.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String key) {
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The extra under key as it was put, or null.
     */
    public Object get(String key) {
        return extras.get(key);
    }

    public ProcessCallback getCallback() {
        return callback;
    }
}
