package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;

/**
 * The main frame's live part: when the live features come back on it checks the gift animation
 * resources again.
 */
public class MainDelegate extends MessageFactory {

    public MainDelegate(Activity activity) {
        super(activity);
    }

    public void refresh() {
        if (isHostInvalid()) {
            return;
        }
        GiftAnimationManager.getInstance().checkResource();
    }
}
