package com.zaltatro.fanxing.allinone.adapter.permission;

import android.Manifest;
import android.os.Build;

/**
 * The permissions of a permission type (the types of {@link PermissionAdapter#get(int)}) that the
 * app's requests name: type 1 is the storage that pictures are read from and saved to.
 */
public final class PermissionConfigs {

    public static final int TYPE_STORAGE = 1;

    private final String[] permissions;

    private PermissionConfigs(String[] permissions) {
        this.permissions = permissions;
    }

    public static PermissionConfigs get(int type) {
        if (type == TYPE_STORAGE) {
            if (Build.VERSION.SDK_INT >= 33) {
                return new PermissionConfigs(new String[]{"android.permission.READ_MEDIA_IMAGES"});
            }
            return new PermissionConfigs(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        return new PermissionConfigs(new String[0]);
    }

    public String[] getPermissions() {
        return permissions.clone();
    }
}
