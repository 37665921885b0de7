/*
 * Socket message wrapper whose content can be reassigned and may be null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MPGameBossSocketEntity(
    var content: Content?
) : BaseResponse {
    /**
     * Carries a uri string and an optional MPGameBossEntity, which can also be null.
     */
    class Content(
        val uri: String,
        val rewardRoomChangeInfo: MPGameBossEntity?
    ) : BaseResponse
}
