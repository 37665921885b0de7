package com.zaltatro.common.permission;

public class PermissionRequester {
    /**
     * The web page's permission callback under the name the web bridge uses.
     */
    public interface Callback extends PermissionHelper.PermissionCallback {
    }
}
