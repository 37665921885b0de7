/*
 * Runs a permission request that passes through an intermediate activity. start works out which
 * permissions still need showing and hands them to the rationale, which continues by calling
 * requestPermissions on this object as its RequestController. requestPermissions launches
 * PermissionActivity; its onCreated hook on this listener waits 100 ms and then rechecks with the
 * settings-based checker. Permissions that pass the checker are recorded in PermissionRecorder,
 * and the outcome goes to onGranted and callback, or to onDenied. The setters must run before
 * start, since start reads permissions and rationale directly.
 */
package com.zaltatro.common.permission.request;

import android.content.Context;
import android.util.Log;

import com.zaltatro.common.permission.PermissionAction;
import com.zaltatro.common.permission.PermissionActivity;
import com.zaltatro.common.permission.PermissionCallback;
import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.common.permission.RequestRationale;
import com.zaltatro.common.permission.RequestController;
import com.zaltatro.common.permission.checker.PermissionChecker2;
import com.zaltatro.common.permission.checker.SettingsPermissionChecker;
import com.zaltatro.common.permission.record.PermissionRecorder;
import com.zaltatro.common.permission.source.PermissionSource;
import com.zaltatro.common.permission.setting.SettingsHelper;
import com.zaltatro.fanxing.allinone.common.FanxingCommonConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ActivityPermissionRequest implements PermissionActivity.RequestListener, PermissionRequest,
        RequestController {
    private static final SettingsHelper settingsHelper = new SettingsHelper();
    private static final PermissionChecker2 checker = new SettingsPermissionChecker();

    private PermissionSource source;
    private String[] permissions;

    /**
     * Shows nothing and goes straight to requestPermissions; start compares rationale against this
     * exact instance to tell that no custom rationale was set.
     */
    private final RequestRationale<List<String>> DEFAULT_RATIONALE = new RequestRationale<List<String>>() {
        @Override
        public void showRationale(Context context, List<String> permissions, RequestController controller) {
            controller.requestPermissions();
        }
    };
    private RequestRationale<List<String>> rationale = DEFAULT_RATIONALE;
    private PermissionAction<List<String>> onGranted;

    private PermissionCallback<List<String>> callback;
    private PermissionAction<List<String>> onDenied;

    private Runnable settingsCallback;
    /**
     * Filled by start and read later by requestPermissions, so start must have run first.
     */
    private String[] deniedPermissions;

    ActivityPermissionRequest(PermissionSource source) {
        this.source = source;
    }

    @Override
    public PermissionRequest permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public PermissionRequest rationale(RequestRationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    /**
     * @param onGranted 所有权限都授权之后回调
     */
    @Deprecated
    @Override
    public PermissionRequest onGranted2(PermissionAction<List<String>> onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    @Override
    public PermissionRequest callback(PermissionCallback<List<String>> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public PermissionRequest onDenied(PermissionAction<List<String>> onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    @Override
    public void start() {
        if (FanxingCommonConfig.DEBUG && DEFAULT_RATIONALE == rationale) {
            // 开关打开且仍使用默认 rationale 时，直接回调拒绝
            notifyDenied(Arrays.asList(permissions));
            return;
        }
        //初始权限判断
        List<String> deniedPermissions = filterDenied(checker, source, permissions);
        //若业务有记录显示弹过了，则不弹;
        List<String> shouldShowPermissions = new ArrayList<>(deniedPermissions);
        // A permission the checker grants is still shown if it has no record for this rationale.
        // E.g. the checker denies A but grants B and C, and only C is recorded: the list becomes
        // [A, B].
        for (String permission : permissions) {
            if (deniedPermissions.contains(permission)) {
                continue;
            }
            if (PermissionRecorder.isRequested(permission, rationale)) {
                continue;
            }
            shouldShowPermissions.add(permission);
        }
        // Kept as a field because the rationale calls requestPermissions later, and that call
        // needs this same array.
        this.deniedPermissions = shouldShowPermissions.toArray(new String[0]);

        // With a non-empty list the rationale decides whether to go on; with an empty one every
        // permission is granted and recorded, so the result is settled at once without the
        // activity.
        if (this.deniedPermissions.length > 0) {
            rationale.showRationale(source.getContext(), shouldShowPermissions, this);
        } else {
            requestOrDeny(false);
        }
    }

    @Override
    public void requestPermissions() {
        if (settingsCallback != null) {
            settingsCallback.run();
        }
        // This object is passed as the listener, so PermissionActivity reports back through
        // onCreated.
        PermissionActivity.requestPermission(source.getContext(), deniedPermissions, this);
    }

    @Override
    public void onCreated() {
        // Rechecks after the delay with isRequested true, so permissions granted through the
        // activity get recorded.
        settingsHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrDeny(true);
            }
        }, 100);
    }

    /**
     * isRequested is true only after the activity was shown; start passes false when nothing
     * needed showing.
     */
    private void requestOrDeny(boolean isRequested) {
        List<String> deniedPermissions = filterDenied(checker, source, permissions);
        if (isRequested) {
            // Each permission the checker now grants is marked requested for this rationale, so
            // later start calls skip showing it while it stays granted.
            List<String> requestedPermissions = new ArrayList<>(1);
            for (String permission : permissions) {
                if (!deniedPermissions.contains(permission)) {
                    requestedPermissions.add(permission);
                }
            }
            if (requestedPermissions.size() > 0) {
                PermissionRecorder.markRequested(requestedPermissions.toArray(new String[0]),
                        rationale);
            }
        }
        // This is the same rule as in start. When isRequested is true every granted permission has
        // just been recorded, so the loop adds none; it can only matter on the path from start.
        for (String permission : permissions) {
            if (deniedPermissions.contains(permission)) {
                continue;
            }
            if (PermissionRecorder.isRequested(permission, rationale)) {
                continue;
            }
            deniedPermissions.add(permission);
        }
        // Reports granted only when nothing is denied; partial success goes wholly to onDenied
        // with just the denied permissions.
        if (deniedPermissions.isEmpty()) {
            notifyGranted();
        } else {
            notifyDenied(deniedPermissions);
        }
    }

    private void notifyGranted() {
        List<String> granted = Arrays.asList(permissions);
        // If onGranted throws, callback is skipped. Any exception from either is logged and turned
        // into onDenied with the full permission list.
        try {
            if (onGranted != null) {
                onGranted.onAction(granted);
            }
            if (callback != null) {
                callback.onResult(PermissionUtils.buildResult(rationale, granted), granted);
            }
        } catch (Exception e) {
            Log.e("AndPermission",
                    "Please check the onGranted() method body for bugs.", e);
            if (this.onDenied != null) {
                this.onDenied.onAction(granted);
            }
        }
    }

    private void notifyDenied(List<String> permissions) {
        if (this.onDenied != null) {
            this.onDenied.onAction(permissions);
        }
    }

    /**
     * Returns a new mutable list because requestOrDeny appends to it.
     */
    private static List<String> filterDenied(PermissionChecker2 checker,
            PermissionSource source,
            String... permissions) {
        List<String> deniedPermissions = new ArrayList<>(1);
        for (String permission : permissions) {
            if (!checker.hasPermission(source.getContext(), permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }
}
