/*
 * Posts a request that ignores a song order. The JSON body carries the user id, app id and session
 * token, plus the room id and order id. It is sent through BaseProtocol, which passes the outcome
 * to the given NetworkCallback. Unlike the accept request it has no isFirst field.
 */
package com.zaltatro.fanxing.modul.mobilelive.songorder;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忽略点歌订单请求
 * 
 */
public class IgnoreOrderRequest extends BaseProtocol {

    public IgnoreOrderRequest(Context context) {
        super(context);
        setEnabled(false);
    }

    public void ignoreOrder(long starKugouId, String orderId, NetworkCallback subscriber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", LoginUser.getUserId());
            jsonObject.put("appid", AppConstants.APP_ID);
            jsonObject.put("token", UserSession.getToken());

            // The value passed as starKugouId is sent under the roomId key.
            jsonObject.put("roomId", starKugouId);
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            // A JSON error is only printed, and the body is still posted with whatever keys were
            // added before it.
            e.printStackTrace();
        }
        post("https://live.service.example/vodcenter/songorder/ignoreOrder", jsonObject, subscriber);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.songOrderIgnore;
    }

}
