package com.zaltatro.common.permission;

/**
 * Handed to a {@link RequestRationale}: once the user has read the rationale, it goes on with the
 * request.
 */
public interface RequestController {
    void requestPermissions();
}
