/*
 * Carries one question to show, with its ids, timing values and options; each option may hold a
 * second question with its own options.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import java.util.ArrayList

class AnswerContentEntity : BaseResponse {
    var popUpType = 0

    var researchType = 0

    var triggerType = 0

    var starCategoryId: String = ""

    var question: String = ""

    var questionId: String = ""

    var options: List<QuestionOption>? = ArrayList()

    var showTime: Long = 0

    var delayShowTime: Long = 0

    class QuestionOption : BaseResponse {
        var linkUrl: String = ""

        var pictureUrl: String = ""

        var answerId: String = ""

        var option: String? = ""

        var jumpType = 0

        var secondPopUpQuestion: String? = ""

        /**
         * Uses the same QuestionOption type as the parent list, so options can nest to any depth.
         */
        var secondPopUpOptions: List<QuestionOption>? = ArrayList()

        var secondPopupMode = false
    }
}
