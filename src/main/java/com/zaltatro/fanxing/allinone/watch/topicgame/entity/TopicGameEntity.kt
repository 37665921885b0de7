/*
 * Holds a topic's question, options with vote totals, the user's option, and an answer that the
 * views treat as absent when it is empty.
 */
package com.zaltatro.fanxing.allinone.watch.topicgame.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class TopicGameEntity(
    val topicId: String,
    val cateType: Int,
    val question: String?,
    val img: String?,
    val starKugouId: Long,
    var optionOne: String?,
    var optionTwo: String?,
    var totalOne: Int,
    var totalTwo: Int,
    var userOption: Int,
    var answer: String?
) : BaseResponse
