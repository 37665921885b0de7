/*
 * requestPermission stores the listener in a static field and starts the activity configured for
 * the process, or this class, with the permissions as an extra. That activity asks the system. It
 * tells the listener and finishes once the user answers, or at once when there is nothing to ask.
 */
package com.zaltatro.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Transparent screen that asks the system for permissions and tells the waiting request once the
 * user has answered. The class started is the one PermissionConfig names for this process.
 */
public class PermissionActivity extends Activity {
    private static final String KEY_PERMISSIONS = "KEY_PERMISSIONS";
    private static final int REQUEST_CODE = 10;

    /**
     * A single slot: a second request made before the first is answered replaces its listener, so
     * only the latest is told.
     */
    private static RequestListener sRequestListener;

    public interface RequestListener {
        void onCreated();
    }

    public static void requestPermission(Context context, String[] permissions, RequestListener listener) {
        sRequestListener = listener;
        Class<? extends Activity> cls = PermissionConfig.getPermissionActivity();
        Intent intent = new Intent(context, cls != null ? cls : PermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // Below Android 6.0 permissions are granted at install and requestPermissions does not
        // exist, so the listener is told at once.
        if (permissions == null || permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyListener();
            finish();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not passed on; the listener only learns that the request ended.
        notifyListener();
        finish();
    }

    private static void notifyListener() {
        RequestListener listener = sRequestListener;
        // Cleared before the call, so each listener runs at most once.
        sRequestListener = null;
        if (listener != null) {
            listener.onCreated();
        }
    }
}
