/*
 * Data class holding a user list with a Long cursor and an Int isNext value, compared by value.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPAudienceListEntity(
    val data: List<MPUserInfoEntity>,
    val cursor: Long,
    val isNext: Int
) : BaseResponse
