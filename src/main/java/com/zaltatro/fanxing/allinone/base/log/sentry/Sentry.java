package com.zaltatro.fanxing.allinone.base.log.sentry;

import android.os.Process;

import com.zaltatro.fanxing.allinone.base.facore.utils.TaskExecutor;
import com.zaltatro.fanxing.allinone.base.log.agent.FALogAgent;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the app's recent log to the log server when a user reports a problem: the log lines of
 * this process, as text, one upload at a time.
 */
public class Sentry {

    private static final String UPLOAD_URL = "https://fx.log.service/sentry/upload";
    /** The most of the log that one upload sends: its newest lines. */
    private static final int MAX_LOG_CHARS = 512 * 1024;

    private static final Sentry INSTANCE = new Sentry();

    private final AtomicBoolean uploading = new AtomicBoolean(false);

    private Sentry() {
    }

    public static Sentry instance() {
        return INSTANCE;
    }

    /**
     * Reads the log and posts it on a worker thread; a call while an upload runs is dropped.
     */
    public void upload() {
        if (!uploading.compareAndSet(false, true)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String log = readLog();
                    if (log.length() > 0) {
                        new RequestAgent().url(UPLOAD_URL).post()
                                .contentType("text/plain; charset=utf-8")
                                .param("pid", Process.myPid())
                                .body(log)
                                .start();
                    }
                } finally {
                    uploading.set(false);
                }
            }
        });
    }

    private static String readLog() {
        StringBuilder out = new StringBuilder();
        java.lang.Process logcat = null;
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
                if (out.length() > 2 * MAX_LOG_CHARS) {
                    out.delete(0, out.length() - MAX_LOG_CHARS);
                }
            }
            reader.close();
        } catch (Exception e) {
            FALogAgent.logD("sentry", "Sentry", "log not readable: " + e);
        } finally {
            if (logcat != null) {
                logcat.destroy();
            }
        }
        if (out.length() > MAX_LOG_CHARS) {
            out.delete(0, out.length() - MAX_LOG_CHARS);
        }
        return out.toString();
    }
}
