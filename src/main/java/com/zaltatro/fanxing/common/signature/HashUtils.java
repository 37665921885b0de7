package com.zaltatro.fanxing.common.signature;

import com.zaltatro.fanxing.allinone.common.utils.FileHashUtils;

/**
 * Hashes signing certificates for SignatureUtils: lower-case MD5 hex, as the update check does.
 */
final class HashUtils {

    private HashUtils() {
    }

    static String hashBytes(byte[] data) {
        return FileHashUtils.hash(data);
    }
}
