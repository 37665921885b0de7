/*
 * Requests room information for a room id and type with a GET. The path passed is empty and
 * getConfigKey supplies the roomInfo entry. The callback is typed as RequestCallback of any type,
 * so how the reply is parsed depends on the callback the caller passes.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInfoRequest extends BaseRequestProtocol {
    public RoomInfoRequest(Context context) {
        super(context);
    }

    public void requestRoomInfo(int roomId, int roomType, RequestCallback<?> callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("roomId", roomId);
            // Both ids are sent as ints under their parameter names; no range is checked here.
            params.put("roomType", roomType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // the url comes from the config key
        super.requestGet("", params, callback);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.roomInfo;
    }
}
