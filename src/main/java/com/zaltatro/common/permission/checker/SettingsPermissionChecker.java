package com.zaltatro.common.permission.checker;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Also knows the permissions that are granted in the system settings rather than by the runtime
 * dialog (overlay, system settings, installing packages).
 */
public class SettingsPermissionChecker extends DefaultPermissionChecker {
    @Override
    public boolean hasPermission(Context context, String permission) {
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                return Settings.canDrawOverlays(context);
            }
            if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                return Settings.System.canWrite(context);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                return context.getPackageManager().canRequestPackageInstalls();
            }
        }
        return super.hasPermission(context, permission);
    }
}
