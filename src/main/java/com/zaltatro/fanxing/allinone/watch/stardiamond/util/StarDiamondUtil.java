package com.zaltatro.fanxing.allinone.watch.stardiamond.util;

/**
 * The user page's name for {@link StarDiamondUtils}.
 */
public class StarDiamondUtil {

    public static int getBirthTagRes(int birthType) {
        return StarDiamondUtils.getBorthIconRes(birthType);
    }
}
