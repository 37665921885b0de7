package com.zaltatro.common.msgcenter.entity;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class MsgTagUtil {
    public static final String[] SYSTEM_TAGS = {"system", "gfmsys", "fxassi", "kassi", "game", "kulivenewfollow", "fxvideo_operation"};
    public static final String[] NOTIFY_TAGS = {"system", "fxfollow", "fxwaken", "xyffollow", "kulivenewfollow","fxdailytasklucky", "ktveventnotify", "gfm_notify","kliveroom","kphone", "fxvideo_operation"};
    private static Set<String> tagCache = new HashSet<>();
    private static String defaultPrefix = "gfm";

    /**
     * The smaller id always comes first, so both sides build the same tag. For example, (9, 4) and
     * (4, 9) both give "fxchat:4_9".
     */
    public static String buildChatTag( long myUuid, long toUuid) {
    	if(myUuid > toUuid) {
            return "fxchat:" + toUuid + "_" + myUuid;
        } else {
            return "fxchat:" + myUuid + "_" + toUuid;
        }
    }

    /**
     * Any tag that begins with "fxchat:" counts, including the bare prefix.
     */
    public static boolean isChatTag(String tag) {
    	return !TextUtils.isEmpty(tag) && (tag.equals("fxchat:") || tag.startsWith("fxchat:"));
    }

    public static boolean isOfflineTag(String tag){
        if(!TextUtils.isEmpty(tag)){
            return tag.equals("offline");
        }
        return false;
    }
}
