package com.zaltatro.common.permission.setting;

/**
 * Told when the user comes back from the permission settings.
 */
public interface SettingCallback {
    void onResult();
}
