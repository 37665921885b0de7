package com.zaltatro.fanxing.allinone;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.sdk.user.callback.BanStatusCallback;
import com.zaltatro.fanxing.allinone.user.protocol.BanStatusRequest;

import org.json.JSONObject;

/**
 * Checks of the all-in-one module that pages run before they show an account.
 */
public class AllInOneManager {

    private static volatile AllInOneManager instance;

    public static AllInOneManager getInstance() {
        if (instance == null) {
            synchronized (AllInOneManager.class) {
                if (instance == null) {
                    instance = new AllInOneManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server whether the account is banned; the callback hears the answer. A request that
     * gets no answer tells the callback nothing.
     */
    public void checkBanStatus(Context context, long kugouId, final BanStatusCallback callback) {
        if (kugouId <= 0 || callback == null) {
            return;
        }
        new BanStatusRequest(context).requestBanStatus(kugouId, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onResult(BanStatusRequest.isBanned(data));
            }
        });
    }
}
