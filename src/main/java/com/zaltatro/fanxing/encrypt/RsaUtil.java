package com.zaltatro.fanxing.encrypt;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.utils.RsaUtils;

/**
 * RSA of the encrypted request parameters: the server's public key (setting
 * "fanxing.param.rsa_public_key", Base64) and encryption with it (RsaUtils).
 */
class RsaUtil {
    static final String KEY = ConfigProvider.getString("fanxing.param.rsa_public_key", "");

    static String encrypt(String content, String base64PublicKey) {
        return RsaUtils.encrypt(content, base64PublicKey);
    }
}
