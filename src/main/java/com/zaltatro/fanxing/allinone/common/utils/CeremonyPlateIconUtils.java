/*
 * Maps a plate level to a drawable. Any positive level gives the same icon; zero or a negative
 * level gives 0.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.R;

/**
 * 典礼铭牌图标：有铭牌（等级大于 0）时给出图标资源，否则为 0
 */
public class CeremonyPlateIconUtils {

    private CeremonyPlateIconUtils() {
    }

    public static int getIconRes(int level) {
        return level > 0 ? R.drawable.fa_icon_ceremony_2020 : 0;
    }
}
