/*
 * Counts down a fixed duration, calling onTick about every interval with the time left and
 * onFinish once the deadline passes. start fixes a deadline on the elapsed-realtime clock and
 * posts a message. Each handled message ticks and reposts itself, and cancel sets a flag and
 * removes pending messages; all three share state under the object's lock.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时器
 */
public abstract class CountdownTimer {

    private final long totalMillis;
    private final long intervalMillis;
    private long deadlineMillis;
    private boolean cancelled = false;

    /**
     * @param totalMillis    总共的倒计时间
     * @param intervalMillis 步进
     */
    public CountdownTimer(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.intervalMillis = intervalMillis;
    }

    /**
     * 停掉
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeMessages(MSG);
    }

    /**
     * 跑起来
     */
    public synchronized final CountdownTimer start() {
        cancelled = false;
        // A zero or negative total calls onFinish at once on the caller's thread, with no tick.
        if (totalMillis <= 0) {
            onFinish();
            return this;
        }
        deadlineMillis = SystemClock.elapsedRealtime() + totalMillis;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    /**
     * 每次间隔调用 onTick
     *
     * @param millisUntilFinished 剩余时间
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 完成
     */
    public abstract void onFinish();


    private static final int MSG = 1;

    // handles counting down
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                // Checked under the lock, so a message handled after cancel does nothing.
                if (cancelled) {
                    return;
                }
                final long millisLeft = deadlineMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // For example, interval 1000 and an onTick taking 2500 ms give delay -1500,
                    // which the loop below raises to 500.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + intervalMillis - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += intervalMillis;

                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
