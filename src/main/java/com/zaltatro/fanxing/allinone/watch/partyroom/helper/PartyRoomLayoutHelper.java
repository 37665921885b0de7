package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * 派对房的布局：在线配置打开时麦位区为固定 360dp 的方块，否则与屏幕同宽。
 */
public class PartyRoomLayoutHelper {

    private PartyRoomLayoutHelper() {
    }

    public static boolean isSquareMode() {
        return ConfigProvider.getInt("party_room_square_layout", 0) == 1;
    }

    public static boolean isLargeLayout() {
        return isSquareMode();
    }

    public static boolean useFixedHeight() {
        return isSquareMode();
    }
}
