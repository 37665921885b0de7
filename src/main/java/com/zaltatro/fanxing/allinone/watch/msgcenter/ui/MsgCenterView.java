/*
 * Contract a message-center view implements on top of ChatTab: user id, nickname and guest info,
 * type, readiness and showing state, count formatting and its window. It also provides calls to
 * load, refresh and resume data, report whether more exists, and show tips or messages.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.view.Window;

import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;

public interface MsgCenterView extends ChatTab {
    long getUserId();

    String getNickname();

    int getType();

    boolean isReady();

    boolean isShowing();

    @Override
    GuestUserInfo getGuestUserInfo();

    String formatCount(long count);

    Window getWindow2();

    void loadData();

    void showTip(String text, int type);

    void showMessage(String message);

    void refreshContent();

    boolean hasMore();

    void resumeRefresh();
}
