/*
 * Keeps a camera error counter and a recreate-camera flag in preferences through SpHelper, using
 * the application from LiveDelegateHolder. Every call swallows any Throwable, so reads fall back
 * to 0 or false and failed writes are dropped.
 */
package com.zaltatro.fanxing.common.support;

import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;

public class CameraSpHelper {
    public static void increaseErrorCount() {
        try {
            // The read and the write are separate steps: a stored 2 becomes 3, and if the read
            // fails it yields 0, so 1 is written.
            int org_count = getErrorCount();
            org_count++;
            SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_camera2_error_count", org_count);
        } catch (Throwable e) {
        }
    }

    public static int getErrorCount() {
        try {
            Integer value = SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_camera2_error_count", 0);
            return value != null ? value.intValue() : 0;
        } catch (Throwable e) {
        }
        return 0;
    }

    public static void setShouldRecreateCamera(boolean is) {
        try {
            SpHelper.put(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_should_recreate_camera_instance", is);
        } catch (Throwable e) {
        }
    }

    public static boolean shouldRecreateCamera() {
        try {
            Boolean value = SpHelper.get(LiveDelegateHolder.getDelegate().getApplication(), "sp_key_should_recreate_camera_instance", false);
            return value != null && value.booleanValue();
        } catch (Throwable e) {
        }
        return false;
    }
}
