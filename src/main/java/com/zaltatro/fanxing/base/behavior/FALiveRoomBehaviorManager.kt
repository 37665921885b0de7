/*
 * Holds one shared recorder of live-room modes; each update changes it and then logs its
 * data-class text, which describe returns and toJson3 renders through Gson.
 */
package com.zaltatro.fanxing.base.behavior

import com.google.gson.Gson
import com.zaltatro.fanxing.allinone.common.base.Logger

object FALiveRoomBehaviorManager {

    private val liveRoomBehaviorRecorder = FALiveRoomBehaviorRecorder()

    /**
     * A value of an unrecognised type leaves the recorder unchanged, but its state is still
     * logged.
     */
    fun updateState(value: Any) {
        liveRoomBehaviorRecorder.updateState(value)
        logState()
    }

    fun updateRoomType(type: Int) {
        liveRoomBehaviorRecorder.liveRoomType = type
        logState()
    }

    private fun logState() {
        Logger.log("FABehaviourRecorder", describe())
    }

    fun describe() : String {
        return liveRoomBehaviorRecorder.toString()
    }

    fun toJson3() : String {
        val gson = Gson()
        return gson.toJson(this.liveRoomBehaviorRecorder)
    }

}
