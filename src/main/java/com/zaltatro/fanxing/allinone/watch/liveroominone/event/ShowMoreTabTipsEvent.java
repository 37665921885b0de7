/*
 * Base tip request: TipShowEvent, ShowTipsEvent, MoreTipsEvent and MoreTabTipsEvent extend it and
 * only pass their tip to this constructor.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;

/**
 * 请求直播间的提示气泡队列（MoreTabTipsDelegate）显示一条提示。
 */
public class ShowMoreTabTipsEvent {
    public final MoreTabTipsDelegate.TipsInfo tips;

    public ShowMoreTabTipsEvent(MoreTabTipsDelegate.TipsInfo tips) {
        this.tips = tips;
    }
}
