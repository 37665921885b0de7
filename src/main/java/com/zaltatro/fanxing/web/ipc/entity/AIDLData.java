package com.zaltatro.fanxing.web.ipc.entity;

import android.os.Bundle;

/**
 * What the other process answered to a web IPC request that carries a callback: the object that
 * its handler put under {@link #KEY_CONTENT} (an entity, a list, a text), or the whole answer
 * when it put none.
 */
public class AIDLData {
    public static final String KEY_CONTENT = "content";

    private final Object content;

    public AIDLData(Object content) {
        this.content = content;
    }

    static AIDLData from(Bundle data) {
        if (data == null) {
            return new AIDLData(null);
        }
        return new AIDLData(data.containsKey(KEY_CONTENT) ? data.get(KEY_CONTENT) : data);
    }

    public Object getContent() {
        return content;
    }
}
