/*
 * Sends a GET query for coupon layer configuration: a caller builds it with a Context, then calls
 * request() with the user's id, and the reply goes to the supplied callback.
 */
package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponLayerConfigRequest extends FxHttpRequest {
    public CouponLayerConfigRequest(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.COUPON_LAYER_CONFIG;
    }

    public void request(long kugouId, RequestCallback responseCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            // The type is fixed at 1, so callers cannot ask for another type through this method.
            params.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other coupon requests here, which post their parameters, this one sends them
        // with GET.
        requestGet("https://acshow.example/mfx-activity-infiltrate/coupon/layer/config", params, responseCallback);
    }
}
