package com.zaltatro.fanxing.core.protocol.live;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.PlayStatusEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the live state of a star (by user id), parsed into a PlayStatusEntity. The answer is
 * {"status":1,"data":{...}}, or a refusal with "errorcode" and "msg".
 */
public class PlayStatusProtocol extends CoreProtocol {

    public PlayStatusProtocol(Context context) {
        super(context, false, true);
    }

    public void request(long userId, final RequestCallback<PlayStatusEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestData(false, false, "/mfx/live/play/status", params, callback,
                data -> callback.onSuccess(parseData(data, PlayStatusEntity.class)));
    }

    public void requestPlayStatus(long userId, RequestCallback<PlayStatusEntity> callback) {
        request(userId, callback);
    }
}
