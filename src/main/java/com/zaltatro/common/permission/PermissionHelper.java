package com.zaltatro.common.permission;

public class PermissionHelper {
    /**
     * Told the outcome of a permission request made for a web page.
     */
    public interface PermissionCallback {
    }
}
