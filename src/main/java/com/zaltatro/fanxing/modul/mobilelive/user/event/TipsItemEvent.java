/*
 * Carries one MobileLiveBottomTabTipsDelegate.TipsItem in a public field, set by the constructor
 * and still mutable afterwards.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.event;

import com.zaltatro.fanxing.modul.mobilelive.viewer.ui.MobileLiveBottomTabTipsDelegate;

public class TipsItemEvent {
    public TipsItemEvent(MobileLiveBottomTabTipsDelegate.TipsItem tipsItem) {
        this.tipsItem = tipsItem;
    }

    public MobileLiveBottomTabTipsDelegate.TipsItem tipsItem;

}
