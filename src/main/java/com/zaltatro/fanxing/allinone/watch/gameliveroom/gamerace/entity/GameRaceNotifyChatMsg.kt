package com.zaltatro.fanxing.allinone.watch.gameliveroom.gamerace.entity

import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity

class GameRaceNotifyChatMsg : MobileSocketEntity() {

    companion object {

        private const val CMD = 302710

        /**
         * Only entries that are non-null and pass isCanShow are sent. A null or empty list sends
         * nothing.
         */
        fun sendNotifyList(contents: List<GameRaceNotifyChatMsgContent?>?) {
            if (contents.isNullOrEmpty()) {
                return
            }
            for (content in contents) {
                if (content != null && content.isCanShow()) {
                    sendNotify(content)
                }
            }
        }

        /**
         * Builds one chat message for the current room and hands it to the room's message
         * listeners (the chat), as if it came in on the room socket. Any exception while building
         * or delivering is dropped, so the caller never sees a failure.
         */
        fun sendNotify(content: GameRaceNotifyChatMsgContent?) {
            if (content == null) {
                return
            }
            try {
                val roomId = RoomStateHelper.getRoomId()
                val userId = RoomStateHelper.getUserId()
                val msg = GameRaceNotifyChatMsg()
                msg.cmd = CMD
                msg.receiverid = userId.toString()
                msg.roomid = roomId.toString()
                // Whole seconds, e.g. 12345678 ms becomes 12345.
                msg.time = System.currentTimeMillis() / 1000
                msg.content = content
                // The payload is this whole message as JSON, including cmd, receiver, room and
                // content.
                val socketMessage = SocketMessage(CMD, GsonUtil.toJson(msg))
                SocketManager.dispatch(roomId.toLong(), socketMessage)
            } catch (ignored: Exception) {

            }
        }
    }

    var content: GameRaceNotifyChatMsgContent? = null
}
