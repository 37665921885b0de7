/*
 * Collects string records per component key in two separate maps, one for frames and one for slow
 * methods, through a single process-wide instance. Both insert paths share one bounded append
 * routine that locks the map it changes.
 */
package com.zaltatro.common.app.monitor.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the frame and slow-method records that the monitor reports per component (page), most
 * recent last, up to MAX_RECORDS each.
 */
public class ComponentTracker {
    /**
     * Cap per component and per kind of record.
     */
    private static final int MAX_RECORDS = 200;
    private static final ComponentTracker INSTANCE = new ComponentTracker();

    private final Map<String, List<String>> frames = new HashMap<>();
    private final Map<String, List<String>> slowMethods = new HashMap<>();

    public static ComponentTracker getInstance() {
        return INSTANCE;
    }

    public void insertFrame(String component, String frame) {
        insert(frames, component, frame);
    }

    public void insertSlowMethod(String component, String method) {
        insert(slowMethods, component, method);
    }

    /**
     * A null component or record is dropped silently. Locking on the target map lets frame and
     * slow-method inserts proceed without blocking each other.
     */
    private static void insert(Map<String, List<String>> records, String component, String record) {
        if (component == null || record == null) {
            return;
        }
        synchronized (records) {
            List<String> list = records.get(component);
            if (list == null) {
                list = new ArrayList<>();
                records.put(component, list);
            }
            // When a list is full, its oldest entry at index 0 is dropped before the append. After
            // the 201st insert for one component, that list holds records 2 to 201.
            if (list.size() >= MAX_RECORDS) {
                list.remove(0);
            }
            list.add(record);
        }
    }
}
