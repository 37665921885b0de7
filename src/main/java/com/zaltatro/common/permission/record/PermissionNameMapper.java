/*
 * Rationale that also names the group key under which PermissionRecorder stores requested
 * permissions.
 */
package com.zaltatro.common.permission.record;

import com.zaltatro.common.permission.RequestRationale;

import java.util.List;

public abstract class PermissionNameMapper<T> implements RequestRationale<T> {
    public abstract String toGroupName(List<String> permissions);
}
