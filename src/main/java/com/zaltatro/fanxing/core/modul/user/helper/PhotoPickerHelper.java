/*
 * Picks the album permissions by Android version and asks for them through NetworkHelper, passing
 * its answer straight to the caller's callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper;

/**
 * Asks for the permission that picking a photo from the album needs before the picker opens.
 */
public class PhotoPickerHelper {

    public static void checkPermission(Activity activity, final PermissionAdapter.PermissionCallback callback) {
        // From Android 13 (TIRAMISU) only READ_MEDIA_IMAGES is asked for; before it, both read and
        // write external storage are, so a device on API 30 asks for two.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{"android.permission.READ_MEDIA_IMAGES"}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        NetworkHelper.requestPermissions(activity, null, null, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.onDenied();
            }
        }, permissions);
    }
}
