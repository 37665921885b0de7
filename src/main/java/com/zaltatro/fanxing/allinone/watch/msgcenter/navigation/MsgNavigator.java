package com.zaltatro.fanxing.allinone.watch.msgcenter.navigation;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgBoxEntity;

/**
 * 从消息盒子的一行打开和对方的私信页：对方 id 取 getTargetId，没有时取 getUid；来源记为行的类型
 */
public class MsgNavigator {

    private MsgNavigator() {
    }

    public static void open(Context context, MsgBoxEntity box) {
        if (box == null) {
            return;
        }
        long kugouId = box.getTargetId() > 0 ? box.getTargetId() : box.getUid();
        ChatLauncher.startChat(context, 0, kugouId, box.getNickNameTitle(), box.getAvatarUrl(),
                box.getRoomId(), box.getEntityType(), 0);
    }
}
