/*
 * Checks, reads, writes, creates and deletes files by path, mostly as static one-liners. Reading
 * and writing go through SpUtils.readFile and SpUtils.writeBytes, and higher-level calls are built
 * on those. copyFile reads the whole source into memory before writing it. Paths are checked with
 * TextUtils.isEmpty before any filesystem call, so a null or empty path returns false, "", null or
 * 0 instead of throwing. Every delete routes to deleteRecursively, so deleting a directory removes
 * its whole tree.
 */
package com.zaltatro.fanxing.allinone.common.utils.file;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 文件工具：存在判断、大小、读写、建与删
 */
public class FileUtils {

    protected FileUtils() {
    }

    /**
     * A null or empty path is false without touching the filesystem; directories count as existing
     * too.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    public static boolean isDirectoryExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    /** 文件字节数，不存在时为 0 */
    public static long getFileSize(String path) {
        // A missing or empty path gives 0, so a missing file cannot be told apart from an empty
        // one.
        return exists(path) ? new File(path).length() : 0L;
    }

    public static String getFileExtension(String path) {
        return SpUtils.getFileExtension(path);
    }

    public static String getFileNameFromUrl(String url) {
        return SpUtils.getFileNameFromUrl(url);
    }

    public static String getParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A path with no parent component, such as "a.txt", makes getParent return null, which
        // becomes "".
        String parent = new File(path).getParent();
        return parent == null ? "" : parent;
    }

    /* ---------------- 读写 ---------------- */

    public static byte[] readFileBytes(String path) {
        return SpUtils.readFile(path);
    }

    /** The file's bytes; none (an empty array) when it cannot be read. */
    public static byte[] readBytes(String path) {
        byte[] data = SpUtils.readFile(path);
        // Never returns null, so callers can take data.length without a check.
        return data != null ? data : new byte[0];
    }

    public static String readFileContent(String path) {
        byte[] data = SpUtils.readFile(path);
        // An unreadable file gives "", the same as an empty file.
        return data == null ? "" : new String(data, Charset.forName("UTF-8"));
    }

    public static String readString(String path, String charset) {
        byte[] data = SpUtils.readFile(path);
        if (data == null) {
            return "";
        }
        try {
            // A null or empty charset means UTF-8.
            return new String(data, TextUtils.isEmpty(charset) ? "UTF-8" : charset);
        } catch (IOException e) {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so the
            // bytes are decoded as UTF-8 instead.
            return new String(data, Charset.forName("UTF-8"));
        }
    }

    public static String readFileToString(String path, String charset) {
        return readString(path, charset);
    }

    public static String readText(String path) {
        return readFileContent(path);
    }

    public static boolean writeBytes(byte[] data, String path) {
        return SpUtils.writeBytes(path, data);
    }

    /** 复制文件（连同上级目录），成功时为 true */
    public static boolean copyFile(String from, String to) {
        // A null read, from a missing or unreadable source, returns false before anything is
        // written.
        byte[] data = SpUtils.readFile(from);
        return data != null && SpUtils.writeBytes(to, data);
    }

    public static boolean renameFile(String from, String to) {
        // Only renames through File.renameTo and never falls back to copying, so a move that
        // renameTo refuses returns false.
        return !TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) && new File(from).renameTo(new File(to));
    }

    public static boolean deleteFile(File file) {
        return file != null && deleteRecursively(file);
    }

    public static boolean writeBytes(String path, byte[] data) {
        return SpUtils.writeBytes(path, data);
    }

    public static boolean writeFile(String path, String content) {
        return content != null && SpUtils.writeBytes(path, content.getBytes(Charset.forName("UTF-8")));
    }

    public static boolean writeFile(String path, byte[] data) {
        return data != null && SpUtils.writeBytes(path, data);
    }

    /* ---------------- 建与删 ---------------- */

    /** 确保目录存在 */
    public static boolean prepareDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // True when the directory already exists; mkdirs also creates missing parents, and returns
        // false when it cannot create the directory, for example when a regular file holds that
        // path.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 建一个空文件（连同上级目录）
     *
     * @param mode 1：已存在时先删掉重建；其他值：已存在时保留
     */
    public static File createFile(String path, int mode) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Mode 1 deletes an existing file first, so the next block recreates it empty; with any
        // other mode an existing file is returned as it is.
        if (file.exists() && mode == 1) {
            file.delete();
        }
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if the parent is still missing, opening the
                // stream throws and the method returns null.
                parent.mkdirs();
            }
            try {
                // Opening and closing an output stream creates a zero-length file.
                new FileOutputStream(file).close();
            } catch (IOException e) {
                return null;
            }
        }
        return file;
    }

    public static File prepareFile(String path, int mode) {
        return createFile(path, mode);
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean deleteDirectory(String path) {
        return deleteFile(path);
    }

    /** 清空目录中的内容，保留目录本身 */
    public static void clearDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // listFiles returns null for a non-directory or an unreadable one, which makes this a
        // no-op; a child that fails to delete is skipped without notice.
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
    }

    private static boolean deleteRecursively(File file) {
        // Children are removed first because File.delete fails on a directory that is not empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // A file that is already gone also counts as deleted.
        return file.delete() || !file.exists();
    }

    /** 目录下第一个以 suffix 结尾的文件路径，recursive 时查子目录；没有时为 null */
    public static String findFileBySuffix(String dirPath, String suffix, boolean recursive) {
        if (TextUtils.isEmpty(dirPath) || suffix == null) {
            return null;
        }
        File[] children = new File(dirPath).listFiles();
        if (children == null) {
            return null;
        }
        // Files at this level are checked before any subdirectory is searched; the match is
        // case-sensitive, and an empty suffix matches the first file listed.
        for (File child : children) {
            if (child.isFile() && child.getName().endsWith(suffix)) {
                return child.getAbsolutePath();
            }
        }
        if (recursive) {
            // Subdirectories are searched depth-first, in listFiles order, and the first hit stops
            // the search.
            for (File child : children) {
                if (child.isDirectory()) {
                    String found = findFileBySuffix(child.getAbsolutePath(), suffix, true);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** 作为 url 参数的值编码 */
    public static String encodeValue(String value) {
        // Uri.encode percent-encodes everything but unreserved characters; null becomes "".
        return value == null ? "" : Uri.encode(value);
    }
}
