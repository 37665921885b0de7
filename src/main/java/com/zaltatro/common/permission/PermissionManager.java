package com.zaltatro.common.permission;

import com.zaltatro.common.permission.setting.SettingCallback;

public class PermissionManager {
    /**
     * The settings callback under the name the floating window uses.
     */
    public interface Callback extends SettingCallback {
    }
}
