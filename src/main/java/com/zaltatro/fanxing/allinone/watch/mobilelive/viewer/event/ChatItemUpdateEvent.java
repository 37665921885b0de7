/*
 * An event naming, by its socket entity, which chat row to redraw; the entity is fixed at
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/**
 * 公屏上的一行内容变了，只刷新这一行。
 */
public class ChatItemUpdateEvent {
    public final MobileSocketEntity data;

    public ChatItemUpdateEvent(MobileSocketEntity data) {
        this.data = data;
    }
}
