package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

/**
 * The gift panel of a full-screen dynamics card, opened from the card's gift entry. The panel is
 * built for the first activity that shows it and sends to the dynamic's star; the source type goes
 * with it as the entry. Nothing opens while the host page is not attached.
 */
public class GiftDelegate {

    private Fragment host;
    private int sourceType;
    private GiftPanel panel;

    public void setHost(Fragment host) {
        this.host = host;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void show(Activity activity, DynamicsDetailEntity.DynamicsItem item) {
        if (activity == null || item == null || (host != null && !host.isAdded())) {
            return;
        }
        if (panel == null) {
            panel = new GiftPanel(activity);
        }
        panel.show(sourceType, item.id, item.giftCnt, item.starInfo, item);
    }

    /** Message 17 (page and keyboard heights): the panel's own number input handles the keyboard. */
    public void onPlayStateChanged(int state, int position) {
    }

    public void release() {
        if (panel != null) {
            panel.dismiss();
            panel.onDestroy();
            panel = null;
        }
        host = null;
    }
}
