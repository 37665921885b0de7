/*
 * Posts a gift coupon list query scoped to one user and one room, sending both ids as a JSON body
 * and passing the reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCouponListRequest extends FxHttpRequest {
    public GiftCouponListRequest(Context context) {
        super(context);
        // setNeedBaseUrl is turned off in each coupon request shown, and each of them passes a
        // complete address to its request call.
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.GIFT_COUPON_LIST;
    }

    public void request(long kugouId, long roomId, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://acshow.example/mfx-activity-infiltrate/mobile/coupon/giftCouponList", params, callback);
    }
}
