package com.zaltatro.fanxing.allinone.watch.songsquare.choosesong;

import android.app.Dialog;

import com.zaltatro.fanxing.allinone.watch.coupon.entity.CouponEntity2;

/**
 * The pay step of a song reward: the dialog where the price and coupon are picked, whose choices
 * go to the PayListener.
 */
public class PayPresenter {

    public interface PayListener {
        /** The reward is paid at the price, with the coupon when one was picked. */
        void onPayConfirm(int headlinePrice, CouponEntity2 selectedCoupon);

        /** The page asks how many stars may take a reward for a song ordered songTimes times. */
        void requestRecommendCount(int songTimes);

        void onPayOptionChanged(int headlinePrice, CouponEntity2 selectedCoupon, String text, int value);
    }

    private Dialog dialog;
    private int maxCount;

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The most stars the reward may be offered to. */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void release() {
        hideDialog();
        dialog = null;
    }
}
