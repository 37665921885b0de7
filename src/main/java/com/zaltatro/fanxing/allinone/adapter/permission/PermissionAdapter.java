package com.zaltatro.fanxing.allinone.adapter.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltatro.common.permission.RequestRationale;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;

import java.util.List;

/**
 * The app's permission service: checks permissions, builds the rationale dialog shown before a
 * request and the handler that guides the user to the settings after a refusal.
 */
public interface PermissionAdapter {

    boolean hasPermissions(Context context, String... permissions);

    void release();

    RequestRationale<List<String>> createRequest(Activity activity, PermissionRequestParams params, RationaleRequestCallback callback);

    PermissionHandler createHandler(String message);

    /** The permission kind of type (0 to 9), which tells the user why it is asked for. */
    static PermissionType get(int type) {
        return new PermissionType(type);
    }

    /** Told the outcome of a permission request. */
    interface PermissionCallback {
        void onGranted();

        default void onDenied() {
        }
    }

    /** Told the outcome of a request with a rationale. */
    abstract class RationaleRequestCallback implements PermissionCallbacks.PermissionCallback {
        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }

    /** The user's answer in a permission dialog. */
    interface RequestResult {
        void onGranted(Activity activity, DialogInterface dialog);

        void onDenied();
    }

    /** Acts on a refused permission, e.g. by guiding the user to the settings. */
    interface PermissionHandler {
        void handle(Activity activity, RequestResult result);
    }

    final class PermissionType {

        private static final int[] DESCRIPTIONS = {
                R.string.permission_tip_type_0, R.string.permission_tip_type_1,
                R.string.permission_tip_type_2, R.string.permission_tip_type_3,
                R.string.permission_tip_type_4, R.string.permission_tip_type_5,
                R.string.permission_tip_type_6, R.string.permission_tip_type_7,
                R.string.permission_tip_type_8, R.string.permission_tip_type_9};

        private final int type;

        PermissionType(int type) {
            this.type = type;
        }

        public String getDescription() {
            if (type < 0 || type >= DESCRIPTIONS.length) {
                return "";
            }
            return AppEnv.getContext().getString(DESCRIPTIONS[type]);
        }
    }
}
