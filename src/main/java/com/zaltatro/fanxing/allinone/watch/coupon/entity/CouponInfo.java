package com.zaltatro.fanxing.allinone.watch.coupon.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A song coupon picked on the coupon page: its config id, its number and the coins it is worth.
 */
public class CouponInfo {
    public String configId = "";
    public String couponNo = "";
    public String coin = "";

    /** The coupon in the page's answer ({"couponConfigId", "couponNo", "coin"}), or null. */
    public static CouponInfo parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            CouponInfo info = new CouponInfo();
            info.configId = object.optString("couponConfigId", "");
            info.couponNo = object.optString("couponNo", "");
            info.coin = object.optString("coin", "");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
