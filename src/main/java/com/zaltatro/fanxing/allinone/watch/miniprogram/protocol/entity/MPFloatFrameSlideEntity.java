/*
 * One carousel page's id, image, title and subtitle, each defaulting to an empty string.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

/**
 * 悬浮挂件轮播的一页
 */
public class MPFloatFrameSlideEntity {
    public String slideId = "";

    public String image = "";

    public String title = "";

    public String subTitle = "";
}
