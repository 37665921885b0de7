/*
 * Holds starKugouId, the isFollowStar flag, roomId and starNickName, each defaulting to zero or an
 * empty string.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardUserBaseBO : BaseResponse {

    var starKugouId = 0L

    var isFollowStar = 0

    var roomId = 0

    var starNickName = ""
}
