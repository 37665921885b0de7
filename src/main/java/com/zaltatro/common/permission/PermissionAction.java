package com.zaltatro.common.permission;

/**
 * Told the permissions a request ends with (granted or denied, by where it is set).
 */
public interface PermissionAction<T> {
    void onAction(T data);
}
