/*
 * Picks which runtime permissions to ask for and passes the asking to
 * NetworkHelper.requestPermissions. Each caller callback is wrapped in a
 * PermissionCallbacks.PermissionCallback that tolerates null. The Builder fixes the activity, the
 * permission set and a denied tip, then builds a PermissionRequest. Its setters fill in the rest
 * before request() or start() runs it. A silent request never prompts and answers from the current
 * grants.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter;
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionCallbacks;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.StoragePermissionCallback;

/**
 * 运行时权限的入口：相机、存储的直接请求，以及 with(activity) 构造的可配置请求（提示语、拒绝提示、静默）。
 * 真正的询问交给 {@link NetworkHelper#requestPermissions}。
 */
public class PermissionHelper {

    /**
     * This one array is shared by every request that asks for the camera. Builder.camera() passes
     * its reference along.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * The Builder asks for this set unless camera() replaces it.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 不弹系统询问，只看是否已授权
     */
    public static final int PRIORITY_SILENT = 4;

    private PermissionHelper() {
    }

    /**
     * From API 33 onward only READ_MEDIA_IMAGES is asked for. Below that, both read and write
     * external storage are asked for. Each call builds a new array.
     */
    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Returns true only if every listed permission is granted, so an empty array gives true. A
     * null context counts as not granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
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

    public static void requestCameraPermission(Activity activity, final PermissionAdapter.PermissionCallback callback) {
        // The two nulls mean no rationale and no denied tip are shown for the camera request.
        NetworkHelper.requestPermissions(activity, null, null, new PermissionCallbacks.PermissionCallback() {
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
        }, CAMERA);
    }

    /**
     * 非 Activity 的 Context 无法询问，已授权则直接通过，否则按拒绝处理
     */
    public static void requestStoragePermission(Context context, final PermissionCallback callback) {
        // This adapter forwards the result and drops it when the caller passed no callback.
        PermissionCallbacks.PermissionCallback result = new PermissionCallbacks.PermissionCallback() {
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
        String[] permissions = storage();
        // Only an Activity can host the system prompt.
        if (context instanceof Activity) {
            NetworkHelper.requestPermissions((Activity) context, null, null, result, permissions);
        } else if (hasPermissions(context, permissions)) {
            // Here the callback fires synchronously, before this method returns. A null context
            // also ends up here as denied, because hasPermissions returns false for it.
            result.onGranted();
        } else {
            result.onDenied();
        }
    }

    public static void requestStorage(Activity activity, final StoragePermissionCallback callback) {
        // Does the same as the Activity branch of requestStoragePermission, but reports to a
        // StoragePermissionCallback.
        NetworkHelper.requestPermissions(activity, null, null, new PermissionCallbacks.PermissionCallback() {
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
        }, storage());
    }

    /**
     * with and forActivity are interchangeable. Each returns a new Builder.
     */
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder forActivity(Activity activity) {
        return new Builder(activity);
    }

    /**
     * 构造一次权限请求，默认请求定位权限
     */
    public static class Builder {
        /**
         * The activity may be null. A silent request then reports denied, and deniedTip stays
         * null.
         */
        private final Activity activity;
        private String[] permissions = LOCATION;
        private String deniedTip;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder camera() {
            permissions = CAMERA;
            return this;
        }

        public Builder deniedTip(int resId) {
            // The string is resolved right away from the activity's resources, so the text is
            // fixed at this call.
            deniedTip = activity != null ? activity.getString(resId) : null;
            return this;
        }

        public PermissionRequest build() {
            // Each build makes a new request with the builder's current permissions and denied
            // tip. A reused builder therefore gives independent requests.
            PermissionRequest request = new PermissionRequest(activity, permissions);
            request.deniedTip = deniedTip;
            return request;
        }

        public PermissionRequest newRequest() {
            return build();
        }

        public PermissionRequest createRequest() {
            return build();
        }

        /**
         * The returned request is not yet run. It still needs request() or start().
         */
        public PermissionRequest callback(PermissionCallbacks.PermissionCallback callback) {
            return build().setCallback(callback);
        }
    }

    public static class PermissionRequest {
        private final Activity activity;
        private final String[] permissions;
        private PermissionCallbacks.PermissionCallback callback;
        private CharSequence tip;
        private String deniedTip;
        /**
         * The default of 0 is not PRIORITY_SILENT, so requests prompt unless
         * setPriority(PRIORITY_SILENT) is called.
         */
        private int priority;
        private int requestCode;
        private int margin;
        private int screenOrientation;
        private boolean landscape;
        /**
         * By default the tip is shown as the rationale.
         */
        private boolean showRationale = true;

        PermissionRequest(Activity activity, String[] permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setTip(CharSequence tip) {
            this.tip = tip;
        }

        public void setMessage(CharSequence message) {
            // setMessage and setTip write the same field, so the later call wins.
            this.tip = message;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public void setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
        }

        public void setLandscape(boolean landscape) {
            this.landscape = landscape;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setShowRationale(boolean showRationale) {
            this.showRationale = showRationale;
        }

        public PermissionRequest setCallback(PermissionCallbacks.PermissionCallback callback) {
            // This is the only setter that returns the request, which allows chaining after
            // Builder.callback.
            this.callback = callback;
            return this;
        }

        /**
         * 静默请求只看当前授权；否则先给出提示语（showRationale 时），再由系统询问
         */
        public void request() {
            // A silent request with no callback does nothing at all.
            if (priority == PRIORITY_SILENT) {
                if (callback == null) {
                    return;
                }
                if (hasPermissions(activity, permissions)) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
                return;
            }
            // The tip is passed as the rationale only when it is set and showRationale is true.
            // For example, setTip("x") followed by setShowRationale(false) passes null.
            String rationale = showRationale && tip != null ? tip.toString() : null;
            NetworkHelper.requestPermissions(activity, rationale, deniedTip, callback, permissions);
        }

        public void start() {
            // This is the same as request().
            request();
        }
    }
}
