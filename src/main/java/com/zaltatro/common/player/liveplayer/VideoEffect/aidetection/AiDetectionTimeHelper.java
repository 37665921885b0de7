package com.zaltatro.common.player.liveplayer.VideoEffect.aidetection;

import android.os.SystemClock;

import com.zaltatro.fanxing.allinone.base.fastream.service.request.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.watch.stream.protocal.ServerTimeProtocol;

/**
 * Keeps the server's clock for the AI detection of the video effects: requestServerTime() asks the
 * server for its time and keeps the offset to the device's clock.
 */
public class AiDetectionTimeHelper {
    private static final AiDetectionTimeHelper INSTANCE = new AiDetectionTimeHelper();

    private volatile long serverTime;
    private volatile long elapsedAtServerTime;
    private volatile boolean requesting;

    public static AiDetectionTimeHelper getInstance() {
        return INSTANCE;
    }

    public void requestServerTime() {
        if (requesting) {
            return;
        }
        requesting = true;
        final long sentAt = SystemClock.elapsedRealtime();
        new ServerTimeProtocol(AppFacade.getApplication()).requestServerTime(new RequestCallbacks.ServerTime.Callback() {
            @Override
            public void onServerTime(long time) {
                // Half the round trip is taken as the time the answer was on its way back.
                long now = SystemClock.elapsedRealtime();
                serverTime = time + (now - sentAt) / 2;
                elapsedAtServerTime = now;
                requesting = false;
            }

            @Override
            public void onFail(Integer code, String message) {
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }
        });
    }
}
