/*
 * Side bar settings from the server: the style switch, how long the new mark shows, and the column
 * titles.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 侧边栏配置
 */
public class SlideBarConfigEntity implements BaseResponse {
    /**
     * 是否使用新样式
     */
    public boolean useNewStyles;
    /**
     * 活动开始后显示 new 标记的秒数
     */
    public long showHotTime;
    /**
     * 各栏目的标题，为空时用默认标题
     */
    public String activityBannerName = "";
    /**
     * These follow the same rule: empty means the default title.
     */
    public String gameBannerName = "";
    public String recommendBannerName = "";
}
