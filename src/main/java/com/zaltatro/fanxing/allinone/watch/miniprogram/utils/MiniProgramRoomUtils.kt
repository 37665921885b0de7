/*
 * Turns square-game rooms, invitations, match games, game links and entry ids into live-room
 * router launches. Each launch carries a JSON action payload under KEY_MINI_PROGRAM_ACTION_FROM_H5
 * or KEY_GAME_ACTION_FROM_H5, so the room can act once it is entered. The build*Json helpers
 * create these payloads and return "" when the inputs don't qualify, and callers set the param
 * only when it is non-empty. When the user is already in the target room, openMiniAppInRoom and
 * openMiniAppInMode do not route. Instead they cache an ActionCache entry keyed by
 * RoomStateHelper.getOnlineCount() and post a MiniProgramEvent. shareMiniAppInvite first resolves
 * MPInfo, either from the running container or through MiniProgramLoader, and then opens the share
 * page.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.utils

import android.os.Bundle
import android.text.TextUtils
import com.zaltatro.fanxing.allinone.base.famp.FampServiceLauncher
import com.zaltatro.fanxing.allinone.base.famp.core.context.MPInfo
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.action.ActionCache
import com.zaltatro.fanxing.allinone.base.facore.common.JsonParser
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.miniprogram.MiniProgramLauncher
import com.zaltatro.fanxing.allinone.watch.miniprogram.asset.MiniProgramLoader
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionParams
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameLinkData
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareGameRoom
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.square.MPSquareRoomItem
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.invite.AcceptInvitationProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.square.SquareRoomListProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.PlayRecomRoomHelper
import com.zaltatro.fanxing.enterproxy.LiveRoomType
import com.zaltatro.fanxing.enterproxy.Source
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import com.zaltatro.fanxing.router.FARouterManager
import org.json.JSONObject

/**
 * 游戏房间/列表等跳转 MP 与跳转房间工具
 */
@Suppress("unused")
object MiniProgramRoomUtils {

    /**
     * 构建 MP 入场参数，仅 gameCode 以 MINI_ 开头且 miniAppId 非空时有效
     */
    @JvmOverloads
    @JvmStatic
    fun buildOpenMiniAppJson(gameCode: String, miniAppId: String?, miniAppMode: Int = 0): String {
        // Any failed check gives "". For example, gameCode "CONSUME_1" returns "" here, while
        // buildGameActionJson accepts it. The MINI_ and CONSUME_ prefixes exclude each other, so
        // for one gameCode at most one of the two builders returns a payload.
        if (TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(gameCode) || !gameCode.startsWith("MINI_")) {
            return ""
        }
        // The payload is action "openMiniApp" with miniAppId and miniAppMode. The room-entry
        // methods below build the same shape inline and serialize it with GsonUtil instead of
        // JsonParser.
        val entity = MPEnterRoomActionEntity().apply {
            action = "openMiniApp"
            params = MPEnterRoomActionParams().apply {
                this.miniAppId = miniAppId
                this.miniAppMode = miniAppMode
            }
        }
        return JsonParser.toJson(entity)
    }

    /**
     * 构建 CONSUME 游戏入场负载
     */
    @JvmStatic
    fun buildGameActionJson(gameCode: String, data: MPSquareGameLinkData?): String {
        // Returns "" unless the code starts with CONSUME_ and data is non-null; otherwise it
        // serializes the link data object unchanged.
        if (TextUtils.isEmpty(gameCode) || data == null || !gameCode.startsWith("CONSUME_")) {
            return ""
        }
        return JsonParser.toJson(data)
    }

    /**
     * 构建游戏链接负载
     */
    @JvmStatic
    fun buildGameLinkJson(data: MPSquareGameLinkData?): String {
        // Unlike buildGameActionJson, this skips any gameCode check; only null data gives "".
        if (data == null) {
            return ""
        }
        return JsonParser.toJson(data)
    }

    /**
     * Enters a square game room with roomItems as the swipe list, attaching whichever mini-program
     * or game payload the room's gameCode qualifies for. A null context or room makes it return
     * without doing anything.
     */
    @JvmStatic
    fun openSquareGameRoom(
        context: android.content.Context?,
        room: MPSquareGameRoom?,
        roomItems: List<MPSquareRoomItem>?,
        source: String
    ) {
        if (context == null || room == null) return

        // This launch runs before the room routing and does not stop it; the rest of the method
        // runs either way.
        if (AppConstants.id()) {
            MiniProgramLauncher.openById(context, AppConstants.getMiniProgramLaunchParam(), AppConstants.id())
        }

        var miniAppMode = 0
        // miniAppMode stays 0 if extParams is empty, is not valid JSON (the exception is
        // swallowed) or lacks the key. For example, {"miniAppMode":1} gives 1 and "abc" gives 0.
        if (room.extParams != null && !room.extParams.isNullOrEmpty()) {
            try {
                val json = JSONObject(room.extParams)
                miniAppMode = json.optInt("miniAppMode", 0)
            } catch (_: Exception) { }
        }
        val miniAppJson = buildOpenMiniAppJson(room.gameCode, room.gameId, miniAppMode)
        val gameActionJson = buildGameActionJson(room.gameCode, room.openGameInfo)
        val entity = MobileLiveRoomListEntity().apply {
            // enterRoomId and currentPositionRoom are both the chosen room's id, so the list is
            // positioned on the room being entered.
            enterRoomId = room.roomId.toInt()
            liveRoomLists = LiveRoomEntityFactory.fromSquareRooms(roomItems)
            currentPositionRoom = room.roomId.toInt()
            requestProtocol = SquareRoomListProtocol(room.gameCode)
        }
        // The gameCode is stored in LiveRoomConfig before entry and is also given to
        // SquareRoomListProtocol as the list's request protocol.
        LiveRoomConfig.setSquareGameCode(room.gameCode)
        // Both refer values are 2380. The source string passes through toSquareSource, so an
        // unknown source sets a null key source.
        val fRouter = FALiveRoomRouter.obtain()
            .setLiveRoomListEntity(entity)
            .setFARefer(2380)
            .setRefer(2380)
            .setFAKeySource(toSquareSource(source))
            .setStarSignType(entity.signType)
        // Each payload is attached only if its builder produced one; as noted above, at most one
        // of them is non-empty.
        if (!TextUtils.isEmpty(miniAppJson)) fRouter.setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", miniAppJson)
        if (!TextUtils.isEmpty(gameActionJson)) fRouter.setParam("KEY_GAME_ACTION_FROM_H5", gameActionJson)
        // Only for source "0" and while getOnlineCount() is non-zero, the current room is recorded
        // as the last room. That same value fills both the last room id and the last room kugou
        // id. Inside an official channel room, the channel name replaces the nickname.
        if (source.equals("0") && RoomStateHelper.getOnlineCount() != 0) {
            var nickName = RoomStateHelper.getNickName()
            if (LiveRoomConfig.isOfficialChannelRoom()) {
                val officialInfo = OfficialChannelManager.getRoomInfo()
                nickName = officialInfo.channelName
            }
            fRouter.setLastRoomId(RoomStateHelper.getOnlineCount().toLong()).setLastRoomKugouId(RoomStateHelper.getOnlineCount().toLong())
                .setLastRoomType(RoomStateHelper.getLiveRoomType()).setLastRoomNickName(nickName)
        }
        fRouter.enter(context)
    }

    /**
     * Follows the same flow as openSquareGameRoom. The swipe list, however, comes from recomRooms
     * and roomItems is ignored, and the entity additionally gets scrollToRealPrevious(true) and
     * setCanLoadMore(true).
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun openSquareGameRoomWithRecom(
        context: android.content.Context?,
        room: MPSquareGameRoom?,
        roomItems: List<MPSquareRoomItem>?,
        source: String,
        recomRooms: List<PlayRecomRoomEntity>?
    ) {
        if (context == null || room == null) return

        if (AppConstants.id()) {
            MiniProgramLauncher.openById(context, AppConstants.getMiniProgramLaunchParam(), AppConstants.id())
        }

        var miniAppMode = 0
        if (room.extParams != null && !room.extParams.isNullOrEmpty()) {
            try {
                val json = JSONObject(room.extParams)
                miniAppMode = json.optInt("miniAppMode", 0)
            } catch (_: Exception) { }
        }
        val miniAppJson = buildOpenMiniAppJson(room.gameCode, room.gameId, miniAppMode)
        val gameActionJson = buildGameActionJson(room.gameCode, room.openGameInfo)
        val entity = MobileLiveRoomListEntity().apply {
            enterRoomId = room.roomId.toInt()
            // An empty or null recomRooms is handed straight to PlayRecomRoomHelper; nothing here
            // substitutes roomItems.
            liveRoomLists = PlayRecomRoomHelper.toRoomItems(recomRooms)
            currentPositionRoom = room.roomId.toInt()
            scrollToRealPrevious(true)
            setCanLoadMore(true)
            requestProtocol = SquareRoomListProtocol(room.gameCode)
        }
        LiveRoomConfig.setSquareGameCode(room.gameCode)
        val fRouter = FALiveRoomRouter.obtain()
            .setLiveRoomListEntity(entity)
            .setFARefer(2380)
            .setRefer(2380)
            .setFAKeySource(toSquareSource(source))
            .setStarSignType(entity.signType)
        if (!TextUtils.isEmpty(miniAppJson)) fRouter.setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", miniAppJson)
        if (!TextUtils.isEmpty(gameActionJson)) fRouter.setParam("KEY_GAME_ACTION_FROM_H5", gameActionJson)
        if (source.equals("0") && RoomStateHelper.getOnlineCount() != 0) {
            var nickName = RoomStateHelper.getNickName()
            if (LiveRoomConfig.isOfficialChannelRoom()) {
                val officialInfo = OfficialChannelManager.getRoomInfo()
                nickName = officialInfo.channelName
            }
            fRouter.setLastRoomId(RoomStateHelper.getOnlineCount().toLong()).setLastRoomKugouId(RoomStateHelper.getOnlineCount().toLong())
                .setLastRoomType(RoomStateHelper.getLiveRoomType()).setLastRoomNickName(nickName)
        }
        fRouter.enter(context)
    }

    /**
     * Maps "0" through "3" to the four square sources; any other string, including "", gives null.
     */
    @JvmStatic
    fun toSquareSource(source: String): Source? = when (source) {
        "0" -> Source.PLAY_SQUARE_SLIDE
        "1" -> Source.PLAY_SQUARE_HOME_TAB
        "2" -> Source.PLAY_SQUARE_HOME_TOP
        "3" -> Source.PLAY_SQUARE_SEARCH
        else -> null
    }

    /**
     * 在进入直播间（或已在目标房间）后打开小程序。
     *
     * @param context 上下文
     * @param miniAppId 小程序 ID（openMiniApp）
     * @param miniAppMode 小程序模式
     * @param roomId 目标房间 ID
     * @param callbackInfo 回调信息，非空时缓存
     * @param invitationId 邀请 id，非 0 时接受邀请
     * @param matchId 比赛 id
     * @param callback 打开前执行的回调
     */
    @JvmStatic
    fun openMiniAppInRoom(
        context: android.content.Context,
        miniAppId: String?,
        miniAppMode: Int,
        roomId: Int,
        callbackInfo: String?,
        invitationId: Long,
        matchId: String?,
        callback: (() -> Unit)?
    ) {
        // A null or empty id returns before the callback runs or any invitation is accepted.
        if (miniAppId.isNullOrEmpty()) return
        val miniProp = MPEnterRoomActionEntity().apply {
            action = "openMiniApp"
            params = MPEnterRoomActionParams().apply {
                this.miniAppId = miniAppId
                this.miniAppMode = miniAppMode
                this.callbackInfo = callbackInfo
                this.matchId = matchId
            }
        }
        // The value of getOnlineCount() is treated as the current room id: 0 means not in a room,
        // and otherwise it is compared with roomId.
        val myRoomId = RoomStateHelper.getOnlineCount()
        if(myRoomId != 0){//在房间中
            // Mode 1 needs a jump only when mini apps are blocked in the room or by mode, whatever
            // roomId is. Mode 0 needs a jump only when roomId differs. For example, in room 100:
            // mode 0 with roomId 200 shows the dialog, mode 0 with roomId 100 opens in place, and
            // mode 2 always opens in place.
            val needJumpRoom =
                (miniAppMode == 1 && (LiveRoomConfig.isMiniAppBlockedInRoom() || LiveRoomConfig.isMiniAppBlockedByMode())) ||
                        (miniAppMode == 0 && roomId != myRoomId)
            if (needJumpRoom) {
                // If the user cancels, the dialog just closes: the callback is not run, no
                // invitation is accepted and no routing happens.
                DialogUtil.showConfirmDialog(
                    context,
                    "",
                    "需要跳转房间才能加入，是否加入",
                    "是",
                    "否",
                    false,
                    false,
                    object : DialogCallbacks.DialogClickListener {
                        override fun onOKClick(di: android.content.DialogInterface) {
                            di.dismiss()
                            // The launch mode, callback and invitation acceptance all run before
                            // routing. miniProp also carries callbackInfo and matchId, so on this
                            // path they reach the room through the router param rather than
                            // ActionCache.
                            runCallbackAndJoin(context, invitationId, miniAppMode, callback)
                            // This path sets the room type to MOBILE, while the not-in-room path
                            // sets the room id string instead.
                            FALiveRoomRouter.obtain()
                                .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(0L, roomId, "", ""))
                                .setLiveRoomType(LiveRoomType.MOBILE)
                                .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(miniProp))
                                .enter(context)
                        }

                        override fun onCancelClick(dialog: android.content.DialogInterface) {
                            dialog.dismiss()
                        }
                    }
                )
            } else {
                // In-place path: nothing is routed; the open is driven by the cached params and
                // the event below.
                runCallbackAndJoin(context, invitationId, miniAppMode, callback)
                // A cache entry is written only when callbackInfo is non-empty. from is 2 when
                // matchId is present and 1 otherwise, and the entry is keyed by the current
                // getOnlineCount() value and miniAppId.
                if (!callbackInfo.isNullOrEmpty()) {
                    val from = if (matchId != null) 2 else 1
                    val cacheParam = ActionCache.CacheParam(
                        miniAppId, miniAppMode, "", callbackInfo, "", from, matchId
                    )
                    ActionCache.getInstance().storeParam(
                        RoomStateHelper.getOnlineCount().toLong(), miniAppId, cacheParam, from
                    )
                }
                // The event carries only appId, mode and matchId; callbackInfo reaches the mini
                // app only through the cache entry above.
                val mpEvent = MiniProgramEvent(miniAppId, miniAppMode)
                mpEvent.matchId = matchId
                EventBus2.getDefault().post(mpEvent)
            }
        }else{
            // When not in a room, the method always routes to roomId without asking, after the
            // callback and invitation step.
            runCallbackAndJoin(context, invitationId, miniAppMode, callback)
            FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(0L, roomId, "", ""))
                .setRoomId(roomId.toString())
                .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(miniProp))
                .enter(context)
        }
    }

    /**
     * A variant with no dialog, no invitation and no callback; the callback parameter is never
     * invoked. The in-place branch is chosen only when the current getOnlineCount() value equals
     * roomId exactly.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun openMiniAppInMode(
        context: android.content.Context,
        miniAppId: String?,
        miniAppMode: Int,
        roomId: Int,
        matchId: String?,
        callback: (() -> Unit)?
    ) {
        if (miniAppId.isNullOrEmpty()) return
        val miniProp = MPEnterRoomActionEntity().apply {
            action = "openMiniApp"
            params = MPEnterRoomActionParams().apply {
                this.miniAppId = miniAppId
                this.miniAppMode = miniAppMode
                this.matchId = matchId
            }
        }
        val myRoomId = RoomStateHelper.getOnlineCount()
        if(myRoomId == roomId){//在房间中
            if (miniAppMode == 1 && !LiveRoomConfig.isMiniAppBlockedInRoom()) {
                LiveRoomConfig.isMiniAppBlockedByMode()
            }
            // The cache entry is always written here with an empty callbackInfo; from is 2 with a
            // matchId and 1 without.
            val from = if (matchId != null) 2 else 1
            val cacheParam = ActionCache.CacheParam(
                miniAppId, miniAppMode, "", "", "", from, matchId
            )
            ActionCache.getInstance().storeParam(
                RoomStateHelper.getOnlineCount().toLong(), miniAppId, cacheParam, from
            )
            val mpEvent = MiniProgramEvent(miniAppId, miniAppMode)
            mpEvent.matchId = matchId
            EventBus2.getDefault().post(mpEvent)
        }else{
            // Any other room is entered straight away, carrying the openMiniApp payload with
            // miniAppId, mode and matchId.
            FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(0L, roomId, "", ""))
                .setRoomId(roomId.toString())
                .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(miniProp))
                .enter(context)
        }
    }

    /**
     * 进入比赛游戏所在的房间并打开该游戏（模式 0，不接受邀请）：已在该房间时原地打开。
     */
    @JvmStatic
    fun enterRoomForMatchGame(context: android.content.Context, roomId: Int, gameId: String?) {
        // With matchId null, an in-place open caches from = 1. A null or empty gameId makes the
        // call return without doing anything.
        openMiniAppInMode(context, gameId, 0, roomId, null, null)
    }

    /**
     * The order is fixed: record the launch mode, run the caller's callback, then accept the
     * invitation. Every caller runs this before routing or posting the event.
     */
    private fun runCallbackAndJoin(
        context: android.content.Context,
        invitationId: Long,
        miniAppMode: Int,
        callback: (() -> Unit)?
    ) {
        LaunchModeRecorder.setLaunchMode(miniAppMode)
        callback?.invoke()
        joinInviteRoom(context, invitationId)
    }

    /**
     * 接受邀请，invitationId 为 0 时不处理。
     */
    private fun joinInviteRoom(context: android.content.Context, invitationId: Long) {
        if (invitationId == 0L) return
        // A non-Activity context passes a null activity to the protocol; accept is called with a
        // null second argument.
        val activity = (context as? android.app.Activity)
        val protocol = AcceptInvitationProtocol().apply { setActivity(activity) }
        protocol.accept(invitationId, null)
    }

    /**
     * 进房间并携带游戏链接参数（不启动小程序）。
     *
     * @param context 上下文
     * @param roomId 房间 ID
     * @param link 游戏链接
     */
    @JvmStatic
    fun openGameLink(
        context: android.content.Context?,
        roomId: Int,
        link: String?
    ) {
        // roomId 0 passes this guard, while negative ids, a null context and a null or empty link
        // return without doing anything.
        if (context == null || roomId < 0 || link.isNullOrEmpty()) return
        // The payload holds type 2 and the link. No openMiniApp param is set, so only
        // KEY_GAME_ACTION_FROM_H5 reaches the room.
        val gameRoomData = MPSquareGameLinkData().apply {
            type = 2
            this.link = link
        }
        val gameActionJson = buildGameLinkJson(gameRoomData)
        val fRouter = FALiveRoomRouter.obtain()
            .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(0L, roomId, "", ""))
            .setRoomId(roomId.toString())
            .setFARefer(2380)
            .setRefer(2380)
        if (gameActionJson.isNotEmpty())
            fRouter.setParam("KEY_GAME_ACTION_FROM_H5", gameActionJson)
        fRouter.enter(context)
    }

    /**
     * 打开小程序邀请分享页面
     *
     * @param context   上下文
     * @param appId     小程序 appId（必填）
     * @param rewardId  奖励 id（必填）
     * @param inviteRoomId 邀请所在的房间 ID
     */
    @JvmStatic
    fun shareMiniAppInvite(
        context: android.content.Context?,
        appId: String?,
        rewardId: String?,
        inviteRoomId: Int
    ) {
        // appId and rewardId may be empty strings; only null values stop the call.
        if (context == null || appId == null || rewardId == null) return
        // The block runs immediately if the app is already loaded and later if it has to be
        // loaded. It never runs if loading fails or yields null, and the caller gets no signal in
        // that case.
        withMPInfo(appId) { info ->
            val inviteParam = MPInviteShareParam(appId, inviteUserType = 8).apply {
                this.rewardId = rewardId
                from = 1
                this.shareDesc = "邀请来玩" + info.getMPName()
                this.shareTitle = info.getMPName()
                this.inviteRoomId = inviteRoomId
            }
            val params = Bundle()
            params.putParcelable("KEY_INIT_PARAM", inviteParam)
            params.putBoolean("KEY_FINISH_WHEN_DESTROY", true)
            // The page is started from the application rather than from the passed context.
            // KEY_FINISH_WHEN_DESTROY is set to true in the bundle.
            FARouterManager.getInstance().startActivity(
                FanxingAppFacade.getApplication(), 552730293, params
            )
        }
    }

    /**
     * First looks for an already-running app in the FAMP container whose context has mpInfo. Only
     * if none is found does it call MiniProgramLoader with false as its second argument. Failures
     * are ignored.
     */
    private fun withMPInfo(
        mpAppId: String,
        block: (MPInfo) -> Unit
    ) {

        val mpContainer = FampServiceLauncher.getContainer()
        val app = mpContainer.getApp(mpAppId)
        if (app != null && app.context != null) {
            val context = app.context
            if (context.mpInfo != null) {
                val mpInfo = context.mpInfo
                block(mpInfo)
                return
            }
        }

        MiniProgramLoader.loadMiniProgram(mpAppId, false, object : ApiCallback<MPInfo?> {
            override fun onSuccess(data: MPInfo?) {
                if (data != null) {
                    block(data)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Only "157" and "157_1" have dedicated sources; every other id, including "", maps to
     * Source.OTHER.
     */
    fun toEntrySource(entryId: String): Source {
        if (entryId == "157") {
            return Source.FX_APP_ZOMBIE_KILLER
        } else if (entryId == "157_1") {
            return Source.FX_APP_ZOMBIE_KILLER_WORLD
        }

        return Source.OTHER
    }

    /**
     * Always routes to roomId with an openMiniApp payload, with no in-room check and no callback.
     * The refer is set only when it is positive, and the key source only when entryId is
     * non-empty. For example, entryId "157_1" gives FX_APP_ZOMBIE_KILLER_WORLD and "158" gives
     * OTHER.
     */
    @JvmStatic
    fun openMiniAppByEntry(
        context: android.content.Context?,
        appId: String,
        miniAppMode: Int,
        roomId: Int,
        entryId: String,
        refer: Int
    ) {
        if (context == null)
            return

        val miniProp = MPEnterRoomActionEntity().apply {
            action = "openMiniApp"
            params = MPEnterRoomActionParams().apply {
                this.miniAppId = appId
                this.miniAppMode = miniAppMode
            }
        }
        val fRouter = FALiveRoomRouter.obtain()
            .setLiveRoomListEntity(LiveRoomEntityFactory.createRoomListEntity(0L, roomId, "", ""))
            .setRoomId(roomId.toString())
            .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(miniProp))
        if (refer > 0) {
            fRouter.setRefer(refer)
        }
        if (!StringUtils2.isEmpty(entryId)) {
            fRouter.setFAKeySource(toEntrySource(entryId))
        }
        fRouter.enter(context)
    }
}
