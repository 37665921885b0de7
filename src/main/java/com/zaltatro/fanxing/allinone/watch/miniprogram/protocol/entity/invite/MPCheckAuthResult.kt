/*
 * Data class carrying an Int auth, a Long expireTime, a resourceId and tips text.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPCheckAuthResult(
    val auth: Int,
    val expireTime: Long,
    val resourceId: String,
    val tips: String
) : BaseResponse
