package com.zaltatro.fanxing.allinone.watch.msgcenter.chat;

import android.content.Context;

import com.zaltatro.fanxing.enterproxy.Source;

/**
 * 私信入口：房间里的网页等发来的私信动作，转成打开私信页。
 */
public class MsgBus {

    private MsgBus() {
    }

    /**
     * 收到用户的礼物：打开和他的私信页（kugouId 无效时不打开），来源记为进房来源。
     */
    public static void onReceiveGift(Context context, long kugouId, String nickName, Source source) {
        ChatLauncher.startChat(context, source != null ? source.getValue() : 0, kugouId, nickName, "", 0, 0, 0);
    }
}
