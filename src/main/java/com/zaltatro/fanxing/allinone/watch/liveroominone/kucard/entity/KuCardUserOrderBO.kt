/*
 * Carries cardType, star and room ids, the follow flag, both nicknames and a message, all zero or
 * empty by default.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardUserOrderBO : BaseResponse {
    var cardType = 0
    var starKugouId = 0L
    var isFollowStar = 0
    var roomId = 0
    var starNickName = ""
    var userNickName = ""
    var message = ""

}
