/*
 * Holds a user's ids, fan and follow counts, logo URL and nickname as a BaseResponse.
 */
package com.zaltatro.fanxing.modul.mine.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MineUserBaseInfoEntity : BaseResponse {

    var mKugouId: Long? = 0L
    var mFansNum: Int = 0
    var mFollowNum: Int = 0
    var mUserId: Long = 0
    var mUserLogoUrl: String? = null
    var mUserNickname: String? = null
}
