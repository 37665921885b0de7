/*
 * Adds nothing to its parent: the constructor only hands the tip up, so the inherited tips field
 * carries it unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * 底部栏请求显示一条提示的名字；直播间的提示队列（MoreTabTipsDelegate）把它当作
 * {@link ShowMoreTabTipsEvent} 收下。
 */
public class TipShowEvent extends ShowMoreTabTipsEvent {

    public TipShowEvent(MoreTabTipsDelegate.TipsInfo info) {
        super(info);
    }
}
