/*
 * Posts a query for a user's coupon count of one coupon type and routes the reply to the callback;
 * its config key comes from ApiPaths, not ApiConfigKeys as in the other coupon requests.
 */
package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCouponNumRequest extends FxHttpRequest {
    public PersonalCouponNumRequest(Context context) {
        super(context);
        setNeedBaseUrl(false);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return ApiPaths.PERSONAL_COUPON_NUM;
    }

    public void request(long kugouId, int couponType, RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            // The key is spelled coupontype, matching CouponListRequest, so both requests send the
            // type under the same name.
            params.put("coupontype", couponType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("https://acshow.example/mfx-activity-infiltrate/mobile/coupon/personalCouponNum", params, callback);
    }
}
