package com.zaltatro.fanxing.allinone.watch.liveroominone.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * Description: 演出直播间开关配置
 */
data class ShowRoomSwitchEntity(var switchInfos: List<SwitchInfo>) : BaseResponse
