/*
 * Keeps a record of each uncaught exception on disk before the process goes down. The constructor
 * captures whatever handler was the default at that moment. uncaughtException saves the trace
 * first, then passes the same thread and exception on to that handler.
 */
package com.zaltatro.ums.agent.crash;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;

/**
 * Default uncaught-exception handler of the UMS agent: writes the stack trace to
 * files/ums_crash/crash_<time>.log, then hands the crash to the handler that was the default when
 * this one was made (so the process still dies as before).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UmsCrashHandler";
    static final String DIR_NAME = "ums_crash";

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving, even an Error, is only logged, so the crash still reaches the
        // previous handler.
        try {
            save(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "cannot save crash", t);
        }
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void save(Thread thread, Throwable ex) throws IOException {
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), DIR_NAME);
        // If the folder cannot be created, the crash is not written.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("thread: " + (thread == null ? "?" : thread.getName()));
        ex.printStackTrace(pw);
        pw.flush();
        // The name carries the time in milliseconds, so two crashes in the same millisecond share
        // one name and the later one replaces the earlier.
        FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + System.currentTimeMillis() + ".log"));
        try {
            out.write(sw.toString().getBytes(Charset.forName("UTF-8")));
        } finally {
            out.close();
        }
    }
}
