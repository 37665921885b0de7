package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 微游戏广场配置的应答
 */
public class MPSquareConfigEntity implements BaseResponse {
}
