/*
 * Inherits the key-value store of preference.SpHelper and adds static file helpers: URL name and
 * extension parsing, existence checks, whole-file read and write, recursive delete, and
 * Uri-to-path lookup. getFileExtension builds on getFileNameFromUrl. The existence aliases and
 * readFile all go through fileExists. I/O errors are reported as "", false or null instead of
 * being thrown.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 本地键值存储（与 common.preference.SpHelper 相同），以及几个文件工具
 */
public class SpUtils extends com.zaltatro.fanxing.allinone.common.preference.SpHelper {

    protected SpUtils() {
    }

    /** url 或文件名的扩展名（不含点），没有时为空串 */
    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = getFileNameFromUrl(path);
        // Example: "a/b.tar.gz?x=1" gives the name "b.tar.gz" and the extension "gz". A trailing
        // dot as in "file.", or no dot at all, gives "". ".nomedia" gives "nomedia".
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /** url 最后一段（去掉查询串与锚点） */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isPathValid(String path) {
        return fileExists(path);
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    public static boolean isFileExist(String path) {
        return fileExists(path);
    }

    public static boolean writeBytes(String path, byte[] content) {
        if (TextUtils.isEmpty(path) || content == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first; the mkdirs result is not checked, so a
        // failure shows up as the IOException from opening the stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // The stream opens without append, so an existing file is truncated and fully replaced
            // by content.
            out = new FileOutputStream(file);
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 读出整个文件，失败时为 null */
    public static byte[] readFile(String path) {
        if (!fileExists(path)) {
            return null;
        }
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int n;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends.
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) > 0) {
                offset += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** 删除目录及其中的所有文件 */
    public static boolean deleteDir(String path) {
        return !TextUtils.isEmpty(path) && deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. listFiles
        // returns null for an unreadable directory, and then only the directory itself is tried.
        // The results for the children are ignored.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // A file that is already gone counts as success, so deleting a missing path returns true.
        return file.delete() || !file.exists();
    }

    /** content:// 或 file:// 的 Uri 对应的文件路径，查不到时为 null */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider for the MediaStore DATA column and takes the first row. An
                // empty cursor falls through to null, and so does a query that throws a
                // RuntimeException; schemes other than file and content also give null.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** 上传后的文件 id 即文件内容的 md5（小写） */
    public static String toFileId(String md5) {
        // Trims, then lowercases with Locale.US so the result does not depend on the device
        // locale; null gives "".
        return md5 == null ? "" : md5.trim().toLowerCase(Locale.US);
    }
}
