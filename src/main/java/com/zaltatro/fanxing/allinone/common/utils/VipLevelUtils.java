package com.zaltatro.fanxing.allinone.common.utils;

/**
 * VIP 与星级图标工具的另一个名字，与 RankIconUtils 相同
 */
public class VipLevelUtils extends RankIconUtils {

    private VipLevelUtils() {
    }
}
