package com.zaltatro.common.permission.source;

import android.content.Context;

/**
 * Where a permission request comes from: the context that checks and asks.
 */
public interface PermissionSource {
    Context getContext();
}
