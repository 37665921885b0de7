/*
 * Listens on the room socket for game highlight messages, turns each one into a GameVideoEntity
 * and reports it to the callback through the UI thread. A message with the same non-empty
 * dynamicId as the current entity counts as a change, unless its highLightType is lower, in which
 * case it is dropped. Any other message counts as a new selection. Registration happens in
 * onEnterRoom and is undone in onDestroyView, which also forgets the room and the entity.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.socket.callback.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoMsg

class GameVideoSocketHandler(
        activity: Activity?, mediaContext: MediaContext, private val listener: GameVideoCallback?
) : LiveRoomMediaBase(activity, mediaContext), SocketMessageListener {
    /**
     * 0 means no room is registered; onDestroyView unregisters only when the value is positive.
     */
    private var roomId: Long = 0
    private var currentEntity: GameVideoEntity? = null

    override fun onDestroyView() {
        super.onDestroyView()
        if (roomId > 0) {
            SocketManager.unregister(roomId, this)
        }
        roomId = 0
        currentEntity = null
    }

    override fun onEnterRoom(roomId: Long) {
        super.onEnterRoom(roomId)
        this.roomId = roomId
        SocketManager.addListener(roomId, this, *intArrayOf())
    }

    override fun onSocketMessage(msg: SocketMessage?) {
        if (isDestroyed() || msg == null) {
            return
        }
        // With the feature switched off, every message is ignored.
        if (!AppConstants.isGameVideoEnabled()) {
            return
        }
        // game highlight video message
        if (302707 == msg.cmd) {
            handleGameVideoMsg(msg)
        }
    }

    private fun handleGameVideoMsg(msg: SocketMessage?) {
        if (msg == null) {
            return
        }
        var entity: GameVideoMsg? = null
        // Uses an already parsed message object if one is present, otherwise parses the JSON text.
        // With neither, nothing is reported.
        if (msg.data is GameVideoMsg) {
            entity = msg.data as GameVideoMsg?
        } else if (!TextUtils.isEmpty(msg.json)) {
            entity = JsonHelper.fromJson(msg.json, GameVideoMsg::class.java)
        }

        val c = entity?.content
        if (c != null) {
            var changed = false
            // Example: the current dynamicId is "a" with highLightType 2. A new "a" with type 1 is
            // dropped, and one with type 2 or 3 becomes a change. A message with dynamicId "b"
            // replaces it as a new selection.
            if (currentEntity != null && !TextUtils.isEmpty(currentEntity?.dynamicId) && currentEntity?.dynamicId.equals(c.dynamicId)) {
                if (currentEntity!!.highLightType > c.highLightType) {
                    return
                }
                changed = true
            }

            // A fresh entity is built each time rather than updating the old one, and only these
            // seven fields are copied.
            currentEntity = GameVideoEntity()
            currentEntity?.status = c.status
            currentEntity?.picUrl = c.picUrl
            currentEntity?.videoUrl = c.videoUrl
            currentEntity?.title = c.title
            currentEntity?.videoId = c.videoId
            currentEntity?.dynamicId = c.dynamicId
            currentEntity?.highLightType = c.highLightType

            if (listener != null) {
                if (isDestroyed()) {
                    return
                }
                // The callback is delivered through runOnUiThread, so the listener's view work
                // runs on the UI thread.
                getHostActivity().runOnUiThread(GameVideoNotifyTask(listener, this, changed))
            }
        }
    }

    private class GameVideoNotifyTask(private val listener: GameVideoCallback, private val handler: GameVideoSocketHandler, private val changed: Boolean) : Runnable {

        override fun run() {
            // Reads currentEntity when the task runs, not when it was posted. If a later message
            // has replaced it, the newer entity is delivered, with this task's changed flag.
            val entity = handler.currentEntity ?: return
            if (changed) {
                listener.onEntityChanged(entity)
            } else {
                listener.onEntitySelected(entity)
            }
        }
    }

    override fun onDestroy() {
    }
}
