/*
 * Reports a notice being shown or hidden, with its action string and type.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

public interface RoomNoticeView extends RoomViewDelegate {
    void onNoticeShown(boolean shown, String action, int type);
}
