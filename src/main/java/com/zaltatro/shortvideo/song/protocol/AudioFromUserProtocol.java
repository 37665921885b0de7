/*
 * Sends one audio id to a fixed endpoint through BaseProtocol.sendRequest and passes the caller's
 * callback on for the response.
 */
package com.zaltatro.shortvideo.song.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioFromUserProtocol extends BaseProtocol {
    public AudioFromUserProtocol(Context context) {
        super(context);
    }

    /**
     * JSONObject.put with a null value removes the key, so a null id sends an empty object.
     * setUseBaseUrl(false) is set on the protocol before sendRequest runs.
     */
    public void request(String str, NetworkCallback networkCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("audio_id", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setUseBaseUrl(false);
        super.sendRequest("http://shortvideo-api.example/mfx-shortvideo/audio/from-user", jSONObject, networkCallback);
    }
}
