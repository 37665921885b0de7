/*
 * An event that hands one chat interaction entity to its listeners; the final field fixes it at
 * construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatInteractSocketEntity;

/**
 * 一条公屏互动（与自己有关的付费或免费互动）。
 */
public class ChatInteractEvent {
    public final ChatInteractSocketEntity entity;

    public ChatInteractEvent(ChatInteractSocketEntity entity) {
        this.entity = entity;
    }
}
