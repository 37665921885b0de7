package com.zaltatro.fanxing.allinone.watch.category.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 实时信息里列表卡片左下角的图标。
 */
public class LeftBottomIconsEntity implements BaseResponse {
}
