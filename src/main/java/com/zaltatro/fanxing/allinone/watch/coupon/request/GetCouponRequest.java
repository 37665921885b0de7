/*
 * Posts a claim for one coupon: request() puts the user id together with the coupon's grant id and
 * config id into one JSON body, and the outcome reaches the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCouponRequest extends FxHttpRequest {
    public GetCouponRequest(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.GET_COUPON;
    }

    /**
     * All three ids are sent exactly as given; nothing here checks that they are positive or that
     * the grant and config ids belong together.
     */
    public void request(long kugouId, long couponGrantId, long couponConfigId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        // JSONObject.put is declared to throw JSONException, so it has to be caught; if it fired,
        // the request would still go out with only the fields added before it.
        try {
            params.put("kugouId", kugouId);
            params.put("couponGrantId", couponGrantId);
            params.put("couponConfigId", couponConfigId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://acshow.example/mfx-activity-infiltrate/mobile/coupon/getCoupon", params, callback);
    }
}
