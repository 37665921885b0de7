package com.zaltatro.fanxing.allinone.watch.coupon.request;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * The tips and count of the user's coupons of a type (1: song reward coupons), as the reward page
 * asks for them; the request is {@link PersonalCouponNumRequest}'s.
 */
public class CouponService extends PersonalCouponNumRequest {
    public CouponService(Context context) {
        super(context);
    }

    public void requestTips(long kugouId, int couponType, RequestCallback callback) {
        request(kugouId, couponType, callback);
    }
}
