/*
 * Fetches the star's PK winning streak in one room. The kugou id and room id go to the wins path
 * through CoreProtocol.requestData, and the answer's data object is passed back to the caller as
 * JSON text for the caller to read "wins" from.
 */
package com.zaltatro.fanxing.modul.mobilelive.artpk.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's current talent PK winning streak in the room: the answer's data as text, whose
 * "wins" the caller reads.
 */
public class PkWinsProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/artpk/wins";

    public PkWinsProtocol(Context context) {
        super(context);
    }

    /**
     * Both kugouId and roomId go into the body, so the streak that comes back belongs to that one
     * room.
     */
    public void requestWins(long kugouId, long roomId, final RequestCallback2 callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, true, PATH, params, callback, new DataHandler() {
            @Override
            public void onData(JSONObject data) {
                // No parsing happens here. A null data becomes "{}", so the caller still receives
                // text it can parse as JSON.
                callback.onSuccess(data != null ? data.toString() : "{}");
            }
        });
    }
}
