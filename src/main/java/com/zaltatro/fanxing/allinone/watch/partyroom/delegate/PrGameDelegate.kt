/*
 * Embeds an H5 party-room game in a web view and tracks its load and play state. `enterGame`
 * builds the game URL from the play type and party id, loads it, and arms a 20-second timeout on
 * the main-thread handler. Commands that the page sends back through `setH5Bridge` do several
 * jobs: they end loading, change live mode and view height, and publish colour, zoom, slide and
 * player-position updates. Load failures retry twice before an error dialog appears. `exitGame`,
 * `onReset` and socket play-end messages tear the game down through `closeGame` and `resetState`.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Pair
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.adapter.AdapterFacade
import com.zaltatro.fanxing.allinone.browser.IWebLogicDelegate
import com.zaltatro.fanxing.allinone.browser.WebLogicCallbackAdapter
import com.zaltatro.fanxing.allinone.browser.h5.H5Bridge
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.BaseMediaModule
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.LiveZoomEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrCommonGameInfoEntity
import com.zaltatro.fanxing.allinone.watch.partyroom.event.ColorEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.event.GameStateEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.event.VolumeEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameBizStates
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.GameStateCallback
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomLayoutHelper
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrGameContainerLayout
import org.json.JSONException
import org.json.JSONObject

class PrGameDelegate(activity: Activity, contextHolder: BaseContextHolder, mediaContext: MediaContext) :
    BaseMediaModule(activity, contextHolder, mediaContext), SocketMessageListener2 {

    /**
     * Fallback game URLs on the H5 host, used only when the matching remote config value is empty.
     */
    companion object {

        private val bombCatUrl: String = "${AppConfig.getH5Host()}/games/bombcat/"

        private val teamPkUrl: String = "${AppConfig.getH5Host()}/cterm/party_room_teampk/m/views/index.html"
    }

    /**
     * Always empty; every call site passes a fresh copy made with `copyOf` to the web delegate.
     */
    private val gameParams = intArrayOf()
    private var gameInfo: PrCommonGameInfoEntity? = null

    /**
     * Player positions as fractions of the game container's width and height, keyed by user id.
     * `updatePlayerLocations` fills it, `sendLocationInfo` reads it and `closeGame` clears it.
     */
    private val sendGiftLocationMap = ArrayMap<Long, Pair<Double, Double>>()

    /**
     * Main-looper handler. Message 1001 is the load timeout sent by `enterGame`, and 1002 is the
     * page-error signal sent by `onResult`; both end in `onGameLoadFailed`.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1001 -> {
                    onLoadTimeout()
                }
                1002 -> {
                    onGameLoadFailed()
                }
            }
        }
    }

    /**
     * Width-to-height ratio of the game view. `applyGameConfig` changes it and `resetState`
     * restores this default; for example, a width of 1080 px gives a height of 1260 px.
     */
    private var scale = 0.8571428571428571

    /**
     * Created on first access, so the web view only comes into being once it is bound, loaded or
     * reset.
     */
    private val mWebLogicDelegate: IWebLogicDelegate? by lazy {
        AdapterFacade.getInstance().createRoomModeView(activity, null)
    }

    private var currentGameUrl: String? = null
    /**
     * `isLoading` is true from `enterGame` until the first page command or a failure; `isInGame`
     * becomes true in `onGameStopped`. Both block a second `enterGame`.
     */
    private var isLoading = false
    private var isLoaded = false
    /**
     * Counts consecutive load failures; only the error dialog's OK button sets it back to zero.
     */
    private var retryCount = 0

    private var containerLayout: PrGameContainerLayout? = null

    /**
     * Computed once on first use: 360 dp in square mode, otherwise the full screen width. Later
     * mode changes do not alter it.
     */
    private val mGameViewWidth by lazy {
        if (PartyRoomLayoutHelper.isSquareMode()) DisplayUtils.dip2px(mActivity, 360f) else DisplayUtils.screenWidth(context)
    }

    private var isInGame = false

    /**
     * Maps play type 3 and play type 4 to their game URLs. Remote config takes precedence over the
     * companion defaults, and the map is built once on first lookup.
     */
    private val urlGameTypeMap by lazy {
        val array = SparseArray<String>()
        var bombUrl = FxConfigManager.getInstance().getConfig(ConfigKeys.partyRoomBombCatUrl)
        if (TextUtils.isEmpty(bombUrl)) {
            bombUrl = bombCatUrl
        }
        var pkUrl = FxConfigManager.getInstance().getConfig(ConfigKeys.partyRoomTeamPkUrl)
        if (TextUtils.isEmpty(pkUrl)) {
            pkUrl = teamPkUrl
        }

        array.put(3, bombUrl)
        array.put(4, pkUrl)
        array
    }

    private var loadingDialog: Dialog? = null

    /**
     * Sizes the container below the status bar with height set to width divided by the default
     * scale. It then wires touch forwarding, attaches the web view and publishes initial player
     * positions.
     */
    fun bindGameView(view: View?) {
        view?.apply {
            val lp = layoutParams
            if (lp != null && lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin =
                    activity.resources.getDimension(ResourceIds.DimenRes.prGameTopMargin).toInt() + DisplayUtils.statusBarHeight(
                        this@PrGameDelegate.context
                    ) - DisplayUtils.dip2px(this@PrGameDelegate.context, 2f)
                lp.height = (mGameViewWidth / 0.8571428571428571).toInt()
                lp.width = mGameViewWidth
            }
            // The view must be a `PrGameContainerLayout`; any other type throws
            // `ClassCastException` here.
            containerLayout = this as PrGameContainerLayout
            bindTouchListener(this)
            mWebLogicDelegate?.attachView(this)
            sendLocationInfo()
        }
    }

    /**
     * Replaces any existing children with the inflated web container, then binds the outer view
     * itself as the game container.
     */
    override fun initViews(view: View?) {
        super.initViews(view)
        val layoutView = view ?: return
        if (layoutView is ViewGroup) {
            if (layoutView.childCount > 0) {
                layoutView.removeAllViews()
            }
            //添加layout
            layoutView.addView(
                LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.prGameWebContainer, null),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            bindGameView(layoutView)
        }

    }

    /**
     * Subscribes this module to socket messages for each new room so `onSocketMessage` sees
     * play-status changes.
     */
    override fun onRoomChanged(roomId: Long) {
        super.onRoomChanged(roomId)
        SocketManager.subscribe(roomId, this)
    }

    /**
     * Clears state, then runs the full exit, which also hides the container, restores live mode 4
     * and blanks the page.
     */
    override fun onReset() {
        dismissLoadingDialog()
        resetState()
        exitGame()
    }

    /**
     * Detaches the callback adapter and releases the web delegate. Any later `enterGame` relies on
     * the same lazy delegate instance.
     */
    override fun onDetach() {
        super.onDetach()
        dismissLoadingDialog()
        resetState()
        mWebLogicDelegate?.apply {
            setEventListener(null)
            release()
        }
    }

    /**
     * Returns every load and play flag to its idle value and drops pending timeout or error
     * messages, so a stale 1001 or 1002 cannot fire after a reset.
     */
    private fun resetState() {
        gameInfo = null
        scale = 0.8571428571428571
        currentGameUrl = ""
        isLoading = false
        isLoaded = false
        isInGame = false
        handler.removeCallbacksAndMessages(null)
        mWebLogicDelegate?.apply {
            setEventListener(null)
            resetGameParams(gameParams.copyOf())
        }
    }

    /**
     * Logs each touch and, while the user holds a room role, forwards the event as message 20006.
     * It returns false so the container's own touch handling still runs.
     */
    private fun bindTouchListener(view: View) {
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Logger.log(
                    "PrGameWebDelegate",
                    "onTouch, event->${event}"
                )
                if (PartyRoomState.getUserRoomRole() != null) {
                    //房间内，将touch事件分发给外部
                    dispatchMessage(obtainMessage(20006, event))
                }
                return false
            }
        })
    }

    /**
     * 进入游戏
     */
    fun enterGame(gameInfoEntity: PrCommonGameInfoEntity?) {
        Logger.log(
            "PrGameWebDelegate",
            "enterGame"
        )
        // Rejects a null entity, an empty party id, or a party id that is non-numeric or not
        // positive.
        if (gameInfoEntity == null) {
            return
        }
        if (TextUtils.isEmpty(gameInfoEntity.partyId)) {
            return
        }
        try {
            if (gameInfoEntity.partyId.toLong() <= 0) {
                return
            }
        } catch (e: NumberFormatException) {
            return
        }

        // Ignores a call while a load is pending or a game is running, or while the room's live
        // mode is already set.
        if (isLoading) {
            Logger.log(
                "PrGameWebDelegate",
                "enterGame -> isLoading"
            )
            return
        }
        if (isInGame || PartyRoomState.isLiveModeSet()) {
            Logger.log(
                "PrGameWebDelegate",
                "enterGame -> in game"
            )
            return
        }

        val delegate = mWebLogicDelegate ?: return
        showLoadingDialog()

        // The order matters. The listener and params are set before `reset` and `loadUrl` so the
        // new page's commands reach `callbackAdapter`.
        delegate.setEventListener(callbackAdapter)
        delegate.setGameParams(gameParams.copyOf())
        // An unknown play type yields an empty URL, which is still loaded.
        val url = buildGameUrl(gameInfoEntity)
        delegate.reset()
        delegate.loadUrl(url)

        // State is recorded after the load starts. `onResult` compares later page errors against
        // `currentGameUrl`, and `retryLoadGame` reuses `gameInfo`.
        this.gameInfo = gameInfoEntity
        this.currentGameUrl = url
        this.isLoaded = false
        this.isLoading = true
        //20秒处理超时逻辑
        handler.removeMessages(1001)
        handler.sendEmptyMessageDelayed(1001, 20000)
        containerLayout?.visibility = View.VISIBLE
    }

    /**
     * 重新加载游戏
     */
    private fun retryLoadGame() {
        Logger.log(
            "PrGameWebDelegate",
            "retryLoadGame"
        )
        // Re-enters with the last game info. It does nothing after `resetState` has cleared
        // `gameInfo`.
        gameInfo?.apply {
            enterGame(this)
        }
    }

    /**
     * 退出游戏
     */
    fun exitGame() {
        // Blanks the page before `closeGame` hides it and notifies other modules, then clears all
        // state.
        Logger.log(
            "PrGameWebDelegate",
            "exitGame"
        )
        mWebLogicDelegate?.apply {
            reset()
            this.webViewWrapper?.loadUrl("about:blank")
        }
        closeGame()
        resetState()
    }

    /**
     * 控制手势
     */
    fun updateContainerState() {
        // The container intercepts gestures only while the mic is not active.
        containerLayout?.apply {
            setInterceptEnabled(!PartyRoomState.isMicActive())
        }
    }

    /**
     * webview回调
     */
    val callbackAdapter: WebLogicCallbackAdapter by lazy {
        // Receives the web page's callbacks for the active game.
        object : WebLogicCallbackAdapter() {
            override fun onResume() {
                super.onResume()
                Logger.log(
                    "PrGameWebDelegate",
                    "onPageStarted"
                )
            }

            override fun onDestroy() {
                super.onDestroy()
                Logger.log(
                    "PrGameWebDelegate",
                    "onPageFinished"
                )
            }

            override fun onProgress(newProcess: Int) {
                super.onProgress(newProcess)
                Logger.log(
                    "PrGameWebDelegate",
                    "onPageError,code=$newProcess"
                )
            }

            override fun onResult(resultCode: Int, uri: Uri?) {
                super.onResult(resultCode, uri)
                // Skips the callback once the host is invalid.
                if (isHostInvalid) {
                    return
                }
                Logger.log(
                    "PrGameWebDelegate",
                    "onHttpError,code=$resultCode, uri=$uri"
                )
                // Only an error whose query string equals the current game URL's query counts as a
                // game-load failure. It triggers message 1002 after 500 ms; errors from other
                // requests are only logged.
                currentGameUrl?.apply {
                    if (uri == null) {
                        return
                    }
                    val paramsStr = uri.query
                    if (paramsStr == null) {
                        return
                    }
                    val originUri = Uri.parse(this)
                    if (TextUtils.equals(paramsStr, originUri.query)) {
                        //error url
                        handler.sendEmptyMessageDelayed(1002, 500)
                    }
                }
            }

            /**
             * Routes commands from the page. Any command that arrives while loading first ends the
             * loading state through `onGameStopped`.
             */
            override fun setH5Bridge(command: H5Bridge) {
                super.setH5Bridge(command)
                if (isHostInvalid) {
                    Logger.log(
                        "PrGameWebDelegate",
                        "onReceiveSubscribeCmd, hostInvalid"
                    )
                    return
                }
                Logger.log(
                    "PrGameWebDelegate",
                    "onReceiveSubscribeCmd,cmd=${command}.cmd, msg=${command.msg}"
                )
                if (isLoading) {
                    onGameStopped()
                }
                // 10184 carries config (type and scale), 10185 signals ready, 10182 carries
                // background colour, 10186 carries player positions, 10183 carries zoom, and 10169
                // carries the slide flag.
                when (command.cmd) {
                    10184 -> {
                        applyGameConfig(command.msg)
                    }
                    10185 -> {
                        onGameStopped()
                    }
                    10182 -> {
                        postBgColorEvent(command.msg)
                    }
                    10186 -> {
                        updatePlayerLocations(command.msg)
                    }
                    10183 -> {
                        postZoomEvent(command.msg)
                    }
                    10169 -> {
                        updateSlideEnable(command.msg)
                    }
                }
            }
        }
    }

    /**
     * 游戏页面就绪，结束加载状态
     */
    private fun onGameStopped() {
        // Marks the game as running and hides the loading dialog before looking at live mode.
        isLoading = false
        isInGame = true
        dismissLoadingDialog()

        // When live mode is already 0, only the flags and dialog change here.
        if (PartyRoomState.getLiveMode() == 0) {
            return
        }
        PartyRoomState.setLiveMode(0)

        // Cancels the 20-second timeout now that the page has responded.
        handler.removeMessages(1001)

        containerLayout?.apply {
            visibility = View.VISIBLE
            setInterceptEnabled(!PartyRoomState.isMicActive())
        }

        // Republishes player positions because the container may have just become visible.
        sendLocationInfo()
    }

    private fun sendLocationInfo() {
        // Converts the relative player positions to screen pixels using the container's on-screen
        // origin and size. For example, origin (0, 200), size 1080×1260 and a fraction of (0.5,
        // 0.25) give (540, 515). The result goes out as message 205342 with anim type 2.
        val gameContainerLayout = containerLayout ?: return
        val gameLocation = IntArray(2)
        gameContainerLayout.getLocationOnScreen(gameLocation)
        val gameHeight = gameContainerLayout.height
        val gameWidth = gameContainerLayout.width
        Logger.log(
            "PrGameWebDelegate",
            "sendLocationInfoToGiftDelegate height:${gameHeight},width:${gameWidth},screenWidth:${DisplayUtils.screenWidthPx(
                context
            )}"
        )
        Logger.log(
            "PrGameWebDelegate",
            "sendLocationInfoToGiftDelegate locations[0]:${gameLocation[0]},locations[1]:${gameLocation[1]}"
        )
        // An empty position map still dispatches, with an empty map.
        val locationMap = ArrayMap<Long, Pair<Int, Int>>()
        for ((key, value) in sendGiftLocationMap) {
            val first = gameLocation[0] + gameWidth * value.first
            val second = gameLocation[1] + gameHeight * value.second
            Logger.log(
                "PrGameWebDelegate",
                "sendLocationInfoToGiftDelegate first:${first},second:${second}"
            )
            val absLocation = Pair<Int, Int>(first.toInt(), second.toInt())
            locationMap.put(key, absLocation)
        }

        Logger.log(
            "PrGameWebDelegate",
            locationMap.toString()
        )
        dispatchMessage(obtainMessage(205342, AnimParams(2, locationMap)))
    }

    /**
     * 关闭游戏
     */
    private fun closeGame() {
        // Live mode 4 marks the room as out of game here, and the `applyGameConfig` and
        // `onGameStateChanged` paths treat it as exit.
        dismissLoadingDialog()
        PartyRoomState.setLiveMode(4)
        containerLayout?.visibility = View.GONE
        GameBizStates.clearBizStates()
        // Calls `onStateChange` on every `GameStateCallback` among the holder's modules.
        dispatchGameFinish()

        // Leaves zoom, sends anim type 1 with no positions, and drops the stored positions.
        EventBus2.getDefault().post(LiveZoomEvent(false))
        dispatchMessage(obtainMessage(205342, AnimParams(1)))
        sendGiftLocationMap.clear()
    }

    /**
     * 游戏加载失败
     */
    private fun onGameLoadFailed() {
        Logger.log(
            "PrGameWebDelegate",
            ""
        )
        // Clears the timeout and all flags so that the retried `enterGame` passes its loading and
        // in-game checks.
        handler.removeMessages(1001)
        isLoading = false
        isLoaded = false
        isInGame = false

        containerLayout?.visibility = View.GONE
        PartyRoomState.setLiveMode(4)
        //重试2次
        if (retryCount++ < 2) {
            // `retryCount++ < 2` compares the old value, so failures one and two retry and the
            // third shows the error dialog.
            retryLoadGame()
        } else {
            dismissLoadingDialog()
            showLoadErrorDialog()
        }
    }

    /**
     * 加载超时处理
     */
    private fun onLoadTimeout() {
        Logger.log("PrGameWebDelegate", "load webview timeout")
        onGameLoadFailed()
    }

    /**
     * 显示加载错误对话框
     */
    private fun showLoadErrorDialog() {

        // The OK button resets the retry budget and tries again, giving two more automatic
        // retries. Cancel triggers the activity's back action.
        DialogUtils.showConfirm(
            context, "", "无法进入游戏，请检查网络后重试", "", "",
            object : DialogCallbacks.DialogClickListener {
                override fun onOKClick(dialog: DialogInterface?) {
                    if (isHostInvalid) {
                        return
                    }
                    retryCount = 0
                    dialog?.dismiss()
                    retryLoadGame()
                }

                override fun onCancelClick(dialog: DialogInterface?) {
                    mActivity?.apply {
                        onBackPressed()
                    }
                }

            })
    }

    /**
     * 游戏配置
     */
    private fun applyGameConfig(json: JSONObject?) {
        // Applies a 10184 command. A changed `type` becomes the live mode and is dispatched to
        // `onGameStateChanged`; a changed positive `scale` resizes the container.
        if (json == null) {
            return
        }
        try {
            val type = json.optInt("type")
            // Runs only when the type differs from the stored mode, so repeating the same type
            // causes no new exit or finish.
            if (PartyRoomState.getLiveMode() != type) {
                PartyRoomState.setLiveMode(type)
                onGameStateChanged(type)
            }

            // A missing scale falls back to the default ratio. The check rejects zero or negative
            // values and skips recomputing when the scale is unchanged.
            val gameScale = json.optDouble("scale", 0.8571428571428571)
            if (gameScale != scale && gameScale > 0) {
                scale = gameScale
                val width = mGameViewWidth
                // Height is width divided by scale; for example, width 1080 and scale 0.75 give
                // 1440.
                val height = (width / gameScale).toInt()
                if (height > 0) {
                    containerLayout?.apply {
                        val layoutParams = this.layoutParams
                        layoutParams?.apply {
                            this.height = height
                        }
                        requestLayout()
                        // This `return` leaves `applyGameConfig` entirely, so position updates are
                        // skipped in modes 3 and 4.
                        if (PartyRoomState.getLiveMode() == 4 || PartyRoomState.getLiveMode() == 3) {
                            return
                        }
                        sendLocationInfo()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 游戏状态发生改变
     */
    private fun onGameStateChanged(type: Int) {
        // Mode 2 is broadcast as a `GameStateEvent`, mode 3 ends the web game animation, and mode
        // 4 runs the full `exitGame`. Other values only change the stored mode.
        when (type) {
            2 -> {
                postGameStateEvent(type)
            }
            3 -> {
                finishGame()
            }
            4 -> {
                exitGame()
            }
        }
    }

    private fun postGameStateEvent(liveMode: Int) {
        EventBus2.getDefault().post(GameStateEvent(liveMode))
    }

    /**
     * 分发告诉外面游戏结束了
     */
    private fun dispatchGameFinish() {
        // Both a null holder and a null module list result in no callbacks.
        baseContextHolder?.apply {
            val factories: List<MessageFactory>? = getModules()
            factories?.apply {
                factories.forEach {
                    if (it is GameStateCallback) {
                        it.onStateChange()
                    }
                }
            }
        }
    }

    /**
     * web游戏结束
     */
    private fun finishGame() {
        // Sends only anim type 1 and keeps the container and state as they are, unlike `exitGame`.
        Logger.log(
            "PrGameWebDelegate",
            "finishGame"
        )
        dispatchMessage(obtainMessage(205342, AnimParams(1)))
    }

    /**
     * 更改背景色
     */
    private fun postBgColorEvent(json: JSONObject?) {
        if (json == null) {
            return
        }
        // A missing `bgColor` still posts a `ColorEvent`, with an empty string.
        val colorStr = json.optString("bgColor", "")
        EventBus2.getDefault().post(ColorEvent(colorStr))
    }

    /**
     * 全屏
     */
    private fun postZoomEvent(json: JSONObject?) {
        if (json == null) {
            return
        }
        // A missing `zoom` key posts zoom off.
        val isZoom = json.optBoolean("zoom", false)
        EventBus2.getDefault().post(LiveZoomEvent(isZoom))
    }

    /**
     * 更改滑动（用于处理web滑动冲突）
     */
    private fun updateSlideEnable(json: JSONObject?) {
        // Does nothing while no container is bound.
        val gameContainerLayout = containerLayout
        if (gameContainerLayout != null) {
            // Only `slideEnable` equal to 1 counts as enabled; a null JSON counts as disabled.
            val slideEnable = (json != null && json.optInt("slideEnable", 0) == 1)
            // The outer slide is allowed only when the page does not want to slide and the mic is
            // not active. The same value goes out as message 1401 and becomes the container's
            // intercept flag.
            val canSlideChangeSp = !slideEnable && !PartyRoomState.isMicActive()
            dispatchMessage(obtainMessage(1401, canSlideChangeSp))
            gameContainerLayout.setInterceptEnabled(canSlideChangeSp)
        }
    }

    /**
     * 更新玩家坐标
     */
    private fun updatePlayerLocations(json: JSONObject?) {
        // Merges positions from `playersPos` into `sendGiftLocationMap`. Entries with a user id
        // that is not positive are skipped, and entries for users absent from this update remain.
        if (json == null) {
            return
        }
        val playersPos = json.optJSONArray("playersPos")
        if (playersPos != null) {
            Logger.log(
                "PrGameWebDelegate",
                "updateLocationCoordinate:${playersPos}"
            )
            val length = playersPos.length()
            var i = 0
            if (length >= 0) {
                // Visits indices 0 through `length` inclusive. At index `length`, `optJSONObject`
                // returns null, so that pass adds nothing.
                while (true) {
                    val userInfo = playersPos.optJSONObject(i)
                    if (userInfo != null) {
                        val userId = userInfo.optLong("userId")
                        if (userId > 0) {
                            val x = userInfo.optDouble("")
                            val y = userInfo.optDouble("")
                            val locationPair = Pair<Double, Double>(x, y)
                            Logger.log(
                                "PrGameWebDelegate",
                                "updateLocationCoordinate locationPair:${locationPair}"
                            )
                            sendGiftLocationMap[userId] = locationPair
                        }
                    }
                    if (i != length) {
                        ++i
                    } else {
                        break
                    }
                }
            }
        }
        // Republishes positions even when `playersPos` is absent.
        sendLocationInfo()
    }

    /**
     * 请求通信
     */
    @Throws(JSONException::class)
    fun onEventMainThread(event: VolumeEvent?) {
        // Forwards a speaker's volume to the page as command 10181 with `volume` and `userId`.
        if (isHostInvalid) {
            return
        }
        if (event != null) {
            val delegate = mWebLogicDelegate
            if (delegate != null) {
                val o = JSONObject()
                o.put("volume", event.volume)
                o.put("userId", event.userId)
                delegate.sendToH5(10181, o.toString(), true)
            }
        }
    }

    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog =
                DialogBuilder(activity, 0).setCancelable(false).setCanceledOnTouchOutside(true).build()
        } else if (!loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called on any teardown
     * path.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * 获取游戏的url
     */
    private fun buildGameUrl(data: PrCommonGameInfoEntity?): String {
        // Appends the room id and play id to the URL for the entity's play type.
        data?.apply {
            val requestParams = RequestParamsCompat()
            requestParams.put("roomId", LiveRoomConfig.getRoomId())
            requestParams.put("playId", partyId)
            val paramsStr = requestParams.paramString
            val url = urlGameTypeMap[playType]
            if (url != null) {
                // A URL without "?" gets "?params". A URL ending in "&" gets params appended
                // directly. Any other URL with a query gets "&params".
                return if (url.contains("?")) {
                    if (url.endsWith("&")) {
                        url + paramsStr
                    } else {
                        "$url&$paramsStr"
                    }
                } else {
                    "$url?$paramsStr"
                }
            }
        }
        // Returned for a null entity or a play type missing from the map.
        return ""
    }

    override fun onSocketMessage(message: SocketMessage?) {
        // Drops messages for any room other than the current one.
        if (message == null || message.roomId != LiveRoomConfig.getRoomId()) {
            return
        }
        Logger.log(
            "PrGameWebDelegate",
            "socket -> ${message.content}"
        )
        when (message.cmd) {
            304726 -> {
                try {
                    // For cmd 304726, reads the nested `content` object. Play type 3 or 4 with
                    // `playStatus` 6 while live mode is set runs `exitGame`; bad JSON is only
                    // logged.
                    JSONObject(message.content).optJSONObject("content")?.apply {
                        val type = optInt("playType")
                        val playStatus = optInt("playStatus")
                        if ((type == 3 || type == 4) && playStatus == 6 && PartyRoomState.isLiveModeSet()) {
                            //是游戏或pk结束
                            exitGame()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Payload for message 205342. `closeGame` and `finishGame` send type 1 without positions, and
     * `sendLocationInfo` sends type 2 with pixel positions per user id.
     */
    class AnimParams(val animType: Int = 1, val locationMap: ArrayMap<Long, Pair<Int, Int>>? = null)
}
