/*
 * Resolves the app's storage and cache folders and deletes files or folder trees. getRoot prefers
 * the external files folder when shared storage is mounted and otherwise uses internal files, and
 * getCacheRoot does the same for the cache. getDirectory and getCacheDir add a child name and
 * create the folder on demand. getDir, getSubDirectory, getStorageDir, getFileDir and
 * getExternalDir all delegate to getDirectory, so for the same name they return the same folder.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用的存储目录与删除：目录都在应用的外部文件目录下（不可用时在内部文件目录下），取用时建好
 */
public class FileDeleteUtils {

    protected FileDeleteUtils() {
    }

    /** 应用存储的根目录 */
    public static File getRoot(Context context) {
        File root = null;
        // getExternalFilesDir can still return null while storage is mounted, which the null check
        // below covers.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }

    public static String getRootPath(Context context) {
        return getRoot(context).getAbsolutePath();
    }

    public static String getCacheRoot(Context context) {
        File cache = context.getExternalCacheDir();
        // Uses the external cache when the platform returns one, else the internal cache; unlike
        // getRoot, the mounted state is not checked.
        return (cache != null ? cache : context.getCacheDir()).getAbsolutePath();
    }

    public static String getCacheRootPath(Context context) {
        return getCacheRoot(context);
    }

    /** 根目录下名为 name 的子目录 */
    public static File getDirectory(Context context, String name) {
        // A null name becomes the empty string and yields the root itself. The result of mkdirs is
        // not checked, so the returned folder may be missing if creation failed.
        File dir = new File(getRoot(context), name == null ? "" : name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDir(Context context, String name) {
        return getDirectory(context, name);
    }

    public static File getSubDirectory(Context context, String name) {
        return getDirectory(context, name);
    }

    public static File getStorageDir(Context context, String name) {
        return getDirectory(context, name);
    }

    public static File getFileDir(Context context, String name) {
        return getDirectory(context, name);
    }

    public static File getExternalDir(Context context, String name) {
        return getDirectory(context, name);
    }

    /** 存储根目录：external 为 true 时优先用外部存储 */
    public static String getStoragePath(Context context, boolean external) {
        // With external false this skips the mounted check and returns the internal files folder
        // even when external storage is available.
        return external ? getRootPath(context) : context.getFilesDir().getAbsolutePath();
    }

    public static String getStoragePath(Context context, String name) {
        return getDirectory(context, name).getAbsolutePath();
    }

    /** 缓存目录下名为 name 的子目录 */
    public static File getCacheDir(Context context, String name) {
        // Same rules as getDirectory, but under the cache root; a null name gives the cache root.
        File dir = new File(getCacheRoot(context), name == null ? "" : name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getDiskFile(Context context, String name) {
        // Nothing is created here, and the name is passed straight to the File constructor.
        return new File(getRoot(context), name);
    }

    /** 删除文件或整个目录 */
    public static boolean delete(File file) {
        // A null or missing file counts as already gone and returns true.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The children's results are ignored; if any of them stays, the folder's own
                    // delete below fails and false is returned.
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        // A null path returns false, whereas delete with a null File returns true.
        return path != null && delete(new File(path));
    }
}
