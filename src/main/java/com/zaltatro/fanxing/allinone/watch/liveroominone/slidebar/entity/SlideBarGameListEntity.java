package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 侧边栏-游戏列表（SlideBarProtocol.loadGameList 的结果）
 */
public class SlideBarGameListEntity implements BaseResponse {
}
