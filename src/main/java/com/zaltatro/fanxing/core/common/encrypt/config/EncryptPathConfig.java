package com.zaltatro.fanxing.core.common.encrypt.config;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Request paths that the net gate leaves unencrypted: the config "encrypt_exempt_paths" holds them
 * as comma-separated path prefixes.
 */
public class EncryptPathConfig {

    private EncryptPathConfig() {
    }

    public static boolean isExemptPath(String path) {
        String paths = ConfigProvider.getString("encrypt_exempt_paths", "");
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(paths)) {
            return false;
        }
        for (String prefix : paths.split(",")) {
            String p = prefix.trim();
            if (!TextUtils.isEmpty(p) && path.startsWith(p)) {
                return true;
            }
        }
        return false;
    }
}
