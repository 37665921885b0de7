/*
 * Response body for the auto-guess query and switch requests.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class AutoGuessStateEntity : BaseResponse {
    public var autoGuess = false
}
