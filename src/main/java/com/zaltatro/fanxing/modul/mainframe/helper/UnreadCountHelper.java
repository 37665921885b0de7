package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgBadgeHelper;

/**
 * The older me tab's name for {@link MsgBadgeHelper}: the private messages' unread count.
 */
public class UnreadCountHelper {

    public static MsgBadgeHelper getInstance(Context context) {
        return MsgBadgeHelper.getInstance();
    }
}
