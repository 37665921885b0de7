package com.zaltatro.common.permission.request;

import com.zaltatro.common.permission.source.PermissionSource;

/**
 * Builds the requests of this package, whose classes are package-private.
 */
public class RequestFactory {
    /**
     * A request that shows its rationale and asks the system through PermissionActivity.
     */
    public static PermissionRequest activity(PermissionSource source) {
        return new ActivityPermissionRequest(source);
    }
}
