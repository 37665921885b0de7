/*
 * Fetches on/off switches for the current room, stores them in LiveRoomConfig and posts an
 * EmptyEvent so subscribers can read the new values. requestSwitchInfo sends the room id in a
 * POST. The callback applies the result only if its first entry has a positive room id equal to
 * the current room and no room switch is under way. Failures and network errors are ignored.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper

import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ShowRoomSwitchEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.EmptyEvent
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

object ProgramSwitchHelper {
    
    class SwitchInfoCallback : NetworkCallbacks.NetworkCallback<ShowRoomSwitchEntity>() {
        override fun onSuccess(entity: ShowRoomSwitchEntity?) = handleSwitchInfo(entity)
        override fun onFail(errorCode: Int?, errorMessage: String?) {}
        override fun onNetworkError() {}
        
        private fun handleSwitchInfo(entity: ShowRoomSwitchEntity?) {
            entity ?: return
            val switchInfos = entity.switchInfos
            if (switchInfos.isNullOrEmpty()) return
            // Only the first entry is checked against the room, but every entry is then applied.
            val switchInfo = switchInfos[0]
            if (switchInfo.roomId <= 0) return
            // Only apply the switches when they belong to the current room
            if (LiveRoomConfig.isRoomSwitching() || LiveRoomConfig.getRoomId() != switchInfo.roomId) return
            val map = HashMap<String, Boolean>()
            switchInfos.forEach {
                // A value of 1 means on and any other value means off; a repeated key keeps the
                // last entry's value.
                map[it.switchKey] = it.switchValue == 1
            }
            LiveRoomConfig.setSwitchMap(map)
            EventBus2.getDefault().post(EmptyEvent())
        }
    }

    fun requestSwitchInfo() {
        HttpClientFactory.newBuilder()
                .url("https://show-api.example/show7/web/json/v2/cdn/program/switch/info")
                .configKey(FxConfigKey("api.fx.program.switch_info", "show.live.program.switch_info"))
                .param("roomId", LiveRoomConfig.getRoomId())
                .method("POST")
                .execute(SwitchInfoCallback())
    }
}
