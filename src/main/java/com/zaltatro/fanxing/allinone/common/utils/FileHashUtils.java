/*
 * Computes MD5 digests as 32-character lowercase hex. hash(byte[]) digests an array, hash(String)
 * first encodes the text as UTF-8, and getFileMd5 streams a file through the digest in 8 KiB
 * chunks. The md5, getHash and getFileHash names delegate to these. A null input, a missing file,
 * a read error or an unavailable algorithm gives an empty string instead of an exception.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：字符串、字节与文件，结果为 32 位小写十六进制
 */
public class FileHashUtils {

    protected FileHashUtils() {
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two digits, high nibble first, and forDigit gives lowercase
            // letters, so 0xAB becomes "ab". The & 0xF mask drops the sign bits of negative bytes;
            // for example -1 (0xFF) still gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String hash(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String hash(String text) {
        // Encoding as UTF-8 makes the hash independent of the platform's default charset.
        return text == null ? "" : hash(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5(String text) {
        return hash(text);
    }

    public static String md5(byte[] data) {
        return hash(data);
    }

    public static String getHash(String text) {
        return hash(text);
    }

    /** 文件内容的 MD5，读不到时为空串 */
    public static String getFileMd5(File file) {
        // isFile rejects both folders and missing paths before any stream is opened.
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Each chunk of up to 8192 bytes is fed to the digest as it is read, so memory use
            // stays fixed whatever the file size.
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getFileHash(File file) {
        return getFileMd5(file);
    }
}
