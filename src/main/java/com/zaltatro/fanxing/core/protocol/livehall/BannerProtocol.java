package com.zaltatro.fanxing.core.protocol.livehall;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONObject;

/**
 * The home list's banners (the configuration's banner index address, else PATH on the base
 * address); the callback gets the data as text, a JSON array of banners or "{}".
 */
public class BannerProtocol extends LiveHallProtocol {
    private static final String PATH = "/mfanxing/room/banner_index_v2";

    public BannerProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.roomBannerIndexV2;
    }

    public void request(final NetworkCallback callback) {
        send(PATH, new JSONObject(), callback, new DataHandler() {
            @Override
            public void onData(String data) {
                callback.onSuccess(data);
            }
        });
    }
}
