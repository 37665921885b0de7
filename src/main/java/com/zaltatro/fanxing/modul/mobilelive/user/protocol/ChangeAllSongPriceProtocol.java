/*
 * Posts one price for all the star's songs in a room, sending the star's id, the price and the
 * room id as a JSON body.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets one price for all of the star's songs.
 */
public class ChangeAllSongPriceProtocol extends BaseRequestProtocol {

    public ChangeAllSongPriceProtocol(Context context) {
        super(context);
    }

    public void requestChangeAll(long starKugouId, int price, long roomId, NetworkCallback callback) {
        JSONObject params = new JSONObject();
        // A failing put is only printed, and the post still goes out with the keys put so far.
        try {
            params.put("starKugouId", starKugouId);
            params.put("price", price);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/song/star/price/changeAll", params, callback);
    }
}
