package com.zaltatro.fanxing.allinone.watch.liveroominone.crypto;

import android.util.Base64;

import com.zaltatro.fanxing.allinone.common.utils.AESUtils;

/**
 * Encrypts the data that the room hands back to a page: AESUtils' cipher, as Base64 text.
 */
public class CryptoUtil {

    private CryptoUtil() {
    }

    /** data encrypted with key, as Base64; empty when it can't be encrypted. */
    public static String encrypt(byte[] data, byte[] key) {
        byte[] out = AESUtils.encrypt(data, key);
        return out == null ? "" : Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
