package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * Asks the room's "more" tab to show a tip.
 */
public class MoreTipsEvent {
    public MoreTabTipsDelegate.TipsInfo tipsInfo;

    public MoreTipsEvent(MoreTabTipsDelegate.TipsInfo tipsInfo) {
        this.tipsInfo = tipsInfo;
    }
}
