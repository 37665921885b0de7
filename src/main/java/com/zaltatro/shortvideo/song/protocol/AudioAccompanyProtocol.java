/*
 * Builds a JSON body that names one audio item by id and hash. It then hands that body and the
 * caller's callback to the inherited executeRequest, which uses a fixed endpoint. JSON errors are
 * only printed, so the request is still sent with whatever keys were added.
 */
package com.zaltatro.shortvideo.song.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.shortvideo.song.protocol.SongBaseProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioAccompanyProtocol extends SongBaseProtocol {
    public AudioAccompanyProtocol(Context context) {
    }

    /**
     * str is sent as audio_id and str2 as hash. putOpt ignores null values, so a null id or hash
     * leaves that key out of the item.
     */
    public void requestAccompany(String str, String str2, NetworkCallback networkCallback) {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.putOpt("audio_id", str);
            jSONObject2.putOpt("hash", str2);
            jSONObject2.putOpt("filename", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single item is wrapped in a one-element array, giving the shape {first_row: 1, data:
        // [{audio_id, hash, filename}]}.
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(jSONObject2);
        try {
            jSONObject.putOpt("first_row", 1);
            jSONObject.putOpt("data", jSONArray);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Logs the full body before sending, so the exact payload can be seen in the log.
        Logger.log("AudioAccompanyProtocol", jSONObject.toString());
        super.executeRequest("http://music-service.example/v1/obbligato/audio", jSONObject, networkCallback);
    }
}
