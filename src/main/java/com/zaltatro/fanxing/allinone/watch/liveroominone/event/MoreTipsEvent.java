package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * Asks the room's "more" tab to show a tip (web pages post it); MoreTabTipsDelegate receives it as
 * a {@link ShowMoreTabTipsEvent}.
 */
public class MoreTipsEvent extends ShowMoreTabTipsEvent {

    public MoreTipsEvent(MoreTabTipsDelegate.TipsInfo tipsInfo) {
        super(tipsInfo);
    }
}
