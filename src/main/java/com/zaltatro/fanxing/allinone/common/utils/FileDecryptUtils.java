/*
 * Decrypts a whole file in memory. readAll loads every byte of the encrypted file,
 * AESUtils.decrypt turns them into plaintext using the UTF-8 bytes of the key, and the result is
 * written to the destination after its parent directories are created. A null result from decrypt
 * is turned into an IOException before the destination is opened.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 补丁包等加密文件的解密：整个文件按 {@link AESUtils#decrypt(byte[], byte[])} 的规则解密后写到目标文件。
 */
public final class FileDecryptUtils {
    private FileDecryptUtils() {
    }

    /** 解密失败（密钥不对或数据损坏）时抛出 IOException，目标文件不会留下。 */
    public static void decryptFile(String key, String encodedFile, String destFile) throws IOException {
        byte[] data = readAll(new File(encodedFile));
        // A null key becomes an empty byte array rather than failing here; what decrypt makes of
        // that is up to AESUtils.
        byte[] plain = AESUtils.decrypt(data, key == null ? new byte[0] : key.getBytes(Charset.forName("UTF-8")));
        if (plain == null) {
            throw new IOException("decrypt failed: " + encodedFile);
        }
        File dest = new File(destFile);
        File parent = dest.getParentFile();
        // Creation is attempted only when the parent is missing, and a failed mkdirs stops the
        // call before any output file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(dest);
        try {
            out.write(plain);
        } finally {
            out.close();
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // The initial capacity is the file length capped at 16 MiB (1 << 24), so a very large
            // file does not reserve more than that up front; the buffer still grows past the cap
            // as data arrives.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, Math.min(file.length(), 1 << 24)));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
