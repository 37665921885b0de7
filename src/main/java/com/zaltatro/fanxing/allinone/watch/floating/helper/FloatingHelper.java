package com.zaltatro.fanxing.allinone.watch.floating.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The message line of a floating window that plays no live (the local player): the side that plays
 * (its play states, 20516) and the window's business (20517, resume) send their messages through it,
 * and the callback that the window set takes them on the main thread.
 */
public class FloatingHelper {

    public interface Callback {
        void handleMessage(Message message);
    }

    private static final FloatingHelper INSTANCE = new FloatingHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback callback;

    public static FloatingHelper getInstance() {
        return INSTANCE;
    }

    private FloatingHelper() {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void sendMessage(final Message message) {
        if (message == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Callback target = callback;
                if (target != null) {
                    target.handleMessage(message);
                }
            }
        });
    }

    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
