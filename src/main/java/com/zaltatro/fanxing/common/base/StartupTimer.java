/*
 * Logs named startup checkpoints to logcat, each with a wall-clock timestamp and the milliseconds
 * since the previous checkpoint. markAppEnd also logs the total time since markAppStart. All state
 * is static, so every caller's marks form one sequence.
 */
package com.zaltatro.fanxing.common.base;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class StartupTimer {

    private static long startTime;
    private static long endTime;
    private static Map<String, String> timings = new LinkedHashMap<>();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    private static volatile long lastTime = 0;

    public static void markAppStart() {
        startTime = System.currentTimeMillis();
        log("app start", startTime);
    }

    public static void markAppEnd() {
        endTime = System.currentTimeMillis();
        log("app end", endTime);
        // startTime is 0 if markAppStart was never called, so the total then equals the end
        // timestamp itself.
        Log.d("StartLog ", "============ start coast " + (endTime - startTime) + "=============");
    }

    public static void mark(String mark) {
        log(mark, System.currentTimeMillis());
    }

    private static void log(String mark, long time) {
        try {
            String date = dateFormat.format(new Date(time));
            // The first checkpoint logs a cost of 0. After that each shows the gap: a start at
            // 1000 followed by a mark at 1250 logs 250.
            if (lastTime == 0) {
                lastTime = time;
            }
            Log.d("StartLog ", mark + " : " + date + "   , cost " + (time - lastTime));
            lastTime = time;
        } catch (Exception e) {
            Log.d("StartLog error =", e.toString());
        }
    }
}
