package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * The message center's view of the signed-in user: login state, user id and the way to log in.
 */
public interface MsgUserHelper {

    boolean isLogin();

    long getUserId();

    void toLogin();
}
