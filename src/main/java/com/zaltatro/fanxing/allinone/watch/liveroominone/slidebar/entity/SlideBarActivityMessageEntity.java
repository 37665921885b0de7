package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

/**
 * 侧边栏-消息中心里的一条活动消息：活动本身（打开方式同活动）加上消息的图片与文案
 */
public class SlideBarActivityMessageEntity extends SlideBarActivityEntity {
    /**
     * 消息图片
     */
    public String newsPic = "";
    /**
     * 消息背景图
     */
    public String newsBgPic = "";
    /**
     * 消息内容
     */
    public String newsContext = "";
}
