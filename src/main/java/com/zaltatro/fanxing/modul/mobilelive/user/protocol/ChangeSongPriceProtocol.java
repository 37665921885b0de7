/*
 * Posts new prices for chosen songs of the star in a room; the map of song hash to price travels
 * as JSON text inside the body.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sets the prices of some of the star's songs (song hash to price).
 */
public class ChangeSongPriceProtocol extends BaseRequestProtocol {

    public ChangeSongPriceProtocol(Context context) {
        super(context);
    }

    public void requestChangeSongs(long starKugouId, long roomId, Map<String, Integer> prices, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("starKugouId", starKugouId);
            params.put("roomId", roomId);
            // The map becomes nested JSON text rather than an object, e.g. hash h1 at price 5
            // makes prices the string {"h1":5}.
            params.put("prices", new JSONObject(prices).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/song/star/price/change", params, callback);
    }
}
