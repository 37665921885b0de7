/*
 * Observer for game update messages, which ObserverHub forwards to it.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.os.Message;

/**
 * 游戏消息监听
 */
public interface GameMsgObserver extends GameObserver {

    void updateGameMsg(Message message);

}
