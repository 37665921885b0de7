package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.Pair;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * Checks a chat message before the room sends it: the content itself, then the room's own limit.
 */
public class SocketMsgFilter {

    private SocketMsgFilter() {
    }

    /**
     * First is false when the content may not be sent; second is then the message to show.
     */
    public static Pair<Boolean, String> checkContent(Context context, boolean isStar, String content, String scope) {
        if (TextUtils.isEmpty(content) || content.trim().length() == 0) {
            return new Pair<>(false, "发送内容不能为空");
        }
        return new Pair<>(true, null);
    }

    /**
     * The message to show when the room's speaking limit keeps this viewer from chatting: a limit
     * (type above 0) asks for the rich level given as value. Null when the viewer may speak.
     */
    public static String checkSpeakLimit(Context context, int type, int value) {
        if (type <= 0 || value <= 0 || UserSession.getRichLevel() >= value) {
            return null;
        }
        return "财富等级达到" + value + "级才能发言";
    }

    /**
     * Cuts the input to maxLength characters and shows "count/maxLength" in countView; mode 1
     * counts the characters as they stand.
     */
    public static void updateInputCount(Context context, EditText editText, TextView countView, int maxLength, int mode) {
        Editable editable = editText.getText();
        if (editable.length() > maxLength) {
            editable.delete(maxLength, editable.length());
        }
        if (countView != null) {
            countView.setText(editable.length() + "/" + maxLength);
        }
    }

    /**
     * The message to show when the room does not take chat from this viewer, else null.
     */
    public static String checkRoomLimit(Context context, int roomId, int roomType) {
        if (roomId <= 0) {
            return "不在直播间，无法发言";
        }
        if (LiveRoomConfig.isRestrictedRoom()) {
            return "当前直播间已限制发言";
        }
        return null;
    }

    /** A chat line the chat does not show: no text, or one that risk control holds back (risk t 1). */
    public static boolean isFiltered(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg msg) {
        return msg == null || msg.content == null || TextUtils.isEmpty(msg.content.chatmsg)
                || (msg.risk != null && msg.risk.t == 1);
    }

    public static boolean shouldFilter(com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity entity) {
        return entity instanceof com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg
                && isFiltered((com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg) entity);
    }
}
