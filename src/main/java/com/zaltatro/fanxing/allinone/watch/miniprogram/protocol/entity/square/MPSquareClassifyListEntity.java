/*
 * The banner and the tab list; both are null until set, so a missing banner reads as null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import java.util.List;

/**
 * 广场标签接口的结果：横幅与游戏分类标签
 */
public class MPSquareClassifyListEntity {
    public MPSquareBannerEntity banner;

    public List<MPSquareClassifyItem> tabList;
}
