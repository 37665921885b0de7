/*
 * Wraps the runtime permission flow. askPermission runs the callback at once when permission is
 * already granted or the device is older than Android 6.0. Otherwise it starts a request for
 * camera and storage-write access. onRequestPermissionsResult then picks between two callbacks
 * from the first grant result.
 */
package com.privoZo.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    public static void askPermission(Activity activity, String[] CAMERA, int CAMERA_REQ_CODE, Runnable runnable) {
        // check self permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first name in the passed array is checked. The request always asks for
            // camera and storage write, whatever the array holds.
            if (ActivityCompat.checkSelfPermission(activity, CAMERA[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, CAMERA_REQ_CODE);
            } else {
                runnable.run();
            }
        } else {
            runnable.run();   // before Android 6.0 permissions are granted at install time
        }
    }


    public static void onRequestPermissionsResult(boolean isCAMERA , int[] grantResults, Runnable yes, Runnable no) {
        if (isCAMERA) {
            // Only the first grant result decides the outcome, and an empty result array runs no.
            // When isCAMERA is false, neither callback runs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                yes.run();
            } else {
                no.run();
            }
        }
    }
}
