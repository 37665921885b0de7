/*
 * Mutable data class for one business entry (name, code, state) that is returned as a
 * BaseResponse, with hand-written equality and hashing over the same three fields.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class GameBizItem(var bizName: String = "", var bizCode: Int = 0,
                       var state: String = "1")
    : BaseResponse {

    // Equality requires the exact same runtime class, not just a GameBizItem instance
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GameBizItem

        if (bizName != other.bizName) return false
        if (bizCode != other.bizCode) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // The fields are folded with factor 31, so bizCode enters the result multiplied by 31 and
        // equal items always hash equally.
        var result = bizName.hashCode()
        result = 31 * result + bizCode
        result = 31 * result + state.hashCode()
        return result
    }
}
