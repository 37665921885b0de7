package com.zaltatro.fanxing.allinone.watch.watchdog;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the main thread for a while: every interval it posts a tick to the main looper and, when
 * the tick runs late, counts the main thread as blocked for that long. On stop, the ticks sent, the
 * blocks seen and the longest one go to ApmReporter under the monitor's type.
 */
public class WatchdogMonitor {

    private final int type;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int interval = 16;
    private volatile boolean running;
    private Thread thread;
    private long startTime;
    private int ticks;
    private int blocks;
    private long maxBlock;

    public WatchdogMonitor(int type) {
        this.type = type;
    }

    /** How often the main thread is checked, in milliseconds; a tick later than that is a block. */
    public void setInterval(int interval) {
        this.interval = Math.max(interval, 1);
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        ticks = 0;
        blocks = 0;
        maxBlock = 0;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                watch();
            }
        }, "WatchdogMonitor-" + type);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        thread.interrupt();
        thread = null;
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("duration", SystemClock.uptimeMillis() - startTime);
        params.put("ticks", ticks);
        params.put("blocks", blocks);
        params.put("maxBlock", maxBlock);
        ApmReporter.report(params);
    }

    private void watch() {
        while (running) {
            final long posted = SystemClock.uptimeMillis();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onTick(SystemClock.uptimeMillis() - posted);
                }
            });
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized void onTick(long delay) {
        if (!running) {
            return;
        }
        ticks++;
        if (delay > interval) {
            blocks++;
            maxBlock = Math.max(maxBlock, delay);
        }
    }
}
