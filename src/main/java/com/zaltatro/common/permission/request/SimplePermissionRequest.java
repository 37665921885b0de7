/*
 * Checks permissions once and never prompts. start asks the default checker about each permission
 * and reports granted only if none is missing; otherwise it passes the missing ones to onDenied.
 * The rationale is never shown, only passed to PermissionUtils.buildResult when the callback
 * result is built.
 */
package com.zaltatro.common.permission.request;

import com.zaltatro.common.permission.PermissionAction;
import com.zaltatro.common.permission.PermissionCallback;
import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.common.permission.RequestRationale;
import com.zaltatro.common.permission.checker.DefaultPermissionChecker;
import com.zaltatro.common.permission.checker.PermissionChecker2;
import com.zaltatro.common.permission.source.PermissionSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SimplePermissionRequest implements PermissionRequest {
    private static final PermissionChecker2 CHECKER = new DefaultPermissionChecker();

    private PermissionSource source;
    private String[] permissions;
    /**
     * Has no default and may stay null, unlike the activity-based request.
     */
    private RequestRationale<List<String>> rationale;
    private PermissionAction<List<String>> onGranted;
    private PermissionCallback<List<String>> callback;
    private PermissionAction<List<String>> onDenied;

    SimplePermissionRequest(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest rationale(RequestRationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    @Override
    @Deprecated
    public PermissionRequest onGranted2(PermissionAction<List<String>> onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    @Override
    public PermissionRequest callback(PermissionCallback<List<String>> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public PermissionRequest onDenied(PermissionAction<List<String>> onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    @Override
    public void start() {
        // permissions must be set before start, since filterDenied loops over the array directly.
        List<String> deniedPermissions = filterDenied(source, permissions);
        // E.g. requesting A and B with only B missing gives onDenied([B]), and neither onGranted
        // nor callback is called.
        if (deniedPermissions.isEmpty()) {
            notifyGranted();
        } else {
            notifyDenied(deniedPermissions);
        }
    }

    private void notifyGranted() {
        List<String> granted = Arrays.asList(permissions);
        // An exception from onGranted or callback is caught and turned into onDenied with the
        // whole list; callback is skipped if onGranted threw, and nothing is logged.
        try {
            if (onGranted != null) {
                onGranted.onAction(granted);
            }
            if (callback != null) {
                callback.onResult(PermissionUtils.buildResult(rationale, granted), granted);
            }
        } catch (Exception e) {
            if (onDenied != null) {
                onDenied.onAction(granted);
            }
        }
    }

    /**
     * A null onDenied means denials go unreported.
     */
    private void notifyDenied(List<String> permissions) {
        if (onDenied != null) {
            onDenied.onAction(permissions);
        }
    }

    /**
     * Returns a new list in the order of the input array and holds only the permissions the
     * checker rejects.
     */
    private static List<String> filterDenied(PermissionSource source,
            String... permissions) {
        List<String> deniedPermissions = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!CHECKER.hasPermission(source.getContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }
}
