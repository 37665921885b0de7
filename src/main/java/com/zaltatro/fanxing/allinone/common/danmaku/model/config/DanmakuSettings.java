package com.zaltatro.fanxing.allinone.common.danmaku.model.config;

/**
 * The layout of a danmaku screen: the width the items scroll across (0: the view's width), the
 * height of one line and the number of lines.
 */
public class DanmakuSettings {
    public int width;
    public int lineHeight;
    public int maxLines = 1;
}
