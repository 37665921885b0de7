package com.zaltatro.fanxing.core.common.http.handler;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.utils.AESUtils;

/**
 * Encrypts a single request value (such as the device's OAID) before it is reported: AES with the
 * key that the delivered configuration gives ("params_encrypt_key"), as Base64. Without a key, or
 * for an empty value, the result is empty, so no value goes out in plain text.
 */
public final class ParamsEncryptUtil {
    static final String KEY_CONFIG = "params_encrypt_key";
    private static final ParamsEncryptUtil INSTANCE = new ParamsEncryptUtil();

    private ParamsEncryptUtil() {
    }

    public static ParamsEncryptUtil getInstance() {
        return INSTANCE;
    }

    public String encrypt(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String key = ConfigProvider.getString(KEY_CONFIG, "");
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return AESUtils.encrypt(value, key);
    }
}
