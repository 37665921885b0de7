/*
 * One permission question, implemented by the default and settings-aware checkers.
 */
package com.zaltatro.common.permission.checker;

import android.content.Context;

public interface PermissionChecker2 {
    boolean hasPermission(Context context, String permission);
}
