package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity;

/**
 * "更多"菜单的引导：guideText 显示 showTime 秒。
 */
public class BottomMenuGuideInfo {
    public String guideText;
    public int showTime;
}
