/*
 * Pairs a sing-support button message with whether the button is shown (true) or folded away
 * (false); both fields are final.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportButtonMsg;

/**
 * 唱歌助力按钮的显示与收起。
 */
public class SingSupportButtonEvent {
    public final MobileSingSupportButtonMsg msg;
    public final boolean show;

    public SingSupportButtonEvent(MobileSingSupportButtonMsg msg, boolean show) {
        this.msg = msg;
        this.show = show;
    }
}
