/*
 * Keeps one boolean flag in a private SharedPreferences file. setPending stores true, isPending
 * reads it with false as the default, and clearPending removes the key. Writes use apply, so they
 * reach disk later but later reads in the same process see them. A null context makes each call do
 * nothing or return false.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 权限申请流程留下的“待处理”标记：申请期间置位，回到首页时据此选 tab 并清除。
 */
public final class PermissionHelper {
    private static final String SP_NAME = "fx_permission_state";
    private static final String KEY_PENDING = "permission_pending";

    private PermissionHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setPending(Context context) {
        if (context != null) {
            sp(context).edit().putBoolean(KEY_PENDING, true).apply();
        }
    }

    public static boolean isPending(Context context) {
        return context != null && sp(context).getBoolean(KEY_PENDING, false);
    }

    public static void clearPending(Context context) {
        if (context != null) {
            sp(context).edit().remove(KEY_PENDING).apply();
        }
    }
}
