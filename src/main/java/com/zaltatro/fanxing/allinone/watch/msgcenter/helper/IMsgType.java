/*
 * Source-only annotation grouping int message-type codes. The values are out of numeric order and
 * leave gaps (3, 6, 9, 19 and 26 are unused), so check every existing constant before adding one
 * to avoid a clash.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * -999999 and -1 are the only negative codes; every other code lies between 0 and 28.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IMsgType {
    // 文本
    int MSG_TYPE_TEXT = 0;

    // 图片
    int MSG_TYPE_IMG = 1;

    // 视频
    int MSG_TYPE_VIDEO = 2;

    // 官方消息
    int MSG_TYPE_OFFICIAL_MSG = 5;

    // 语音
    int MSG_TYPE_VOICE = 4;

    // 第一条消息
    int MSG_TYPE_FIRST_WARN = -999999;

    // 未知消息
    int MSG_TYPE_UNKNOW = -1;

    // 进场通知
    int MSG_TYPE_ENTER_ROOM = 7;

    // 农场游戏消息
    int MSG_TYPE_FARM_GAME_MSG = 8;

    // 送礼消息
    int MSG_TYPE_GIFT_MSG = 11;

    /** 图文消息 */
    int MSG_TYPE_IMAGE_TEXT_MSG = 10;

    // 关注消息
    int MSG_TYPE_FOLLOWING_MSG = 27;

    int MSG_TYPE_PROMOTE_MSG = 12;

    // 牛牛游戏通知
    int MSG_TYPE_COW_GAME_MSG = 13;

    // 其他通知
    int MSG_TYPE_NOTICE_MSG = 14;

    int MSG_TYPE_PARTY_ROOM_MSG = 15;

    // 情感瓶
    int MSG_TYPE_BOTTLE_MSG = 16;

    int MSG_TYPE_VOICE_CALL_SHARE_MSG = 17;

    /**
     * 语音通话记录消息
     */
    int MSG_TYPE_VOICE_CALL_RECORD_MSG = 18;

    /**
     * 语音通话匹配记录消息
     */
    int MSG_TYPE_VOICE_CALL_MATCH_RECORD_MSG = 20;

    int MSG_TYPE_MP_INVITE_MSG = 21;

    int MSG_TYPE_MP_NOTIFY_MSG = 22;
    int MSG_TYPE_MATCH_MP_INVITE_MSG = 24;
    int MSG_TYPE_MATCH_MP_NOTIFY_MSG = 25;

    int MSG_TYPE_LIMIT_GIFT_ASSIST = 28;
    /**
     * 23 is declared after 28, the largest code, so the numeric order breaks here too.
     */
    int MSG_TYPE_SLOT_MACHINE_MSG = 23;
}
