/*
 * Measures network delay away from the main thread. start runs measure on a ThreadHelper worker
 * and then posts the result to the main thread. The result is delivered there only if stop has not
 * been called meanwhile. running is volatile because the worker reads it between samples while the
 * main thread writes it. The static helpers turn a delay into a level and a score.
 */
package com.zaltatro.fanxing.modul.playlist.grouping;

import android.net.Uri;

import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络延时监控：对服务端地址做几次TCP连接，取平均耗时（毫秒）作为网络延时，异步回调。
 * 连接全部失败时延时为-1。
 */
public class NetDelayMonitor {

    public interface NetDelayCallback {
        void onNetDelay(String key, float netDelay);
    }

    private final int sampleCount;
    private final int timeoutMs;
    private volatile boolean running;

    /**
     * @param sampleCount 每次测量的连接次数
     * @param timeoutSeconds 每次连接的超时（秒）
     */
    public NetDelayMonitor(int sampleCount, int timeoutSeconds) {
        // Values below 1 are raised to 1; (0, 0) gives one sample with a 1000 ms timeout.
        this.sampleCount = Math.max(1, sampleCount);
        this.timeoutMs = Math.max(1, timeoutSeconds) * 1000;
    }

    public void start(final String key, final NetDelayCallback callback) {
        // A new start turns delivery back on, even after an earlier stop.
        running = true;
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                final float delay = measure();
                ThreadHelper.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a stop that comes after the measurement
                        // ended still drops the value.
                        if (running && callback != null) {
                            callback.onNetDelay(key, delay);
                        }
                    }
                });
            }
        });
    }

    /**
     * 停止后，进行中的测量结果不再回调
     */
    public void stop() {
        running = false;
    }

    public void release() {
        stop();
    }

    private float measure() {
        Uri base = Uri.parse(System.getProperty(HttpRequest.BASE_ADDRESS_PROPERTY, "http://127.0.0.1:8080"));
        String host = base.getHost();
        // getPort is -1 when the address names no port, so 443 is used for https and 80 for
        // anything else.
        int port = base.getPort() > 0 ? base.getPort() : ("https".equals(base.getScheme()) ? 443 : 80);
        long total = 0;
        int success = 0;
        // Stops sampling early once stop has been called.
        for (int i = 0; i < sampleCount && running; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(host, port), timeoutMs);
                // Only successful connections are timed; samples of 40 ms, a failure and 60 ms
                // give 100 / 2 = 50 ms.
                total += System.currentTimeMillis() - start;
                success++;
            } catch (Exception e) {
                // a failed connection is not counted
            }
        }
        // When every connection fails the result is -1, which gives level 0 and score 0.
        return success > 0 ? (float) total / success : -1f;
    }

    /**
     * 网络等级：0 不可用（测量失败），1 好（≤100ms），2 一般（≤300ms），3 差
     */
    public static int getNetStatusLevel(float netDelay) {
        if (netDelay < 0) {
            return 0;
        }
        // Boundaries are inclusive: 100 gives level 1, 100.5 gives 2, 300 gives 2.
        if (netDelay <= 100) {
            return 1;
        }
        if (netDelay <= 300) {
            return 2;
        }
        return 3;
    }

    /**
     * 网络分数 0-100：测量失败为0，每10ms延时扣1分。例如延时250ms得75分。
     */
    public static int getScore(float netDelay) {
        if (netDelay < 0) {
            return 0;
        }
        // The cast truncates, so 259 ms loses 25 points and scores 75; 1200 ms would give -20 and
        // is raised to 0.
        return Math.max(0, 100 - (int) (netDelay / 10));
    }
}
