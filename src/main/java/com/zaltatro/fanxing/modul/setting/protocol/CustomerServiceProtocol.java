/*
 * Queries customer service information for a user with a GET request. The user id is its only
 * parameter, and the response goes to the given NetCallback.
 */
package com.zaltatro.fanxing.modul.setting.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxServiceKeys;

import org.json.JSONException;
import org.json.JSONObject;

//获得客服信息
public class CustomerServiceProtocol extends BaseHttpProtocol {

    public CustomerServiceProtocol(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxServiceKeys.PROCEDURE;
    }

    private static final String url = "https://service.liveapp.example/ccs/customerService/query.jsonp";

    /**
     * The id is put in a JSON object that the base class's requestGet uses as the request
     * parameters.
     */
    public void queryCustomerService(long kugouId, NetCallback callback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("kugouId", kugouId);

        } catch (JSONException e) {
            // A failed put is only printed, and the GET is still sent, possibly without the id.
            e.printStackTrace();
        }
        super.requestGet(url, jSONObject, callback);
    }

}
