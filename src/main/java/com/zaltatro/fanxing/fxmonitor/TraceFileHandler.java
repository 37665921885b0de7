/*
 * Copies each trace passed to handle into a folder under getFilesDir(), then prunes that folder by
 * modification time. Each copy is named with the current time before the original name, so two
 * traces with the same name do not overwrite each other. Nothing happens when the monitor has no
 * context or the trace is not an existing file. A failed copy leaves no partial file and skips
 * pruning.
 */
package com.zaltatro.fanxing.fxmonitor;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Keeps a copy of each ANR trace that the native monitor wrote, in the app's files folder, for a
 * later report. Only the newest MAX_TRACES copies are kept.
 */
class TraceFileHandler {
    private static final String DIR = "fx_monitor_traces";
    private static final int MAX_TRACES = 5;
    private static final TraceFileHandler instance = new TraceFileHandler();

    static TraceFileHandler getInstance() {
        return instance;
    }

    private TraceFileHandler() {
    }

    /**
     * synchronized so that two traces handled at once cannot interleave one copy with the other's
     * prune.
     */
    synchronized void handle(File trace) {
        Context context = MonitorContext.getContext();
        if (context == null || trace == null || !trace.isFile()) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            MonitorContext.log("TraceFileHandler cannot create " + dir);
            return;
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + trace.getName());
        try {
            copy(trace, target);
        } catch (IOException e) {
            MonitorContext.log("TraceFileHandler copy failed " + e);
            target.delete();
            return;
        }
        prune(dir);
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The output is closed before the input, and each close runs even when the copy
                // throws.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static void prune(File dir) {
        File[] files = dir.listFiles();
        if (files == null || files.length <= MAX_TRACES) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Files are oldest first after the sort, so with 7 files and MAX_TRACES 5 the first 2 are
        // deleted.
        for (int i = 0; i < files.length - MAX_TRACES; i++) {
            files[i].delete();
        }
    }
}
