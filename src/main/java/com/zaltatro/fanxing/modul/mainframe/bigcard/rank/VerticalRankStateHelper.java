package com.zaltatro.fanxing.modul.mainframe.bigcard.rank;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

/**
 * Whether the category list shows its vertical rank card, as the server's switch says.
 */
public class VerticalRankStateHelper {
    private static final VerticalRankStateHelper INSTANCE = new VerticalRankStateHelper();

    public static VerticalRankStateHelper getInstance() {
        return INSTANCE;
    }

    public boolean isVerticalRankEnabled() {
        return ConfigProvider.getInt("fx_vertical_rank_enable", 0) == 1;
    }
}
