package com.zaltatro.common.permission;

/**
 * Told the outcome of a permission request with its permissions.
 */
public interface PermissionCallback<T> {
    void onResult(T data);

    /**
     * rationaleShown tells whether the user saw the rationale for these permissions; by default
     * only the data is passed on.
     */
    default void onResult(boolean rationaleShown, T data) {
        onResult(data);
    }
}
