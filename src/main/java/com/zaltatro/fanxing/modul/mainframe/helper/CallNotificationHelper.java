/*
 * Looks up and forgets the notification id kept for a call's connectId, in a static map that any
 * thread may read.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** 语音通话邀请的通知栏通知：按通话的 connectId 记下通知的 id，通话页面打开时据此关掉通知 */
public class CallNotificationHelper {

    private static final Map<Long, Integer> NOTIFICATION_IDS = new ConcurrentHashMap<>();

    private CallNotificationHelper() {
    }

    /** connectId 的通知 id，没有时为 0 */
    public static int getNotificationId(long connectId) {
        Integer id = NOTIFICATION_IDS.get(connectId);
        return id != null ? id : 0;
    }

    public static void removeNotificationId(long connectId) {
        // Removing a connectId that has no entry does nothing, and getNotificationId then returns
        // 0.
        NOTIFICATION_IDS.remove(connectId);
    }
}
