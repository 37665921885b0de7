package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.allinone.watch.dynamic.card.GiftPanel;
import com.zaltatro.allinone.watch.dynamic.event.KeyTimeEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * Sends gifts to a dynamic through its gift panel, and tells the page each time a gift went out
 * (with the dynamic's new gift count).
 */
public class GiftDelegate {

    public interface OnGiftSentListener {
        void onGiftSent(String dynamicId, int giftCount);
    }

    private GiftPanel giftPanel;
    private OnGiftSentListener listener;
    private String dynamicId;

    public GiftDelegate(Activity activity) {
        giftPanel = new GiftPanel(activity);
        EventBus2.getDefault().register(this);
    }

    public void setOnGiftSentListener(OnGiftSentListener listener) {
        this.listener = listener;
    }

    /** dialogType: the entry that opened the panel. */
    public void showGiftDialog(int dialogType, String dynamicId, DynamicsDetailEntity.StarInfo starInfo) {
        if (giftPanel == null) {
            return;
        }
        this.dynamicId = dynamicId;
        giftPanel.show(dialogType, dynamicId, 0L, starInfo, null);
    }

    /** The panel posts the dynamic's gift count after each gift it sent. */
    public void onEventMainThread(KeyTimeEvent event) {
        if (listener != null && event != null && !TextUtils.isEmpty(dynamicId) && dynamicId.equals(event.key)) {
            listener.onGiftSent(dynamicId, (int) event.time);
        }
    }

    public void release() {
        EventBus2.getDefault().unregister(this);
        if (giftPanel != null) {
            giftPanel.onDestroy();
            giftPanel = null;
        }
        listener = null;
    }
}
