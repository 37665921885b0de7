package com.qq.e.comm.plugin.velen.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Files of the velen cache. Under the cache root: PRIMARY_CACHE_NAME holds the downloaded page
 * configs, SECONDARY_CACHE_NAME the assets without a bid, a directory per bid the assets of that
 * bid, and "temp" the downloads in progress. Assets are named by the md5 of their content.
 */
public class VelenFileUtils {
    public static final String PRIMARY_CACHE_NAME = "page";
    public static final String SECONDARY_CACHE_NAME = "default";
    /** The bid that assets without one are reported under; they live in SECONDARY_CACHE_NAME. */
    public static final String DEFAULT_BID = SECONDARY_CACHE_NAME;
    private static final String TEMP_DIR_NAME = "temp";
    private static final String ROOT_DIR_NAME = "velen";

    public static File getCacheDirectory(Context context) {
        if (context == null) {
            return null;
        }
        return mkdirs(new File(context.getCacheDir(), ROOT_DIR_NAME));
    }

    public static File getCacheDir(File cacheDir, String name) {
        return mkdirs(new File(cacheDir, name));
    }

    public static File getPrimaryCacheDir(File cacheDir) {
        return getCacheDir(cacheDir, PRIMARY_CACHE_NAME);
    }

    public static File getSecondaryCacheDir(File cacheDir) {
        return getCacheDir(cacheDir, SECONDARY_CACHE_NAME);
    }

    /** Where page configs are downloaded to. */
    public static File getTargetDir(File cacheDir) {
        return getPrimaryCacheDir(cacheDir);
    }

    public static File getDefaultDir(File cacheDir) {
        return getSecondaryCacheDir(cacheDir);
    }

    public static File getBidDir(File cacheDir, String bid) {
        return getCacheDir(cacheDir, bid);
    }

    public static File getBidFile(File cacheDir, String bid, String md5) {
        return new File(getBidDir(cacheDir, bid), md5);
    }

    public static File getMd5File(File cacheDir, String md5) {
        return new File(getDefaultDir(cacheDir), md5);
    }

    public static File getTempDir(File cacheDir) {
        return getCacheDir(cacheDir, TEMP_DIR_NAME);
    }

    /** A page config's file in the page directory. */
    public static File getFileInDir(String name, File cacheDir) {
        return new File(getTargetDir(cacheDir), name);
    }

    /**
     * The file name of a page's config: "page_" and the md5 of its URL, so that pages of the same
     * name on different paths stay apart. Empty for an empty URL.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return "page_" + md5(url.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean isFileExists(File file) {
        return file != null && file.isFile();
    }

    /** The page's downloaded config as JSON, or null when it is missing or not JSON. */
    public static JSONObject readMappingJson(String url, File cacheDir) {
        String name = getFileName(url);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File file = getFileInDir(name, cacheDir);
        if (!isFileExists(file)) {
            return null;
        }
        try {
            return new JSONObject(readFileContent(file));
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFileContent(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            closeQuietly(in);
        }
    }

    /** A stream with nothing to read is not served. */
    public static boolean isStreamReadable(InputStream stream) {
        try {
            return stream != null && stream.available() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** Total size in bytes of the files under dir. */
    public static long getSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0L;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0L;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Takes the file's lock without waiting; the lock goes with the stream's channel, so
     * releaseLock or closing the stream frees it.
     */
    public static boolean tryLock(FileOutputStream fos) {
        if (fos == null) {
            return false;
        }
        try {
            FileLock lock = fos.getChannel().tryLock();
            return lock != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void releaseLock(FileOutputStream fos) {
        closeQuietly((OutputStream) fos);
    }

    /**
     * A file named by an md5 (32 hex digits) must have that content md5; any other name carries no
     * checksum and passes.
     */
    public static boolean checkMd5(String fileName, File file) {
        if (fileName == null || !fileName.matches("[0-9a-fA-F]{32}")) {
            return true;
        }
        if (!isFileExists(file)) {
            return false;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return fileName.equalsIgnoreCase(toHex(digest.digest()));
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(InputStream stream) {
        close(stream);
    }

    public static void closeQuietly(OutputStream stream) {
        close(stream);
    }

    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing left to do with a stream that fails to close
        }
    }

    private static File mkdirs(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String md5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
