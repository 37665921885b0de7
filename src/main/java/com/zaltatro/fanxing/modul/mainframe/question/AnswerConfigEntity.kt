/*
 * Carries the question entry's numeric settings and a star category id, defaulting to zero and
 * empty.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class AnswerConfigEntity : BaseResponse {
    var showTime = 0

    var recommendPageM = 0

    var recommendNumberN = 0

    var refreshCount = 0

    var stayTime = 0

    var researchTriggerType = 0

    var starCategoryId = ""
}
