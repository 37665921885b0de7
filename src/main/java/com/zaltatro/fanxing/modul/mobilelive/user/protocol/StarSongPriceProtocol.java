package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's song price: the price now, the star's level and the highest price of that level
 * (the answer is a StarSongPriceEntity's JSON).
 */
public class StarSongPriceProtocol extends BaseRequestProtocol {

    public StarSongPriceProtocol(Context context) {
        super(context);
    }

    public void requestPriceInfo(long starKugouId, long roomId, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx/song/star/price/info", params, callback);
    }
}
