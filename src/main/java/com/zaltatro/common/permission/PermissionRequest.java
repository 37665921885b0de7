/*
 * with wraps an activity, which also serves as the PermissionSource context. Options collects the
 * permissions and the granted and denied callbacks, and start hands them to RequestFactory.
 * SettingsPage opens the app's system details page. It then watches the application's activity
 * lifecycle and runs its callback once the wrapped activity has left and resumed again.
 */
package com.zaltatro.common.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.zaltatro.common.permission.request.RequestFactory;
import com.zaltatro.common.permission.setting.SettingCallback;
import com.zaltatro.common.permission.source.PermissionSource;

import java.util.List;

/**
 * Entry point for an activity: init() asks for permissions through the request package, or
 * toSettings() opens the app's settings page.
 */
public class PermissionRequest implements PermissionSource {

    /**
     * Told when the user comes back from the permission settings.
     */
    public interface Callback extends SettingCallback {
    }

    private final Activity activity;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    public Options init() {
        return new Options();
    }

    /**
     * An inner class, so start can pass the enclosing PermissionRequest as the request's source.
     */
    public class Options {
        /**
         * Empty by default, so start without permissions passes an empty array.
         */
        private String[] permissions = new String[0];
        private PermissionCallback<List<String>> onGranted;
        private PermissionCallback<List<String>> onDenied;

        public Options permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Options onGranted(PermissionCallback<List<String>> onGranted) {
            this.onGranted = onGranted;
            return this;
        }

        public Options onDenied(PermissionCallback<List<String>> onDenied) {
            this.onDenied = onDenied;
            return this;
        }

        public void start() {
            // The denied callback is read once here, so onDenied calls made after start do not
            // affect this request. With a null onDenied, denials are dropped; otherwise only the
            // list is passed, through onResult(data).
            final PermissionCallback<List<String>> denied = onDenied;
            RequestFactory.activity(PermissionRequest.this)
                    .permissions(permissions)
                    .callback(onGranted)
                    .onDenied(new PermissionAction<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (denied != null) {
                                denied.onResult(data);
                            }
                        }
                    })
                    .start();
        }

        public SettingsPage toSettings() {
            return new SettingsPage();
        }
    }

    /**
     * The app's details page in the system settings; the callback runs when the activity comes
     * back to the front.
     */
    public class SettingsPage {
        /**
         * Read when the activity resumes, not when show runs, so a callback set after show is
         * still used.
         */
        private Permissions.SettingsCallback callback;

        public SettingsPage onSettingsClosed(Permissions.SettingsCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show() {
            final Application application = activity.getApplication();
            // Registered before startActivity, so the pause caused by leaving for settings is
            // seen.
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Example: show starts settings and the activity pauses, setting left to true.
                // When the user comes back, onActivityResumed sees left, unregisters and runs
                // onFinish once.
                private boolean left;

                @Override
                public void onActivityResumed(Activity resumed) {
                    // Events of other activities, and any resume before that pause, are ignored.
                    if (resumed == activity && left) {
                        application.unregisterActivityLifecycleCallbacks(this);
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity paused) {
                    if (paused == activity) {
                        left = true;
                    }
                }

                @Override
                public void onActivityDestroyed(Activity destroyed) {
                    // If the activity is destroyed without resuming, the listener is removed and
                    // the callback never runs.
                    if (destroyed == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }
            });
            // The package uri names this app, so the system opens this app's own details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
