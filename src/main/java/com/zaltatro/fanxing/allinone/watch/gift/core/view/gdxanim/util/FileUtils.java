/*
 * Reads a whole resource file into a String, turning every failure into null.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 动画资源文件读取
 */
public class FileUtils {

    /**
     * 以 UTF-8 读出整个文件；文件不存在或读取失败时返回 null
     */
    public static String reader(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so neither reaches the
        // stream.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bytes are gathered in 4096-byte chunks and decoded only once at the end.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding after all reads keeps a multi-byte UTF-8 character intact even when it is
            // split across two chunks.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error discards any partial content, so callers never see a truncated file.
            return null;
        } finally {
            // Runs on success and on failure; a close error is ignored because the result is
            // already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
