/*
 * Marker contract adding nothing beyond RoomViewDelegate's bindView and getDelegate.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomHostView extends RoomViewDelegate {
}
