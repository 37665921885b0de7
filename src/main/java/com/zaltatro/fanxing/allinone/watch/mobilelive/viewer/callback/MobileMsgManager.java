/*
 * Links the chat list with its host in both directions. The host offers resetChatState, which the
 * list calls when needed. The two nested listeners carry messages the list passes back: one method
 * per special message kind, and one for enter-room messages.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback;

import com.zaltatro.fanxing.allinone.watch.common.socket.entity.EnterRoomMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.entity.FansChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;

/**
 * 管理公屏消息的宿主（公屏代理）：公屏列表在需要时请它重置状态，并把特殊消息交回给它。
 */
public interface MobileMsgManager {

    /** 公屏回到初始状态（清空排队中的消息与滚动状态） */
    void resetChatState();

    /** 需要宿主处理的公屏消息 */
    interface MessageListener {
        void onStarCardGameMsg(StarCardGameMsg starCardGameMsg);

        void onGameVideoSystemMsg(GameVideoSystemMsg gameVideoSystemMsg);

        void onFansChatMsg(FansChatMsg msg);
    }

    /** 进房消息交给宿主 */
    interface Callback {
        void onEnterRoomMsg(EnterRoomMsg enterRoomMsg);
    }
}
