package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * The follow-back helper's name for a {@link ShowMoreTabTipsEvent}: the tips queue shows the tip.
 */
public class MoreTabTipsEvent extends ShowMoreTabTipsEvent {

    public MoreTabTipsEvent(MoreTabTipsDelegate.TipsInfo tips) {
        super(tips);
    }
}
