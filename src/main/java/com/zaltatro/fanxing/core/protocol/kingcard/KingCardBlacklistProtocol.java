package com.zaltatro.fanxing.core.protocol.kingcard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.ConfigManager;
import com.zaltatro.fanxing.core.protocol.usercard.SendMidProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The king card proxy's host blacklist: the device's id goes to the same address as
 * {@link SendMidProtocol}'s message id, and the answer is the blacklist, encrypted with the id's
 * hash and Base64-encoded.
 */
public class KingCardBlacklistProtocol extends SendMidProtocol {

    public KingCardBlacklistProtocol(Context context) {
        super(context);
    }

    public void request(String key, RequestCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", key);
            jsonObject.put("type", 1);
            jsonObject.put("uuid", DisplayUtils.getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setSilent(false);
        request(ConfigManager.getInstance().getConfig(HttpParams2.SEND_MESSAGE_MID), jsonObject, callback);
    }
}
