package com.zaltatro.fanxing.allinone.watch.liveroominone.callback;

/**
 * 标记接口，无方法。
 */
public interface RoomMarker {
}
