/*
 * Issues a GET for the coupon list with the base class's login parameters and hands the response
 * text to the given StringResponseCallback.
 */
package com.zaltatro.fanxing.core.modul.recharge.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.callback.StringResponseCallback;

/**
 * 当前用户可用于充值的代金券列表；地址由配置 api.fx.recharge.coupon.get_list_m 下发（未下发时用 PATH），
 * 回调拿到代金券的 JSON 数组文本
 */
public class CouponListRequest extends FxHttpRequest {

    /** 未下发地址时，本应用服务地址上的路径 */
    static final String PATH = "/recharge/coupon/get_list";

    public CouponListRequest(Context context) {
        super(context);
    }

    @Override
    protected FxConfigKey getConfigKey() {
        // This override names the configured endpoint key for the request; PATH is passed
        // separately to requestGet.
        return FxUrlKeys.couponListM;
    }

    public void requestCouponList(StringResponseCallback callback) {
        requestGet(PATH, getLoginParams(), callback);
    }
}
