/*
 * Keeps one FALiveRoomBehaviorRecorder for the process. Each record call updates it and logs its
 * toString summary, and toJson2 serializes that same instance with Gson.
 */
package com.zaltatro.fanxing.base.behavior

import com.google.gson.Gson
import com.zaltatro.fanxing.allinone.common.base.Logger

/**
 * 用户行为记录工具
 */
object BehaviorRecorder {

    private var recorder: FALiveRoomBehaviorRecorder = FALiveRoomBehaviorRecorder()

    fun record(value: Any) {
        recorder.updateState(value)
        logState()
    }

    /**
     * An argument typed Int picks this overload and sets liveRoomType instead of calling
     * updateState.
     */
    fun record(value: Int) {
        recorder.liveRoomType = value
        logState()
    }

    private fun logState() {
        Logger.log("FABehaviourRecorder", getSummary())
    }

    /**
     * 返回当前记录的行为总结
     */
    fun getSummary(): String {
        return recorder.toString()
    }

    /**
     * 返回当前记录行为的JSON
     */
    fun toJson2(): String {
        var gson = Gson()
        var str = gson.toJson(recorder)
        return str
    }

}
