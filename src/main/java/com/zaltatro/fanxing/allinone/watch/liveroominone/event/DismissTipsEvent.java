package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/**
 * The name the joy menu dismisses tips under; MoreTabTipsDelegate receives it as a
 * {@link DismissMoreTabTipsEvent}.
 */
public class DismissTipsEvent extends DismissMoreTabTipsEvent {

    public DismissTipsEvent(int type) {
        super(type);
    }
}
