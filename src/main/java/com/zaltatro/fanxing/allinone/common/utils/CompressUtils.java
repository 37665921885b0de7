/*
 * Compresses bytes to GZIP format and back, entirely in memory. Each call opens and closes its own
 * streams.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP 压缩与解压。 */
public final class CompressUtils {
    private CompressUtils() {
    }

    /** 解压 GZIP 数据；数据不是合法 GZIP 时抛出 IOException。 */
    public static byte[] decompress(byte[] data) throws IOException {
        // Null or empty input returns an empty array without reading a GZIP header.
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            // The output buffer starts at four times the input size as a guess and grows if the
            // data expands further.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closing in finally releases the stream even when reading fails partway.
            in.close();
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        try {
            if (data != null) {
                // Null data writes nothing, giving a valid GZIP stream of empty content.
                gz.write(data);
            }
        } finally {
            // Closing the GZIP stream writes its trailer. It must happen before toByteArray, or
            // the output would be cut short.
            gz.close();
        }
        return out.toByteArray();
    }
}
