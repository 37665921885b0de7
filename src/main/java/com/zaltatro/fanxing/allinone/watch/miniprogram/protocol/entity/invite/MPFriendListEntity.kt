/*
 * Data class that wraps a single list of MPUserInfoEntity records.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPFriendListEntity(
    val friendList: List<MPUserInfoEntity>
) : BaseResponse
