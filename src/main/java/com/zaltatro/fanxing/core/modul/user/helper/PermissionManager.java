/*
 * PermissionAdapter that checks permissions, creates a tip dialog for each request, and supplies
 * the settings-guide handler. Every dialog it creates is added to one static PermissionTipHelper.
 * PermissionActivityBase shows and clears that helper, and release dismisses and clears it. Dialog
 * text comes from the request params, with a default title and a string resource per request type
 * as fallbacks.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.common.permission.RequestRationale;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.RationaleRequestCallback;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.PermissionHandler;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionRequestParams;
import com.zaltatro.fanxing.allinone.common.helper.PermissionTipHelper;
import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class PermissionManager implements PermissionAdapter {
    /**
     * Shared by all instances and reached statically by PermissionActivityBase.
     */
    private static PermissionTipHelper helper = new PermissionTipHelper();
    /**
     * Maps request types 0 to 9 to their tip string resources; get returns 0 for any other type.
     */
    private SparseIntArray labelIds;

    public static PermissionTipHelper getHelper() {
        return helper;
    }

    public PermissionManager() {
        this.labelIds = new SparseIntArray();
        labelIds.put(0, ResourceIds.StringRes.permission_tip_type_0);
        labelIds.put(1, ResourceIds.StringRes.permission_tip_type_1);
        labelIds.put(2, ResourceIds.StringRes.permission_tip_type_2);
        labelIds.put(3, ResourceIds.StringRes.permission_tip_type_3);
        labelIds.put(4, ResourceIds.StringRes.permission_tip_type_4);
        labelIds.put(5, ResourceIds.StringRes.permission_tip_type_5);
        labelIds.put(6, ResourceIds.StringRes.permission_tip_type_6);
        labelIds.put(7, ResourceIds.StringRes.permission_tip_type_7);
        labelIds.put(8, ResourceIds.StringRes.permission_tip_type_8);
        labelIds.put(9, ResourceIds.StringRes.permission_tip_type_9);
    }

    @Override
    public boolean hasPermissions(Context context, String... permissions) {
        try {
            // Any exception from the check is sent to the crash reporter and counted as a missing
            // permission, so callers go on to request it.
            return PermissionUtils.hasPermissions(context, permissions);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("check permission failed!", e));
            return false;
        }
    }

    @Override
    public void release() {
        helper.dismiss();
        helper.clear();
    }

    public int getLabelId(int type) {
        return labelIds.get(type);
    }

    @Override
    public RequestRationale<List<String>> createRequest(Activity activity, PermissionRequestParams params, RationaleRequestCallback callback) {
        String title = params.getTitle();
        // A null or empty title falls back to the default title resource.
        if (TextUtils.isEmpty(title)) {
            title = activity.getString(ResourceIds.StringRes.permission_tip_default_title);
        }
        String message = params.getMessage();
        if (TextUtils.isEmpty(message)) {
            // A null or empty message falls back to the text for the type; for example, type 3
            // uses permission_tip_type_3.
            message = activity.getString(getLabelId(params.getType()));
        }
        PermissionDialog dialog = new PermissionDialog.PermissionDialogBuilder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(params.isCancelable())
                .setStyle(params.getStyle())
                .build();
        // Registering the dialog lets PermissionActivityBase show it, and lets release or
        // onDestroy dismiss and clear it.
        helper.add(dialog);
        return dialog;
    }

    @Override
    public PermissionHandler createHandler(String message) {
        // Builds a new handler on each call; an empty message makes it report denial without
        // showing a dialog.
        return new SettingsGuideHandler(message);
    }
}
