package com.zaltatro.common.permission;

public class Permissions {
    /**
     * Told when the user leaves the app's settings page again.
     */
    public interface SettingsCallback {
        void onFinish();
    }
}
