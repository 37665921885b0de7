/*
 * Chainable contract for a permission request: each setter returns a PermissionRequest, and start
 * runs the request and reports through the actions and callback that were set.
 */
package com.zaltatro.common.permission.request;

import com.zaltatro.common.permission.PermissionAction;
import com.zaltatro.common.permission.PermissionCallback;
import com.zaltatro.common.permission.RequestRationale;

import java.util.List;

public interface PermissionRequest {
    PermissionRequest permissions(String... permissions);

    PermissionRequest rationale(RequestRationale<List<String>> rationale);

    /**请求权限回调
     * @param onGranted 所有权限都授权之后回调*/
    @Deprecated
    PermissionRequest onGranted2(PermissionAction<List<String>> onGranted);

    PermissionRequest callback(PermissionCallback<List<String>> callback);

    PermissionRequest onDenied(PermissionAction<List<String>> onDenied);

    void start();
}
