/*
 * Handles the "sendBarrage" call by posting a logged-in user's text as a barrage into the live
 * room's event stream. The content first goes through SocketMsgFilter.checkContent. For users who
 * are not the room's star, SocketMsgFilter.checkRoomLimit is also applied. Accepted text is
 * wrapped in a BarrageEvent inside a Message and a MessageEvent on EventBus2. The result comes
 * back through a lambda that maps failures to 100006.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api

import android.os.Message
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.BaseSdkApi
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.watch.liveroom.event.BarrageEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MessageEvent
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.SocketMsgFilter
import org.json.JSONObject

class SendBarrageApi : BaseSdkApi() {


    override fun handle(params: JSONObject?, callback: ApiCallback<Any>?) {
        // A null params object and a missing app id both lead to a silent return with no callback.
        val appId = params?.optString("api_app_id", "") ?: ""
        if (appId.isEmpty()) {
            return
        }
        if (!UserSession.isLogin()) {
            // A logged-out user is sent to the login screen and also gets error 100005.
            FanxingAppFacade.startLogin(FanxingAppFacade.getApplication())
            callback?.onError(100005, "用户未登录")
            return
        }

        val barrageContent = params?.optString("content", "") ?: ""
        // A failure without a filter message falls back to a default text, so an empty content
        // gives 100006 with that text.
        sendBarrageMessage(barrageContent) { success, message ->
            if (success) {
                callback?.onSuccess("")
            } else {
                callback?.onError(
                    100006,
                    message ?: "请求参数不符合"
                )
            }
        }
    }

    private fun sendBarrageMessage(
        barrageContent: String,
        comboCallback: (Boolean, String?) -> Unit
    ) {
        // Empty content fails with a null message before any filter runs.
        if (barrageContent.length == 0) {
            comboCallback(false, null)
            return
        }

        val checkResult = SocketMsgFilter.checkContent(
            FanxingAppFacade.getApplication(),
            false, barrageContent, "ALL"
        )
        // checkContent returns a pair whose first value tells whether the text passed. A rejection
        // with an empty message returns without calling comboCallback, so the caller hears
        // nothing.
        if (!checkResult.first) {
            val message = checkResult.second
            if (!TextUtils.isEmpty(message)) {
                comboCallback(false, message)
            }
            return
        }


        // Only checked when the current user is not the room's star
        if (UserSession.getUserId() != LiveRoomConfig.getStarUserId()) {
            // A non-empty message from checkRoomLimit means the room currently blocks this user's
            // barrage.
            val message = SocketMsgFilter.checkRoomLimit(
                FanxingAppFacade.getApplication(),
                LiveRoomConfig.getRoomId(), LiveRoomConfig.getRoomType()
            )
            if (!TextUtils.isEmpty(message)) {
                comboCallback(false, message)
                return
            }
        }


        //发送弹幕
        val userEntity = UserSession.getUserInfo()
        // With no cached user info the user id is used as the nickname, and the rich level falls
        // back to 0.
        val nickName = if (userEntity != null) userEntity.nickName else UserSession.getUserId().toString()
        val richLevel = userEntity?.richLevel
            ?: 0

        val eventBus = EventBus2.getDefault()
        // The Message comes from Android's shared pool and carries the BarrageEvent as obj with
        // what set to 20, so listeners for MessageEvent get it.
        val message = Message.obtain()
        message.what = 20
        message.obj = BarrageEvent(nickName, richLevel, barrageContent)
        eventBus.post(MessageEvent(message))
        // Success is reported as soon as the event is posted, without waiting for any listener to
        // act on it.
        comboCallback(true, null)
    }

    override fun getApiName(): String {
        return "sendBarrage"
    }
}
