package com.zaltatro.fanxing.allinone.common.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.zaltatro.fanxing.allinone.AppEnv;

/** The network state and the permissions that the app's features check before they start. */
public class NetworkHelper {

    private static boolean granted(Context context, String permission) {
        return context != null
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        Context context = AppEnv.getContext();
        ConnectivityManager cm = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    private static boolean connected(Context context) {
        ConnectivityManager cm = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return connected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return connected(context);
    }

    public static boolean isNetworkEnabled(Context context) {
        return connected(context);
    }

    public static boolean hasPhonePermission(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /** Reading the SIM's info needs the phone permission. */
    public static boolean canReadSimInfo(Context context) {
        return hasPhonePermission(context);
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasMicrophonePermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasCalendarPermission(Context context) {
        return granted(context, Manifest.permission.READ_CALENDAR)
                && granted(context, Manifest.permission.WRITE_CALENDAR);
    }

    /** Before Android 10 the shared storage needs the storage permission; from 10 on it doesn't. */
    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT >= 29 || hasLegacyStoragePermission(context);
    }

    public static boolean hasLegacyStoragePermission(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkStoragePermission(Context context) {
        return hasStoragePermission(context);
    }

    /** The external storage is mounted and may be written. */
    public static boolean hasExternalStorage(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasStoragePermission(context);
    }
}
