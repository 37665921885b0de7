package com.zaltatro.common.permission;

import android.content.Context;

/**
 * Shown before permissions are requested; it calls controller.requestPermissions() to go on.
 */
public interface RequestRationale<T> {
    void showRationale(Context context, T data, RequestController controller);
}
