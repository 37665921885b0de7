package com.zaltatro.fanxing.allinone.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.common.permission.PermissionActivity;
import com.zaltatro.common.permission.PermissionRequest;
import com.zaltatro.common.permission.Permissions;
import com.zaltatro.common.permission.setting.SettingCallback;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.location.LocationAdapter;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;
import com.zaltatro.fanxing.allinone.adapter.pager.PermissionConfirmCallbacks;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;

/** The network state and the permissions that the app's features check before they start. */
public class NetworkHelper {

    private static boolean granted(Context context, String permission) {
        return context != null
                && context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /** The rationale of a permission request: the app's name, then what the permission is needed for. */
    public static String getMessage(Activity activity, String description) {
        CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        return TextUtils.isEmpty(description) ? String.valueOf(label) : label + description;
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

    /**
     * Runs callback's onAllowed when the device is online and the app may read the location (the
     * page that it starts needs both), else its onDenied.
     */
    public static void checkAndRun(Context context, com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionGrantCallback callback) {
        if (callback == null) {
            return;
        }
        if (context != null && connected(context) && hasLocationPermission(context)) {
            callback.onAllowed();
        } else {
            callback.onDenied();
        }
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

    /** Opens the system's page of this app, where the user grants or withdraws its permissions. */
    public static void openPermissionSettings(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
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

    /** The tip shown before asking: the labels the system gives the permissions, one a line. */
    public static CharSequence buildPermissionTip(Activity activity, String[] permissions) {
        StringBuilder tip = new StringBuilder();
        PackageManager pm = activity != null ? activity.getPackageManager() : null;
        for (String permission : permissions) {
            CharSequence label = permission;
            try {
                if (pm != null) {
                    label = pm.getPermissionInfo(permission, 0).loadLabel(pm);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // unknown to the system: the permission's own name is shown
            }
            if (tip.length() > 0) {
                tip.append('\n');
            }
            tip.append(label);
        }
        return tip;
    }

    private static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions that are not granted yet; the callback hears whether all
     * of them are granted. The rationale is shown before the system asks, the denied tip after a
     * refusal.
     */
    public static void requestPermissions(final Activity activity, String rationale, final String deniedTip,
                                          final PermissionCallbacks.PermissionCallback callback,
                                          final String... permissions) {
        if (activity == null) {
            return;
        }
        if (allGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        if (!TextUtils.isEmpty(rationale)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
            if (callback != null) {
                callback.onShowRationale();
            }
        }
        PermissionActivity.requestPermission(activity, permissions, new PermissionActivity.RequestListener() {
            @Override
            public void onCreated() {
                if (allGranted(activity, permissions)) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                    return;
                }
                if (!TextUtils.isEmpty(deniedTip)) {
                    Toast.makeText(activity, deniedTip, Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    /** The camera permission that scanning needs. */
    public static void requestPermissions(Activity activity, PermissionCallbacks.PermissionCallback callback) {
        requestPermissions(activity, null, null, callback, Manifest.permission.CAMERA);
    }

    public static void requestLocationPermission(Activity activity, PermissionCallbacks.PermissionCallback callback) {
        if (activity != null && hasLocationPermission(activity)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        requestPermissions(activity, null, null, callback,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestLocation(Activity activity, PermissionCallbacks.PermissionCallback callback) {
        requestLocationPermission(activity, callback);
    }

    /** From Android 10 on the shared storage needs no permission, so the callback is granted at once. */
    public static void requestStoragePermission(Activity activity, PermissionCallbacks.PermissionCallback callback) {
        if (activity != null && hasStoragePermission(activity)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        requestPermissions(activity, null, null, callback,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The storage permission that recording and uploading a video need. */
    public static void requestNetwork(Activity activity, final PermissionAdapter.RationaleRequestCallback callback) {
        requestStoragePermission(activity, new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    /** The file permission that saving and reading local files needs. */
    public static void requestPermission(Activity activity, PermissionCallbacks.PermissionCallback callback) {
        requestStoragePermission(activity, callback);
    }

    /**
     * Opens the app's page in the system settings (where the overlay permission is granted); the
     * callback runs when the user comes back to the activity.
     */
    public static void requestPermission(Activity activity, final SettingCallback callback) {
        if (activity == null) {
            return;
        }
        PermissionRequest.with(activity).init().toSettings().onSettingsClosed(new Permissions.SettingsCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onResult();
                }
            }
        }).show();
    }

    private static PermissionCallbacks.PermissionCallback of(final LocationAdapter.LocationRequestCallback callback) {
        return new PermissionCallbacks.PermissionCallback() {
            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        };
    }

    public static void requestLocation(Activity activity, LocationAdapter.LocationRequestCallback callback) {
        requestLocationPermission(activity, of(callback));
    }

    /** The permission that reading the gallery needs. */
    public static void request(Activity activity, LocationAdapter.LocationRequestCallback callback) {
        requestStoragePermission(activity, of(callback));
    }

    /** Goes on (onConfirm) when the phone is online, else tells the caller that the check failed. */
    public static void checkNetwork(Activity activity, NetworkAdapter.CheckCallback callback) {
        if (callback == null) {
            return;
        }
        if (activity != null && connected(activity)) {
            callback.onConfirm();
        } else {
            callback.onFail();
        }
    }

    /** 同上，给网页下载用的回调：没有网络时取消（onCancel） */
    public static void checkNetwork(Activity activity, final PermissionConfirmCallbacks.ConfirmCallback callback) {
        if (callback == null) {
            return;
        }
        checkNetwork(activity, new NetworkAdapter.CheckCallback() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onFail() {
                callback.onCancel();
            }
        });
    }
}
