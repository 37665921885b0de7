/*
 * Collects recorded ids into a static set created lazily on first use; recording an id twice keeps
 * one entry.
 */
package com.zaltatro.fanxing.tracking;

import java.util.HashSet;
import java.util.Set;

public class IdRecorder {

    private static Set<Integer> ids;

    public static void record(int id) {
        if (ids == null) {
            ids = new HashSet<>();
        }
        ids.add(id);
    }
}
