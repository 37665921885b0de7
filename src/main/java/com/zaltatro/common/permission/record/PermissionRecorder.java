/*
 * Remembers which permissions have already been requested under a given rationale. Both
 * markRequested and isRequested go through the single instance and build a group key from the
 * rationale. A PermissionNameMapper names the group itself, and any other rationale maps to the
 * hash of its class name. Entries live only in the HashMap inside MemoryRecordStore, so they last
 * no longer than the process.
 */
package com.zaltatro.common.permission.record;

import com.zaltatro.common.permission.RequestRationale;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionRecorder {
    public static final String[] INSTALL_PERMISSIONS = new String[]{"install"};
    public static final String[] OVERLAY_PERMISSIONS = new String[]{"overlay"};
    public static final String[] PARTICULAR_PERMISSIONS = new String[]{"particular"};
    private RecordStore recordStore = new MemoryRecordStore();

    private PermissionRecorder() {
    }

    public static PermissionRecorder getInstance() {
        return PermissionRecorder.SingletonHolder.INSTANCE;
    }

    public static void markRequested(String[] permissions, RequestRationale<?> rationale) {
        String groupName = buildRecordKey(Arrays.asList(permissions), rationale);
        getInstance().recordStore.put(permissions, groupName);
    }

    public static boolean isRequested(String permission, RequestRationale<?> rationale) {
        String groupName = buildRecordKey(Collections.singletonList(permission), rationale);
        return getInstance().recordStore.contains(permission, groupName);
    }

    private static String buildRecordKey(List<String> permissions, RequestRationale<?> rationale) {
        // Two rationales of the same class share one key, and the rationale must not be null
        // because getClass is called on it.
        return rationale instanceof PermissionNameMapper ? ((PermissionNameMapper)rationale).toGroupName(permissions) : String.valueOf(rationale.getClass().getName().hashCode());
    }

    static class SingletonHolder {
        static final PermissionRecorder INSTANCE = new PermissionRecorder();

        SingletonHolder() {
        }
    }

    private static class MemoryRecordStore implements RecordStore {
        private final Map<String, Boolean> records;

        private MemoryRecordStore() {
            this.records = new HashMap();
        }

        @Override
        public void put(String[] permissions, String groupName) {
            String[] all =  permissions;
            int count = all.length;

            for(int index = 0; index < count; ++index) {
                String permission = all[index];
                // The key is the permission string joined to the group name with no separator,
                // e.g. "camera" + "123" gives "camera123", so contains must join the two the same
                // way.
                this.records.put(permission + groupName, true);
            }

        }

        @Override
        public boolean contains(String permission, String groupName) {
            // A missing key reads as false instead of unboxing null.
            Boolean value = this.records.get(permission + groupName);
            return value == null ? false : value;
        }
    }

    public interface RecordStore {
        void put(String[] permissions, String groupName);

        boolean contains(String permission, String groupName);
    }
}
