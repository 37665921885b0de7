package com.zaltatro.fanxing.allinone.base.facore.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * File helpers of the base modules. Reading a file that is missing or unreadable gives null, and
 * writing reports failure by its result; none of them throws.
 */
public class FileUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * A directory under the app's files directory, made when missing.
     */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Whether an unpacked resource is whole: it exists, and a directory holds at least one file
     * and no empty one.
     */
    public static boolean checkIntegrity(String path) {
        if (!isFileExist(path)) {
            return false;
        }
        return countIntact(new File(path)) > 0;
    }

    private static int countIntact(File file) {
        if (file.isFile()) {
            return file.length() > 0 ? 1 : -1;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            int c = countIntact(child);
            if (c < 0) {
                return -1;
            }
            count += c;
        }
        return count;
    }

    public static String readText(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFileToString(String path) {
        return readText(path);
    }

    /**
     * The file's text, or "" when it can't be read.
     */
    public static String readFileContent(String path) {
        String text = readText(path);
        return text != null ? text : "";
    }

    /**
     * Writes text to the file at path, making its directory when missing.
     */
    public static boolean writeText(String text, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((text == null ? "" : text).getBytes(UTF8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
