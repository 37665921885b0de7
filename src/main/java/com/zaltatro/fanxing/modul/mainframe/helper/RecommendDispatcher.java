package com.zaltatro.fanxing.modul.mainframe.helper;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallOfficialRecommendListEntity;

/**
 * Hands an official recommendation that came on to its list on the main thread, unless it is
 * released first (a newer one replaced it).
 */
public class RecommendDispatcher {

    public interface Callback {
        void onUpdated(LiveHallOfficialRecommendListEntity entity);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean released;

    public void dispatch(final LiveHallOfficialRecommendListEntity entity, final Callback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && callback != null) {
                    callback.onUpdated(entity);
                }
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
