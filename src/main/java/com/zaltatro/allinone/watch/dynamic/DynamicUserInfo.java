package com.zaltatro.allinone.watch.dynamic;

import android.os.Message;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;

/**
 * 个人主页：当前展示的用户，以及页面上各个子模块共用的消息分发。
 */
public interface DynamicUserInfo extends DynamicMsgHandler {

    /**
     * Handles a message sent by one of the page's parts; returns whether it was consumed.
     */
    boolean handleMessage(Message msg);

    UserEntity getUserInfo();

    boolean isSelf();

    int getJumpSource();

    void refreshFollowState();

    RoomStarsInfo getStarsInfo();

    /** The kind of page shown: how it was opened (its jump source). */
    default int getType() {
        return getJumpSource();
    }

    /** How the page was opened (1: from a chat, 4: from the square's pickup): its jump source. */
    default int getEnterType() {
        return getJumpSource();
    }

    /** The source that the page's dialogs are told (1: from a chat). */
    @Override
    default int getSourceType() {
        return getJumpSource();
    }

    /** The room of the shown user that a report made from the page is about. */
    default RoomStarsInfo getReportScene() {
        return getStarsInfo();
    }

    /** Asks the page to refresh (message 3): the user while not loaded yet, else the current tab. */
    default void reload() {
        handleMessage(Message.obtain(null, 3));
    }
}
