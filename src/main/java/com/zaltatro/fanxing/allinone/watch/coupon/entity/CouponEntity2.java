package com.zaltatro.fanxing.allinone.watch.coupon.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A coupon picked on the coupon page for a song reward: config id, number and coins it is worth.
 */
public class CouponEntity2 {
    public String couponConfigId = "";
    public String couponNo = "";
    public String coin = "";

    /** The coupon in the page's answer ({"couponConfigId", "couponNo", "coin"}), or null. */
    public static CouponEntity2 parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            CouponEntity2 entity = new CouponEntity2();
            entity.couponConfigId = object.optString("couponConfigId", "");
            entity.couponNo = object.optString("couponNo", "");
            entity.coin = object.optString("coin", "");
            return entity;
        } catch (JSONException e) {
            return null;
        }
    }
}
