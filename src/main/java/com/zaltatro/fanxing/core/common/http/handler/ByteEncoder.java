package com.zaltatro.fanxing.core.common.http.handler;

import android.util.Base64;

/**
 * Bytes as Base64 text for request bodies and web pages; flags are android.util.Base64's.
 */
public class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] data, int flags) {
        return data == null ? null : Base64.encodeToString(data, flags);
    }
}
