/*
 * Reports a message id to the server. sendMid puts the id, a fixed type of 1 and the device UUID
 * from DisplayUtils into a JSON body. It sends that body to the URL configured under
 * SEND_MESSAGE_MID, and the result goes to the StatusCallback.
 */
package com.zaltatro.fanxing.core.protocol.usercard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.NetCallbacks.StatusCallback;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向服务器发送messageId
 */
public class SendMidProtocol extends BaseProtocol {

    public SendMidProtocol(Context context) {
        super(context);
    }

    public void sendMid(String messageId, StatusCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", messageId);
            jsonObject.put("type", 1);
            jsonObject.put("uuid", DisplayUtils.getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The silent flag is set to false before every send, which overrides any earlier
        // setSilent(true) on this instance.
        setSilent(false);
        super.request(ConfigManager.getInstance().getConfig(HttpParams2.SEND_MESSAGE_MID),jsonObject, callback);
    }


}
