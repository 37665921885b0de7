/*
 * Process-wide timer that, while running, posts RoomTimerEvent(1) on EventBus2 every 140 ms and
 * RoomTimerEvent(4) every 90 ms; release posts RoomTimerEvent(3). startTimer runs only when
 * enabled, not paused and not already running. setEnabled and setPaused only store flags; neither
 * one starts or stops a running timer.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.RoomTimerEvent;

/**
 * 房间计时器
 *
 */
public class RoomTimerManager {
    private static RoomTimerManager instance;

    private boolean paused = false;
    private boolean enabled = false;

    TimerHandler handler = null;

    boolean running = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public static synchronized RoomTimerManager getInstance() {
        if (instance == null) {
            instance = new RoomTimerManager();
        }
        return instance;
    }

    public void startTimer() {

        if (running) {
            return;
        }

        if (paused) {
            return;
        }

        if (!enabled) {
            return;
        }

        running = true;

        if (handler == null) {
            handler = new TimerHandler();
        }
        // Drops leftover messages so that a restart never leaves two loops of the same kind; the
        // first events then fire after 140 ms and 90 ms.
        handler.removeCallbacksAndMessages(null);

        handler.sendEmptyMessageDelayed(1, 140);

        handler.sendEmptyMessageDelayed(2, 90);

    }

    public void stopTimer() {
        running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Unlike stopTimer, this also clears both flags, so startTimer does nothing until
     * setEnabled(true) is called again.
     */
    public void release() {
        running = false;
        enabled = false;
        paused = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus2.getDefault().post(new RoomTimerEvent(3));
    }

    public static class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each message schedules the next one before posting, so the loop continues until
                // removeCallbacksAndMessages clears the queue.
                sendEmptyMessageDelayed(1, 140);
                EventBus2.getDefault().post(new RoomTimerEvent(1));
            } else if (msg.what == 2) {
                sendEmptyMessageDelayed(2, 90);
                EventBus2.getDefault().post(new RoomTimerEvent(4));
            }
        }
    }

}
