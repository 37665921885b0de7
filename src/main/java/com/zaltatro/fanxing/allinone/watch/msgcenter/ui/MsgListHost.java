package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.BaseMsgCenterEntity;

/**
 * The page that hosts the message center's list: a tapped row goes to it, and it tells the list
 * where chats are opened from, whether rows may be swiped and whether another page covers it.
 */
public interface MsgListHost {
    void onMessageEntityClick(BaseMsgCenterEntity msg);

    int getJumpSource();

    boolean isSwipeEnabled();

    boolean isTopVisible();
}
