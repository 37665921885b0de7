/*
 * Two independent static checks: isEnabled reads an online config flag and isActive reads the
 * room's current mode, so a caller needing both must test each one.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/**
 * PK 与多人模式下视频区的布局：在线配置打开时（enabled）视频区按画面比例排，
 * 房间处在 PK 或多人模式时为 active。
 */
public class VideoLayoutHelper {

    private VideoLayoutHelper() {
    }

    public static boolean isEnabled() {
        // Only an exact value of 1 counts as on; a missing key gives the default 0, which is off.
        return ConfigProvider.getInt("video_layout_enabled", 0) == 1;
    }

    public static boolean isActive() {
        return LiveRoomConfig.isPk() || LiveRoomConfig.isMultiMode();
    }
}
