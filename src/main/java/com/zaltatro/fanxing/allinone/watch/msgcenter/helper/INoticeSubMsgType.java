/*
 * Source-only annotation grouping int subtype codes, each named in its own comment; -1 marks
 * unknown and the rest run from 1 to 20, with 9 unused.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declared out of numeric order (17 sits before 10, and 20 before 19 and 18), so scan the whole
 * list before adding a value.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface INoticeSubMsgType {
    // 未知消息
    int MSG_SUB_TYPE_UNKNOW = -1;

    // 等级变化通知
    int MSG_SUB_TYPE_LEVEL_CHANGE = 1;

    // 关注通知
    int MSG_SUB_TYPE_FOLLOW = 2;

    // 语音通话请求
    int MSG_SUB_TYPE_VOICE_CALL_REQUEST = 3;

    // 语音通话取消
    int MSG_SUB_TYPE_VOICE_CALL_CANCEL = 4;

    // 语音通话接通
    int MSG_SUB_TYPE_VOICE_CALL_CONNECT = 5;

    // 语音通话拒绝
    int MSG_SUB_TYPE_VOICE_CALL_REFUSE = 6;

    // 语音通话金币不足
    int MSG_SUB_TYPE_VOICE_CALL_COIN_LACK = 7;

    // 语音通话结束
    int MSG_SUB_TYPE_VOICE_CALL_END = 8;

    // 语音通话送爱心
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_GIVE_HEART = 17;

    // 语音通话匹配接通
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_CONNECT = 10;

    // 语音通话匹配结束
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_END = 11;

    // 语音通话匹配中
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_ING = 12;

    // 语音通话匹配取消
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_CANCEL = 13;

    // 语音通话匹配成功
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_SUCCESS = 14;

    // 语音通话匹配时间错误
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_TIME_ERROR = 15;

    // 语音通话匹配成功，调用匹配成功接口时报错了
    int MSG_SUB_TYPE_VOICE_CALL_MATCH_SUCCESS_REQUEST_ERROR = 16;

    // 接收酷狗卡
    int MSG_SUB_TYPE_RECEIVE_KU_CARD = 20;

    //广场消息首次聊天通知
    int MSG_SUB_TYPE_SQUARE_FIRST_MSG = 19;
    //广场视频打招呼消息
    int MSG_SUB_TYPE_SQUARE_VIDEO_SAY_HI = 18;
}
