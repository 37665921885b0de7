package com.zaltatro.fanxing.allinone.adapter.permission;

/**
 * The permissions of a permission type, under the builder names the web bridges use: the same
 * permissions as {@link PermissionConfigs}.
 */
public final class RequestOptions {

    private final int type;

    private RequestOptions(int type) {
        this.type = type;
    }

    public static RequestOptions forType(int type) {
        return new RequestOptions(type);
    }

    public String[] build() {
        return PermissionConfigs.get(type).getPermissions();
    }
}
