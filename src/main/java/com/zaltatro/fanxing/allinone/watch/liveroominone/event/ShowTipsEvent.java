package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * The name the joy menu posts a tip under; MoreTabTipsDelegate receives it as a
 * {@link ShowMoreTabTipsEvent}.
 */
public class ShowTipsEvent extends ShowMoreTabTipsEvent {

    public ShowTipsEvent(MoreTabTipsDelegate.TipsInfo tip) {
        super(tip);
    }
}
