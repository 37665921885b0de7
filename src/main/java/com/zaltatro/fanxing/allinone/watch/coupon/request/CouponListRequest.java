/*
 * Posts a query for a user's coupon list: request() packs the user id, an in-effect flag and a
 * coupon type into a JSON body and hands the reply to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListRequest extends FxHttpRequest {
    public CouponListRequest(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiConfigKeys.COUPON_LIST;
    }

    /**
     * needCurrentUsing is sent under the key isInEffect and couponType under coupontype, so
     * renaming either parameter leaves the keys the server receives unchanged.
     */
    public void request(long kugouId, int needCurrentUsing, int couponType, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("isInEffect", needCurrentUsing);
            params.put("coupontype", couponType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://acshow.example/mfx-activity-infiltrate/mobile/coupon/couponList", params, callback);
    }
}
