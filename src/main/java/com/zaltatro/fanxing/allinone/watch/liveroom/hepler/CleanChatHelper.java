package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * 直播间“隐藏公聊区”开关：观众在普通的单人直播间里才能隐藏或恢复公聊区。
 */
public class CleanChatHelper {

    private CleanChatHelper() {
    }

    /** 当前房间是否能使用隐藏公聊区 */
    public static boolean isAvailable() {
        return LiveRoomConfig.isEnabled() && !LiveRoomConfig.isAnchorMode()
                && LiveRoomConfig.isSingleRoom() && ClearScreenHelper.isPlainRoomState();
    }
}
