/*
 * Callbacks a list page gets from its host: the tab type, whether another screen covers it, and
 * item clicks.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

public interface MsgItemListener {
    int getTabType();

    boolean isOverlayShowing();

    void onMsgItemClick(MsgBoxEntity msgBoxEntity);
}
