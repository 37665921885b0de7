package com.zaltatro.fanxing.allinone.common.utils;

/** 上报内容加密（Base64 公钥 RSA 加密，结果 Base64），见 {@link RsaUtils#encrypt(String, String)}。 */
public final class PendingEventCount {
    private PendingEventCount() {
    }

    public static String encrypt(String content, String publicKey) {
        return RsaUtils.encrypt(content, publicKey);
    }
}
