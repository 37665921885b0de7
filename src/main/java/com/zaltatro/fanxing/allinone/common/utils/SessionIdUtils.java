/*
 * Hands out one random 32-character hex id per owner key for the life of the process. The ids are
 * kept in a static map guarded by the class lock. Owners are matched by equals and hashCode, and
 * entries are never removed.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 按调用方（类）分配的会话 id：同一个类在本进程内拿到同一个 id
 */
public class SessionIdUtils {

    private static final Map<Object, String> IDS = new HashMap<>();

    private SessionIdUtils() {
    }

    public static synchronized String getSessionId(Object owner) {
        String id = IDS.get(owner);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            IDS.put(owner, id);
        }
        return id;
    }
}
