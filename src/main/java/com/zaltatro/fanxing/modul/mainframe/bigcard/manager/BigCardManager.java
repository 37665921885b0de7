package com.zaltatro.fanxing.modul.mainframe.bigcard.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.modul.mainframe.bigcard.manager.event.BigCardEvent;

import de.greenrobot.event.EventBus;

/**
 * Keeps the big cards of the live lists (their rank and PK cards) fresh: once initialised, and
 * while the live page is resumed, a BigCardEvent is posted every REFRESH_INTERVAL ms, on which
 * the lists reload those cards.
 */
public class BigCardManager {
    private static final long REFRESH_INTERVAL = 60 * 1000L;
    private static BigCardManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private boolean running;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                EventBus.getDefault().post(new BigCardEvent());
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public static synchronized BigCardManager getInstance() {
        if (instance == null) {
            instance = new BigCardManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void resume() {
        if (context == null || running) {
            return;
        }
        running = true;
        handler.postDelayed(refreshTask, REFRESH_INTERVAL);
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(refreshTask);
    }

    public void release() {
        pause();
        context = null;
    }
}
