/*
 * Data class for one listed user where only inviteStatus is var; it is part of equals and
 * hashCode, so changing it changes how the record compares.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.invite

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class MPUserInfoEntity(
    val openId: String,
    val kugouId: String,
    val nickName: String,
    val userLogo: String,
    val online: Int,
    var inviteStatus: Int,
    val mystic: Int
) : BaseResponse
