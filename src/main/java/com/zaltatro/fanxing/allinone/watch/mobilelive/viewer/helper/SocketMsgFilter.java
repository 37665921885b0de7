package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.text.TextUtils;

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
}
