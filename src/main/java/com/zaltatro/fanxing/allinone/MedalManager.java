package com.zaltatro.fanxing.allinone;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.user.data.protocol.medal.MedalContainerProtocol;

/**
 * The live room's way to a user's medal wall: the {@link MedalContainerProtocol} request, made for
 * the room's activity.
 */
public class MedalManager {

    private static volatile MedalManager instance;

    public static MedalManager getInstance() {
        if (instance == null) {
            synchronized (MedalManager.class) {
                if (instance == null) {
                    instance = new MedalManager();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("rawtypes")
    public void requestMedals(Activity activity, long userId, RequestCallback callback) {
        new MedalContainerProtocol(activity).requestMedals(userId, callback);
    }
}
