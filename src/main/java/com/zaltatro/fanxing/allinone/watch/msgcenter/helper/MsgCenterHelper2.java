package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

/**
 * 会话列表能展示哪些消息：本版本认识的消息类型（{@link IMsgType}）与聊天类型（{@link IChatType}），
 * 以及用 tips 文案代替正文展示的通知类消息
 */
public class MsgCenterHelper2 {

    private MsgCenterHelper2() {
    }

    public static boolean isSupportMsgType(int msgType) {
        switch (msgType) {
            case IMsgType.MSG_TYPE_TEXT:
            case IMsgType.MSG_TYPE_IMG:
            case IMsgType.MSG_TYPE_VIDEO:
            case IMsgType.MSG_TYPE_VOICE:
            case IMsgType.MSG_TYPE_OFFICIAL_MSG:
            case IMsgType.MSG_TYPE_ENTER_ROOM:
            case IMsgType.MSG_TYPE_FARM_GAME_MSG:
            case IMsgType.MSG_TYPE_IMAGE_TEXT_MSG:
            case IMsgType.MSG_TYPE_GIFT_MSG:
            case IMsgType.MSG_TYPE_PROMOTE_MSG:
            case IMsgType.MSG_TYPE_COW_GAME_MSG:
            case IMsgType.MSG_TYPE_NOTICE_MSG:
            case IMsgType.MSG_TYPE_PARTY_ROOM_MSG:
            case IMsgType.MSG_TYPE_BOTTLE_MSG:
            case IMsgType.MSG_TYPE_VOICE_CALL_SHARE_MSG:
            case IMsgType.MSG_TYPE_VOICE_CALL_RECORD_MSG:
            case IMsgType.MSG_TYPE_VOICE_CALL_MATCH_RECORD_MSG:
            case IMsgType.MSG_TYPE_MP_INVITE_MSG:
            case IMsgType.MSG_TYPE_MP_NOTIFY_MSG:
            case IMsgType.MSG_TYPE_SLOT_MACHINE_MSG:
            case IMsgType.MSG_TYPE_MATCH_MP_INVITE_MSG:
            case IMsgType.MSG_TYPE_MATCH_MP_NOTIFY_MSG:
            case IMsgType.MSG_TYPE_FOLLOWING_MSG:
            case IMsgType.MSG_TYPE_LIMIT_GIFT_ASSIST:
                return true;
            default:
                return false;
        }
    }

    public static boolean isSupportChatType(int chatType) {
        return chatType == IChatType.CHAT_TYPE_PRIVATE;
    }

    public static boolean isTipsMsgType(int msgType) {
        return msgType == IMsgType.MSG_TYPE_NOTICE_MSG
                || msgType == IMsgType.MSG_TYPE_MP_NOTIFY_MSG
                || msgType == IMsgType.MSG_TYPE_MATCH_MP_NOTIFY_MSG;
    }
}
