/*
 * Plain data for one mini-program game on a card; both fields start as "" rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 列表卡片上主播正在玩的小程序游戏：游戏标题与图标。
 */
public class MPListGameStateItemEntity implements BaseResponse {
    public String appTitle = "";
    public String appLogo = "";
}
