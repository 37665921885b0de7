package com.zaltatro.fanxing.allinone.watch.liveroom.event;

/**
 * 观众参与了房间里的抢星币。
 */
public class GrabEvent {
}
