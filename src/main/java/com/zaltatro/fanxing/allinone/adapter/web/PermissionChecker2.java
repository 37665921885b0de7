/*
 * Checks a permission given only a Context; which permission is up to the implementer.
 */
package com.zaltatro.fanxing.allinone.adapter.web;

import android.content.Context;

/**
 * 权限检查适配器接口
 */
public interface PermissionChecker2 {
    boolean checkPermission(Context context);
}
