package com.zaltatro.shortvideo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The permissions that recording a short video needs: the camera and the microphone.
 */
public class ShortVideoPermissionHelper {

    private static final String[] RECORD_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final int REQUEST_RECORD = 0x5301;

    /** True when both are granted; otherwise asks for the missing ones and returns false. */
    public static boolean checkRecordPermission(Activity activity) {
        if (activity == null) {
            return false;
        }
        for (String permission : RECORD_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, RECORD_PERMISSIONS, REQUEST_RECORD);
                return false;
            }
        }
        return true;
    }
}
