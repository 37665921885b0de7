/*
 * Callback that returns a single success-or-failure flag.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

public interface BoolResultListener {
    void onResult(boolean isSuccess);
}
