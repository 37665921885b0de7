package com.zaltatro.fanxing.allinone.watch.liveroominone.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * Description: 房间状态的开关配置
 */
data class SwitchInfo(
    /**
     * 开关备注信息
     */
    var des: String = "",
    var programId: Int = 0,
    var roomId: Int = 0,
    /**
     * 开关code
     */
    var switchKey: String = "",
    /**
     * 开关是否开启
     */
    var switchValue: Int = 0
) : BaseResponse
