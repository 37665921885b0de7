package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/**
 * The room's top offset (LiveRoomConfig.getTopOffset) changed; the views placed under it follow.
 */
public class TopOffsetChangedEvent {
}
