/*
 * Runs an auth check; check is a default that calls checkAuth.
 */
package com.zaltatro.fanxing.liveapi.livestart;

public interface SalesAuthHelper {

    void checkAuth();

    default void check() {
        checkAuth();
    }
}
