package com.zaltatro.fanxing.allinone.watch.coupon.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.coupon.request.PersonalCouponNumRequest;

/**
 * The user's coupons of a type (2: song coupons): their count and tips, as the order pages ask
 * for them; the request is {@link PersonalCouponNumRequest}'s.
 */
public class CouponRequest extends PersonalCouponNumRequest {
    public CouponRequest(Context context) {
        super(context);
    }

    public void requestCoupons(long kugouId, int couponType, RequestCallback callback) {
        request(kugouId, couponType, callback);
    }
}
