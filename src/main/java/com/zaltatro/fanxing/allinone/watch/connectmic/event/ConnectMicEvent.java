/*
 * A marker event whose single final flag is fixed true.
 */
package com.zaltatro.fanxing.allinone.watch.connectmic.event;

/**
 * 观众发起了连麦，底部菜单和点赞手势以这个名字收听；发出的是
 * {@link com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent}，同一件事。
 */
public class ConnectMicEvent {
    public final boolean connected = true;
}
