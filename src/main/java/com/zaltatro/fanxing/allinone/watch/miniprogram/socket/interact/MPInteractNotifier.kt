/*
 * Listens on a room-independent socket subscription for one command and turns its interaction
 * notifications into EventBus2 events and, for some reward, invite and match outcomes, into a
 * dialog activity. Each message first posts an ActionModel unless it repeats the previous one,
 * then passes page and live-room checks, then goes to a handler chosen by modelId. Those handlers
 * drop repeats against a key saved in PreferenceStore before deciding on a dialog. State is shared
 * across calls: visibility flags set through setPageState, an inLiveRoom flag kept by the activity
 * lifecycle callback, and the last-seen keys. register must run for messages to arrive, and
 * registerLifecycle must run for inLiveRoom to change from false.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.socket.interact

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.storage.PreferenceStore
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.nano.InteractNotifyMsg
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.ActionModel
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.MPInviteDialogActivity
import com.zaltatro.fanxing.router.FARouterManager

/**
 * 小程序全局推送通知器：监听 socket 交互消息并发出弹窗通知。
 */
object MPInteractNotifier {

    /**
     * True while the most recently resumed activity is the live room, or is an invite dialog
     * activity resumed while this was already true; only LifecycleCallbacks writes it.
     */
    private var inLiveRoom = false

    /**
     * Holds the last visibility passed to setPageState.
     */
    private var interactActive = false

    /**
     * When true, handleNotify stops after posting the event and before any dialog logic.
     */
    private var skipHandling = false

    /**
     * Showing the page outside the live room sets skipHandling, and hiding it clears the flag.
     * Showing it inside the live room leaves skipHandling as it was, and the inLiveRoom and
     * interactActive check in handleNotify filters instead.
     */
    fun setPageState(isVisible: Boolean) {
        interactActive = isVisible
        if (!isVisible) {
            skipHandling = false
        } else if (isVisible && !inLiveRoom) {
            skipHandling = true
        }
    }

    private var mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null entities, other commands and other payload types are ignored.
     */
    private val socketListener = SocketMessageListener2 { socketEntity ->
        if (socketEntity != null && socketEntity.cmd == 6008001 && socketEntity.payload is InteractNotifyMsg.InteractNotify) {
            handleNotify(socketEntity.payload as InteractNotifyMsg.InteractNotify)
        }
    }

    /**
     * Reset on register and unregister, so the first message after either call is always posted.
     */
    private var lastNotifyKey = ""

    private var socketSubscribed = false

    /**
     * The socketSubscribed guard keeps the listener from being subscribed twice, and nothing
     * happens while the AppConstants switch is off.
     */
    fun register() {
        if (!socketSubscribed && AppConstants.isMiniProgramInteractEnabled()) {
            socketSubscribed = true
            lastNotifyKey = ""
            SocketManager.subscribeRoom(0, true, socketListener, intArrayOf(6008001))
        }
    }

    fun unregister() {
        if (socketSubscribed) {
            socketSubscribed = false
            lastNotifyKey = ""
            SocketManager.unsubscribe(0, socketListener)
        }
    }

    private fun handleNotify(notify: InteractNotifyMsg.InteractNotify) {
        // The two values are joined with no separator. For example, actionId REWARD_ACCEPT with
        // modelId 1 gives REWARD_ACCEPT1.
        val notifyKey = "${notify.actionId}${notify.modelId}"
        // Only back-to-back repeats are suppressed, so keys A, B, A post three events.
        if (notifyKey != lastNotifyKey) {
            EventBus2.getInstance().post(ActionModel(notify.actionId, notify.modelId))
            lastNotifyKey = notifyKey
        }

        Logger.e("QHC-test","收到全局推送: actionId: ${notify.actionId}, modelId: ${notify.modelId}")

        // Inside the live room with the page visible, only the three END actions continue past
        // this point.
        if (inLiveRoom && interactActive) {
            if (notify.actionId != "REWARD_END" && notify.actionId != "INVITE_END" && notify.actionId!="BATTLE_END") {
                Logger.e("QHC-test","web端消费，我们就不处理了")
                return
            }
        }

        if (skipHandling) {
            Logger.e("QHC-test","web端消费，我们就不处理了")
            return
        }else{
            Logger.e("QHC-test","web端没消费，我们继续处理")
        }

        // Any modelId other than 1, 2 or 3 does nothing further.
        when (notify.modelId) {
            1->handleReward(notify.actionId,notify.rewardInfo)
            2->handleInvite(notify.actionId,notify.inviteInfo)
            3 -> handleMatch(notify.actionId, notify.matchInfo)
        }
    }

    /**
     * Repeats are detected against a key persisted in PreferenceStore, so the check also holds
     * after a restart. The key is saved for every new action, including actions that show no
     * dialog. For example, REWARD_ACCEPT and then REWARD_TIMEOUT for the same order and type give
     * different keys, so both are handled.
     */
    private fun handleReward(actionId: String, reward: InteractNotifyMsg.RewardInfo?) {
        reward ?: return
        val key = "${actionId}${reward.orderId}${reward.type}"
        val localKey = PreferenceStore.getString("KEY_IDENTIFY_REWARD", "")
        handleAction("悬赏socket actionId:${actionId} 订单号 ${reward.orderId}")
        if (key == localKey) {
            return
        }
        PreferenceStore.putString("KEY_IDENTIFY_REWARD", key)

        val allowedStates = setOf("REWARD_ACCEPT", "REWARD_TIMEOUT")
        if (actionId in allowedStates) {
            val dialogEntity = MPCoverDialogEntity.MPGameReward(
                actionId, reward.appId, reward.appLogo, reward.orderId, reward.kugouId,
                reward.userLogo, reward.nickName, reward.type, reward.timeout,
                reward.appName, reward.coinAmount, reward.roomId
            )
            // A type 2 timeout is recorded as seen but shows no dialog.
            if (actionId == "REWARD_TIMEOUT" && dialogEntity.type == 2) return
            showDialog(dialogEntity)
        }
    }

    /**
     * Follows the same flow as handleReward, with its own preference key and invite actions.
     */
    private fun handleInvite(actionId: String, invite: InteractNotifyMsg.InviteInfo?) {
        invite ?: return
        val key = "${actionId}${invite.orderId}${invite.type}"
        val localKey = PreferenceStore.getString("KEY_IDENTIFY_INVITE", "")
        handleAction("陪玩socket actionId:${actionId} 订单号 ${invite.orderId}")
        if (key == localKey) {
            return
        }
        PreferenceStore.putString("KEY_IDENTIFY_INVITE", key)

        val allowedStates = listOf("INVITE_ACCEPT", "INVITE_TIMEOUT")
        if (actionId in allowedStates) {
            val dialogEntity = MPCoverDialogEntity.MPGameInvitePlay(
                actionId, invite.appId, invite.appLogo, invite.orderId,
                invite.kugouId, invite.userLogo, invite.nickName, invite.type,
                invite.timeout, invite.appName, invite.coinAmount, invite.roomId
            )
            if (actionId == "INVITE_TIMEOUT" && dialogEntity.type == 2) return
            showDialog(dialogEntity)
        }
    }

    /**
     * The key uses matchStatus where the other handlers use type. Every allowed match action shows
     * a dialog, with no type exception.
     */
    private fun handleMatch(actionId: String, match: InteractNotifyMsg.MatchInfo?) {
        match ?: return
        val key = "$actionId${match.matchId}${match.matchStatus}"
        val localKey = PreferenceStore.getString("KEY_IDENTIFY_BET_ON", "")
        handleAction("押宝socket actionId:${actionId} 订单号 ${match.matchId}")
        if (key == localKey) {
            return
        }
        PreferenceStore.putString("KEY_IDENTIFY_BET_ON", key)

        val allowedStates = listOf("MATCH_FAIL", "MATCH_SUCCESS", "MATCH_TIMEOUT")
        if (actionId in allowedStates) {
            val dialogEntity = MPCoverDialogEntity.MPGameBetOn(
                actionId, match.appId, match.appLogo, match.appName, match.matchId,
                match.matchStatus, match.tips, match.rewardType, match.rewardId,
                match.rewardCount, match.leftUserLogo, match.rightUserLogo, match.roomId,
                match.rewardPic, match.rewardPrice, match.rewardUnit
            )
            showDialog(dialogEntity)
        }
    }

    /**
     * Runs on the main looper. It starts the router target with this numeric id from the
     * application context and passes the entity serialized under mp_dialogData.
     */
    private class ShowDialogTask(private val entity: MPCoverDialogEntity) : Runnable {
        override fun run() {
            val bundle = Bundle()
            bundle.putSerializable("mp_dialogData", entity)
            FARouterManager.getInstance().startActivity(
                AppFacade.getApplication(),
                167304989,
                bundle
            )
        }
    }

    /**
     * Posting returns at once, so socket callbacks never start the activity themselves.
     */
    private fun showDialog(entity: MPCoverDialogEntity) {
        mainHandler.post(ShowDialogTask(entity))
    }

    // Intentionally does nothing with the message.
    private fun handleAction(msg : String){
    }

    private class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, p1: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Resuming any other activity clears the flag. The invite dialog keeps the flag only
            // if it was already set, so opening it from the live room still counts as being in the
            // room.
            inLiveRoom = activity is FALiveRoomInOneActivity ||
                    (inLiveRoom && activity is MPInviteDialogActivity)
        }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private val lifecycleCallbacks = LifecycleCallbacks()

    private var lifecycleRegistered = false

    /**
     * The flag makes repeated calls register the callbacks only once.
     */
    fun registerLifecycle() {
        if (!lifecycleRegistered) {
            lifecycleRegistered = true
            FanxingAppFacade.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }
}
