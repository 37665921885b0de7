/*
 * Checks runtime permissions and asks the user for the missing ones. Each public method picks the
 * permission list and wraps the caller's callback, whatever its type, in a Result that ignores a
 * null callback, then passes both to request. request answers at once when every permission is
 * held, and denies at once without a toast when the context is not an activity or is finishing.
 * Otherwise it adds a RequestFragment that carries the permissions and a Result that shows the
 * denied message before calling on. The fragment asks the system in onCreate, and when the answer
 * comes it removes itself and calls its Result once.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.adapter.permission.StoragePermissionCallbacks;
import com.zaltatro.fanxing.allinone.adapter.permission.StorageDelegate;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;

/**
 * Runtime permissions for the camera, storage and location: granted ones answer at once, others
 * are asked of the user through a small headless fragment of the activity. A denial shows the
 * caller's message, when it gives one, before its callback hears of it.
 */
public class PermissionHelper {
    /**
     * Tag of the headless request fragment in the activity's FragmentManager.
     */
    private static final String FRAGMENT_TAG = "fx_permission_request";

    /** What a request tells its caller. */
    private interface Result {
        void onGranted();

        void onDenied();
    }

    /**
     * The storage permission depends on the Android version: API 33 and up asks for
     * READ_MEDIA_IMAGES, 29 to 32 for READ_EXTERNAL_STORAGE, and older versions for
     * WRITE_EXTERNAL_STORAGE; for example, API 30 yields the read permission.
     */
    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * True only if every permission is granted; a null context counts as not granted, and an empty
     * list counts as granted.
     */
    private static boolean granted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return granted(context, storagePermissions());
    }

    /** Whether the app may go on from its start: the storage it keeps its files in is usable. */
    public static boolean isReady(Context context) {
        return hasStoragePermission(context);
    }

    private static void request(Context context, String[] permissions, final String deniedMessage, final Result result) {
        if (granted(context, permissions)) {
            result.onGranted();
            return;
        }
        // Without an activity, or with one that is finishing, there is nothing to host the request
        // fragment, so the request is denied without showing deniedMessage.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            result.onDenied();
            return;
        }
        final Activity activity = (Activity) context;
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        // Wraps the caller's Result so that a denial first shows deniedMessage, when it is not
        // empty; only the fragment path reaches this toast.
        fragment.result = new Result() {
            @Override
            public void onGranted() {
                result.onGranted();
            }

            @Override
            public void onDenied() {
                if (!TextUtils.isEmpty(deniedMessage)) {
                    Toast.makeText(activity, deniedMessage, Toast.LENGTH_SHORT).show();
                }
                result.onDenied();
            }
        };
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state; the request itself starts when the fragment's onCreate runs.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * ofStorage, ofStorageCallbacks, ofDelegate, ofPermission and ofRequest each adapt one
     * callback type of the adapter modules to Result and do nothing for a null callback, so one
     * request path serves all of them.
     */
    private static Result ofStorage(final StoragePermissionCallback callback) {
        return new Result() {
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

    private static Result ofStorageCallbacks(final StoragePermissionCallbacks.StoragePermissionCallback callback) {
        return new Result() {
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

    private static Result ofDelegate(final StorageDelegate.StoragePermissionCallback callback) {
        return new Result() {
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

    private static Result ofPermission(final PermissionCallback callback) {
        return new Result() {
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

    private static Result ofRequest(final com.zaltatro.fanxing.allinone.adapter.permission.request.PermissionCallback callback) {
        return new Result() {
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

    // --- camera ---

    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * The four camera forms differ only in the callback type they accept; all of them ask for
     * CAMERA and show deniedMessage on denial.
     */
    public static void requestCameraPermission(Activity activity, String deniedMessage, StoragePermissionCallbacks.StoragePermissionCallback callback) {
        request(activity, CAMERA, deniedMessage, ofStorageCallbacks(callback));
    }

    public static void requestCameraPermission(Activity activity, String deniedMessage, StorageDelegate.StoragePermissionCallback callback) {
        request(activity, CAMERA, deniedMessage, ofDelegate(callback));
    }

    public static void requestCameraPermission(Activity activity, String deniedMessage, PermissionCallback callback) {
        request(activity, CAMERA, deniedMessage, ofPermission(callback));
    }

    public static void requestCameraPermission(Activity activity, String deniedMessage, com.zaltatro.fanxing.allinone.adapter.permission.request.PermissionCallback callback) {
        request(activity, CAMERA, deniedMessage, ofRequest(callback));
    }

    // --- storage ---

    public static void requestStoragePermission(Activity activity, StoragePermissionCallback callback) {
        // Storage requests pass no denied message, so a denial reaches the callback without a
        // toast.
        request(activity, storagePermissions(), null, ofStorage(callback));
    }

    public static void requestStoragePermission(Activity activity, StoragePermissionCallbacks.StoragePermissionCallback callback) {
        request(activity, storagePermissions(), null, ofStorageCallbacks(callback));
    }

    /**
     * checkStoragePermission and ensureStoragePermission do the same as requestStoragePermission:
     * they also ask the user when the permission is missing.
     */
    public static void checkStoragePermission(Activity activity, StoragePermissionCallbacks.StoragePermissionCallback callback) {
        request(activity, storagePermissions(), null, ofStorageCallbacks(callback));
    }

    public static void ensureStoragePermission(Activity activity, StoragePermissionCallbacks.StoragePermissionCallback callback) {
        request(activity, storagePermissions(), null, ofStorageCallbacks(callback));
    }

    // --- location ---

    public static void requestLocationPermission(Context context, String deniedMessage, StoragePermissionCallback callback) {
        // Both fine and coarse location must be granted, and one alone counts as denied; for
        // example, coarse granted and fine refused calls onDenied.
        request(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, deniedMessage, ofStorage(callback));
    }

    /** Asks for the permissions once and hands the answer on, then removes itself. */
    public static class RequestFragment extends Fragment {
        /**
         * Matches the code that onCreate passes, so answers with any other request code are
         * ignored.
         */
        private static final int REQUEST_CODE = 0x7e;
        /**
         * Set by request before the fragment is added; a fragment that the system recreates has
         * neither, because they are not saved.
         */
        String[] permissions;
        Result result;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || result == null) {
                // Recreated by the system without its request: nothing is waiting for it.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            // Once result is cleared below, a repeated answer is ignored.
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            // An empty grantResults, as when the request is interrupted, counts as a denial.
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            // result is taken and cleared before the fragment is removed, so the caller hears only
            // once even if the answer comes again.
            Result done = result;
            result = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (all) {
                done.onGranted();
            } else {
                done.onDenied();
            }
        }
    }
}
