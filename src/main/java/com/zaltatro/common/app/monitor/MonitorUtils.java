/*
 * Wraps debug logging and two file operations for the monitor code. A read or copy failure is
 * logged under the shared tag and becomes a null or false result instead of an exception. Both
 * file methods open their streams inside try and close them in finally, so streams are released
 * whether the loop ends normally or by an IOException.
 */
package com.zaltatro.common.app.monitor;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * File and log helpers of the monitor.
 */
public class MonitorUtils {
    /**
     * Default tag for the one-argument log, and so for every failure message written by this
     * class.
     */
    private static final String TAG = "zlx_monitor";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * The whole file as text, or null when it cannot be read.
     */
    public static String readFile(String path) {
        BufferedReader reader = null;
        try {
            // Decodes the bytes explicitly as UTF-8 instead of with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // A newline goes only between lines, so a file "a\nb\n" yields "a\nb" with no
                // trailing newline. An empty file yields "" rather than null.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            log("read " + path + " failed: " + e);
            return null;
        } finally {
            // reader is still null when the FileInputStream constructor failed, for example on a
            // missing file, and then there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Copies src over dest, creating dest's folder; false when anything fails.
     */
    public static boolean copyFile(String src, String dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File destFile = new File(dest);
            File parent = destFile.getParentFile();
            // A failed mkdirs returns before any stream is opened. The finally block then passes
            // two nulls to closeQuietly, which skips them.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing dest, so an earlier file there is replaced
            // rather than appended to.
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. Only the bytes actually read are written from the
            // 8 KB buffer, so the last partial chunk is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            log("copy " + src + " to " + dest + " failed: " + e);
            return false;
        } finally {
            closeQuietly(in);
            // Each stream is closed in its own call, and closeQuietly swallows the exception, so a
            // failure closing in still lets out be closed.
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
