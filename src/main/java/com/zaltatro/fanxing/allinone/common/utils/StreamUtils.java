/*
 * Stream helpers. readString drives copy into memory and closes its input through closeQuietly,
 * while copy leaves both streams open and throws on I/O errors. close is a plain alias of
 * closeQuietly.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具：安静地关闭、复制与读成字符串
 */
public class StreamUtils {

    protected StreamUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** 复制全部内容，返回复制的字节数 */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; the total is a long, so streams over 2 GB
        // are counted correctly.
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            total += n;
        }
        return total;
    }

    /** 按 UTF-8 读完并关闭流，失败时为空串 */
    public static String readString(InputStream in) {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
            // Decoding does not fail on malformed bytes; they become replacement characters.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            // Runs on success and failure alike, so the caller's stream is always closed
            // afterwards.
            closeQuietly(in);
        }
    }
}
