/*
 * Posts one user's id and one star's id to ask for the little guard detail. The answer is read
 * with GuardDetailProtocol.answerTo, so status, error and server-time handling match the guard
 * detail query. The typed overload adapts its callback and calls the BeanFanCallback one.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.guard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.protocol.BeanFanProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小守护详情：某用户对某主播的小守护状态与到期时间（LittleGuardDetailEntity）。
 */
public class LittleGuardDetailProtocol extends BaseRequestProtocol {

    public LittleGuardDetailProtocol(Context context) {
        super(context);
    }

    public <T> void requestDetail(boolean cache, long kugouId, long starKugouId, BeanFanProtocol.ResultCallback<T> callback) {
        requestDetail(cache, kugouId, starKugouId, BeanFanProtocol.adapt(callback));
    }

    public void requestDetail(boolean cache, long kugouId, long starKugouId, BeanFanCallback callback) {
        // Unlike the guard detail query, the user id comes from the caller, not from the login
        // params.
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("starKugouId", starKugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/fxsdk/littleguard/detail", params, GuardDetailProtocol.answerTo(callback));
    }
}
