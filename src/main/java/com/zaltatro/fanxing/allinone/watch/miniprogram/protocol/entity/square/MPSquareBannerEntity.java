/*
 * Two public strings, the image and its link, both empty by default.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

/**
 * 广场顶部横幅：图片与点击后打开的地址
 */
public class MPSquareBannerEntity {
    public String img = "";

    public String link = "";
}
