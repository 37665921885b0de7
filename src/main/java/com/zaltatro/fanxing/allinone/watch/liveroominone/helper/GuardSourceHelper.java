package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.enterproxy.Source;

/**
 * The source that the guard page is opened with: where the viewer entered the room from
 * ({@link LiveRoomConfig#getSource()}).
 */
public class GuardSourceHelper {

    private GuardSourceHelper() {
    }

    public static Source getSource() {
        return LiveRoomConfig.getSource();
    }
}
