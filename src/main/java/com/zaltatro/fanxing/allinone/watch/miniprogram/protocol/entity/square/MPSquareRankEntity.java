package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * 广场游戏信息的应答
 */
public class MPSquareRankEntity implements BaseResponse {
}
