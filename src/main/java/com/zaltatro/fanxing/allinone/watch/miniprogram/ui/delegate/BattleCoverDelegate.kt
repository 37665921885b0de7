/*
 * Runs the two dialogs of a betting-game join flow: a ticket dialog that asks the user to put
 * gifts into a prize pool, and an exchange dialog that lets the user send a configured gift for
 * coins. Confirming the ticket calls acceptMatch. On success the code opens a mini app as a
 * sidebar event, enters a live room with an openMiniApp action, or jumps to a rematch page. On the
 * retry code it fetches and caches the betting config, shows the exchange dialog and, after a gift
 * is sent, calls acceptMatch once more. Loading, waiting and dismiss states reach the host only as
 * message codes sent to the optional Handler.Callback, and each network or gift callback returns
 * early once the host is invalid.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import com.zaltatro.fanxing.allinone.watch.gift.core.sender.GiftSender
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.GiftSendCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity.MPJoinGame
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.BattleConfig
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionParams
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.router.FALiveRoomRouter
import org.json.JSONObject
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 押宝弹框
 */
internal class BattleCoverDelegate(activity: Activity, private val callback: Handler.Callback?) : MessageFactory(activity){
    /**
     * Holds the current ticket dialog. showJoinTicketDialog shadows it with a local of the same
     * name, so its click handlers use this.ticketDialog to reach the field.
     */
    private var ticketDialog: Dialog? = null
    private var exchangeDialog: Dialog? = null
    /**
     * Betting config cached after the first getBettingConfig result that passes the gift checks.
     * Later exchange flows reuse it without a request.
     */
    private var battleConfig: BattleConfig? = null
    /**
     * When acceptMatch fails with this code, the flow goes to jumpToRoom and closes the ticket
     * dialog through block(false).
     */
    private val insufficientCoinCode = 100401
    /**
     * Only on a first attempt does this code open the exchange flow instead of a toast. The call
     * after a sent gift passes isRetry = true, so the same code then just shows the error.
     */
    private val retryErrorCode = 100402 //需要重试错误码
    /**
     * When true, the next notifyDismissed skips the dismiss message and then clears the flag. It
     * is set only when an already showing ticket dialog is replaced by a new one.
     */
    private var suppressDismissNotify = false

    fun showJoinTicketDialog(
        mpJoinGame: MPJoinGame,
    ) {
        if (isHostInvalid()) return
        // An open exchange dialog is closed first. Its dismiss listener is empty, so closing it
        // sends nothing to the callback.
        exchangeDialog?.let { if (it.isShowing) it.dismiss() }
        // Raises the suppress flag so the replaced dialog's dismiss listener does not report a
        // dismissal while the new dialog takes its place.
        ticketDialog?.let {
            if (it.isShowing) {
                suppressDismissNotify = true
                it.dismiss()
            }
        }
        // The also block stores the same dialog in the field, so the close buttons, the confirm
        // callback and onDestroy can reach it.
        val ticketDialog = Dialog(hostActivity, ResourceIds.ResStyleHolder.CommonDialog).also { ticketDialog = it }
        val joinTicketView = LayoutInflater.from(hostActivity).inflate(ResourceIds.LayoutIds.join_ticket_dialog, null, false)

        joinTicketView.findViewById<View>(ResourceIds.IdRes.btn_close).let { btn ->
            btn.setOnClickListener {
                this.ticketDialog?.let { if (it.isShowing) it.dismiss() }
                StatisticsReporter.onEvent(
                    btn.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "关闭"
                )
            }
        }

        joinTicketView.findViewById<View>(ResourceIds.IdRes.btn_cancel).let { btn ->
            btn.setOnClickListener{
                this.ticketDialog?.let { if (it.isShowing) it.dismiss() }
                StatisticsReporter.onEvent(
                    btn.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "取消"
                )
            }
        }

        joinTicketView.findViewById<View>(ResourceIds.IdRes.btn_confirm).let { btn ->
            btn.setOnClickListener {
                // The block receives needExchange, which is true only when the response has an
                // appId, the sidebar path is not taken and roomId is not positive. In that case
                // the waiting message is sent before the ticket dialog closes.
                showLoading()
                requestJoinGameRetry(mpJoinGame, false) { needExchange ->
                    if (needExchange) {
                        showWaiting()
                    }
                    this.ticketDialog?.let { if (it.isShowing) it.dismiss() }
                }
                StatisticsReporter.onEvent(
                    btn.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "确认"
                )
            }
        }
        joinTicketView.findViewById<ImageView>(ResourceIds.IdRes.iv_game_icon).let {
            ImageLoader.with(mActivity)
                .load(mpJoinGame.gameIcon)
                .into(it)
        }
        joinTicketView.findViewById<ImageView>(ResourceIds.IdRes.iv_gift_icon).let {
            ImageLoader.with(mActivity)
                .load(mpJoinGame.giftIcon)
                .into(it)
        }
        joinTicketView.findViewById<TextView>(ResourceIds.IdRes.tv_game_name).let { it.text = mpJoinGame.gameName }

        joinTicketView.findViewById<TextView>(ResourceIds.IdRes.tv_desc).let { it.text = "需存放 ${mpJoinGame.giftNum}${mpJoinGame.giftName} 到奖池" }
        joinTicketView.findViewById<TextView>(ResourceIds.IdRes.tv_gift_count).let { it.text = "${mpJoinGame.giftNum}${mpJoinGame.giftName}" }

        ticketDialog.setContentView(joinTicketView)
        adjustDialogSize(ticketDialog)
        ticketDialog.setCancelable(true)
        // Every dismissal, whether from a button, the back key or onDestroy, goes through
        // notifyDismissed.
        ticketDialog.setOnDismissListener { notifyDismissed() }
        ticketDialog.show()
        StatisticsReporter.onEvent(
            ticketDialog.context,
            "fx_miniprogram_betgame_jointicket_expo",
            "${mpJoinGame.matchId}"
        )
    }

    /**
     * Calls acceptMatch for the match and routes the result. The block is called with false after
     * navigation, with needExchange after the success path, and not at all on network errors or on
     * failure codes other than insufficientCoinCode.
     */
    private fun requestJoinGameRetry(
        mpJoinGame: MPJoinGame,
        isRetry: Boolean,
        block: (Boolean) -> Unit
    ) {
        val api = MpRewardApi()
        api.acceptMatch(mActivity, mpJoinGame.roomId, "${mpJoinGame.matchId}",
            object : NetworkCallbacks.RequestCallback2() {
                override fun onSuccess(response: String?) {
                    if (isHostInvalid()) return
                    var needExchange = false
                    hideLoading()
                    // An empty response skips all navigation but still calls block(false), which
                    // closes the ticket dialog.
                    if (!TextUtils.isEmpty(response)) {
                        val responseObj = JSONObject(response)
                        val miniAppId = responseObj.optString("appId")
                        // Without an appId the match is handed to jumpToRoom, which picks between
                        // the rematch page and the game link.
                        if (TextUtils.isEmpty(miniAppId)) {
                            jumpToRoom(mpJoinGame.roomId, "${mpJoinGame.matchId}")
                        } else {
                            // The mini app opens as a sidebar event only when RoomStateHelper
                            // reports a nonzero online count and the room is in none of the four
                            // full-screen-like modes. Otherwise a room is needed to enter.
                            val hasBarrage = RoomStateHelper.getOnlineCount() != 0
                            val isFullScreen = LiveRoomConfig.isFullScreen()
                                    || LiveRoomConfig.isLandscape()
                                    || LiveRoomConfig.isGameMode()
                                    || LiveRoomConfig.isImmersive()
                            if (hasBarrage && !isFullScreen) {
                                EventBus2.getDefault().post(
                                    MiniProgramEvent(
                                        miniAppId,
                                        1,
                                        "${mpJoinGame.matchId}",
                                        "sidebar"
                                    )
                                )
                            } else {
                                //跳转直播间
                                if (mpJoinGame.roomId > 0) {
                                    // The action is serialized to JSON and passed as a router
                                    // parameter under KEY_MINI_PROGRAM_ACTION_FROM_H5, so the
                                    // entered room can open the mini app with this match id.
                                    val params = MPEnterRoomActionParams().apply {
                                        this.miniAppId = miniAppId
                                        this.miniAppMode = 1
                                        this.matchId = "${mpJoinGame.matchId}"
                                    }
                                    val action = MPEnterRoomActionEntity().apply {
                                        this.action = "openMiniApp"
                                        this.params = params
                                    }
                                    FALiveRoomRouter.obtain()
                                        .setLiveRoomListEntity(
                                            LiveRoomEntityFactory.create(0, mpJoinGame.roomId.toLong(), "", "")
                                        )
                                        .setRoomId(mpJoinGame.roomId.toString())
                                        .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(action))
                                        .enter(context)
                                } else {
                                    // With an appId but no positive roomId there is no room to
                                    // open the mini app in, so the caller is told to show the
                                    // waiting state.
                                    needExchange = true
                                }
                            }
                        }
                    }
                    block(needExchange)
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostInvalid()) return
                    // Goes to requestJoinGame with the loading state still shown. requestJoinGame
                    // hides loading once the config arrives or fails.
                    if (!isRetry && errorCode == retryErrorCode) {
                        requestJoinGame(mpJoinGame, block)
                    } else {
                        hideLoading()
                        // Here block(false) closes the ticket dialog after the jump. For other
                        // codes block is not called and the ticket dialog stays open. The toast
                        // shows in both cases.
                        if (errorCode == insufficientCoinCode) {
                            jumpToRoom(mpJoinGame.roomId, "${mpJoinGame.matchId}")
                            block(false)
                        }
                        FxToast.show(
                            context,
                            errorMessage ?: "加入押宝游戏失败",
                            Toast.LENGTH_SHORT,
                            1
                        )
                    }
                }

                // Network errors do not call block, so the ticket dialog stays open for another
                // try.
                override fun onNetworkError() {
                    if (isHostInvalid()) return
                    hideLoading()
                    FxToast.show(context, "网络异常", Toast.LENGTH_SHORT, 1)
                }
            })
    }

    /**
     * Uses the same online-count and full-screen checks as the success path, but combines them
     * with OR. openRematch runs when the count is nonzero or the room is not full screen.
     * Otherwise the code opens a game link in the given room with a built rematch URL, or shows a
     * toast when roomId is 0.
     */
    private fun jumpToRoom(roomId: Int, matchId: String) {
        val hasBarrage = RoomStateHelper.getOnlineCount() != 0
        val isFullScreen = LiveRoomConfig.isFullScreen()
                || LiveRoomConfig.isLandscape()
                || LiveRoomConfig.isGameMode()
                || LiveRoomConfig.isImmersive()
        if (hasBarrage || !isFullScreen) {
            MpPlayUrls.openRematch(matchId)
        } else {
            if (roomId != 0) {
                MiniProgramRoomUtils.openGameLink(
                    mActivity,
                    roomId,
                    MpPlayUrls.buildRematchUrl(matchId)
                )
            } else {
                FxToast.showText(mActivity, "无跳转房间号信息")
            }
        }
    }

    private fun requestJoinGame(
        mpJoinGame: MPJoinGame,
        block: (Boolean) -> Unit
    ){
        // Only the first exchange needs a network request. Later calls reuse battleConfig and go
        // straight to the dialog.
        if (battleConfig == null) {
            MpRewardApi().getBettingConfig(hostActivity, object : NetworkCallbacks.RequestCallback<BattleConfig>() {
                override fun onSuccess(bettingConfig: BattleConfig?) {
                    if (isHostInvalid()) return
                    // A config is accepted only with a positive giftId and a nonzero exchangeCoin,
                    // which keeps the division in showExchangeDialog from dividing by zero. A
                    // rejected config goes to onFail with code 0, which hides loading and shows
                    // the message.
                    if (bettingConfig != null && bettingConfig.giftInfo.giftId > 0 && bettingConfig.giftInfo.exchangeCoin != 0) {
                        hideLoading()
                        battleConfig = bettingConfig
                        showExchangeDialog(bettingConfig, mpJoinGame, block)
                    } else {
                        onFail(0, "金币不足，无可兑换礼物")
                    }
                }

                // On failure block is never called, so the ticket dialog stays open.
                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostInvalid()) return
                    hideLoading()
                    FxToast.show(context, errorMessage ?: "匹配失败", Toast.LENGTH_SHORT, 1)
                }

                override fun onNetworkError() {
                    if (isHostInvalid()) return
                    hideLoading()
                    FxToast.show(context, "网络异常", Toast.LENGTH_SHORT, 1)
                }

            })
        } else {
            hideLoading()
            showExchangeDialog(battleConfig!!, mpJoinGame, block)
        }
    }

    /**
     * Builds the exchange dialog. The config's exchangeCoin must be nonzero, as requestJoinGame
     * checks, because the minimum count divides by it.
     */
    fun showExchangeDialog(
        config: BattleConfig,
        mpJoinGame: MPJoinGame,
        block: (Boolean) -> Unit
    ) {
        if (isHostInvalid()) return
        // Stores the new dialog in the field so the close, cancel and confirm handlers dismiss it
        // through this.exchangeDialog.
        val exchangeDialog = Dialog(hostActivity, ResourceIds.ResStyleHolder.CommonDialog).also { exchangeDialog = it }
        val exchangeView = LayoutInflater.from(hostActivity).inflate(ResourceIds.LayoutIds.exchange_dialog, null, false)

        exchangeView.findViewById<View>(ResourceIds.IdRes.btn_close).setOnClickListener {
            this.exchangeDialog?.let { if (it.isShowing) it.dismiss() }
        }

        exchangeView.findViewById<TextView>(ResourceIds.IdRes.tv_desc)?.apply {
            // The text depends on roomId. This matches sendGift, which targets the user's own id
            // when roomId is not positive.
            text = if (mpJoinGame.roomId <= 0) {
                "送银骰子兑换金币\n1个${config.giftInfo.giftName}=${config.giftInfo.exchangeCoin}金币"
            } else {
                "可赠送主播银骰子兑换金币\n1个${config.giftInfo.giftName}=${config.giftInfo.exchangeCoin}金币"
            }
        }
        exchangeView.findViewById<ImageView>(ResourceIds.IdRes.iv_gift_icon)
            ?.let {
                ImageLoader.with(mActivity)
                    .placeholder(ResourceIds.DrawableRes.default_gift)
                    .load(config.giftInfo.giftPic)
                    .into(it)
            }

        // Smallest gift count whose coins cover giftNum, rounded up. For example, giftNum 250 with
        // exchangeCoin 100 gives ceil(2.5) = 3.
        val minCount = ceil(mpJoinGame.giftNum.toDouble() / config.giftInfo.exchangeCoin.toDouble()).toInt()

        val countEdit: TextView = exchangeView.findViewById(ResourceIds.IdRes.et_count)
        countEdit.text = "${minCount}"

        // The shown price is giftPrice times the count. For example, giftPrice 10 and count 3
        // shows 30.
        val priceText: TextView = exchangeView.findViewById<TextView>(ResourceIds.IdRes.tv_price).apply {
            text = "${config.giftInfo.giftPrice * minCount}星币"
        }

        exchangeView.findViewById<View>(ResourceIds.IdRes.btn_confirm)?.setOnClickListener {
            // Empty or unparsable text counts as 0 and is rejected with a toast before any loading
            // starts.
            val giftCount = countEdit.text.toString().toIntOrNull() ?: 0
            if (giftCount == 0) {
                FxToast.show(it.context, "请输入礼物数量", Toast.LENGTH_SHORT, 1)
                return@setOnClickListener
            }
            showLoading()
            // Only a successful send closes this dialog and calls acceptMatch again with isRetry =
            // true. It passes the original block, so the ticket dialog closes by the same path.
            sendGift(mpJoinGame.roomId, config, giftCount) {
                this.exchangeDialog?.dismiss()
                requestJoinGameRetry(mpJoinGame, true, block)
            }
        }

        // Plus has no upper bound. Unparsable text restarts at 0, so the next value is 1, which
        // can be below minCount.
        exchangeView.findViewById<View>(ResourceIds.IdRes.btn_plus)?.setOnClickListener {
            var count = if (!TextUtils.isEmpty(countEdit.text)) {
                countEdit.text.toString().toIntOrNull() ?: 0
            } else {
                0
            }
            val maxCount = count + 1
            countEdit.text = "$maxCount"
            priceText.text = "${config.giftInfo.giftPrice * maxCount}星币"
        }

        exchangeView.findViewById<View>(ResourceIds.IdRes.btn_minus)?.setOnClickListener {
            val count = if (!TextUtils.isEmpty(countEdit.text)) {
                countEdit.text.toString().toIntOrNull() ?: 0
            } else {
                0
            }
            // Minus never goes below minCount; for example, count 3 with minCount 3 stays 3. The
            // initializer still reads the outer minCount, because the new local is not in scope
            // until declared.
            val minCount = maxOf(count - 1, minCount)
            countEdit.text = "$minCount"
            priceText.text = "${config.giftInfo.giftPrice * minCount}星币"
        }

        exchangeView.findViewById<View>(ResourceIds.IdRes.btn_cancel)?.setOnClickListener {
            this.exchangeDialog?.dismiss()
        }

        exchangeDialog.setContentView(exchangeView)
        adjustDialogSize(exchangeDialog)
        exchangeDialog.setCancelable(true)
        // Dismissing the exchange dialog reports nothing to the callback.
        exchangeDialog.setOnDismissListener {  }
        exchangeDialog.show()
    }

    /**
     * Checks the cached coin balance, then sends giftCount of the configured gift through
     * GiftSender. The callback runs only in onSendSuccess, after loading hides and coins are
     * refreshed.
     */
    private fun sendGift(
        roomId: Int,
        bettingConfig: BattleConfig,
        giftCount: Int,
        callback: (() -> Unit)?
    ) {
        val totalCost: Double = (bettingConfig.giftInfo.giftPrice * giftCount).toDouble()
        val userBalance: Double = UserSession.getCoin()
        // Example: giftPrice 10 and count 3 need 30 coins. A balance of 25 goes to the recharge
        // dialog with 30 as the required amount.
        if (userBalance >= totalCost && totalCost >= 0) {
            val sendManager = GiftSender(hostActivity)
            val giftDO: GiftDO = GiftDO()
            // With no positive roomId the gift is a viewer gift sent to the user's own id. With a
            // positive roomId and a current room id above 0 it goes to the star user, otherwise
            // again to the user's own id.
            giftDO.isSendToViewer = roomId <= 0
            giftDO.isSendToPkOthers = false
            giftDO.fromId = UserSession.getUserId()
            if (roomId > 0 && LiveRoomConfig.getCurrentRoomId() > 0) {
                giftDO.toId = LiveRoomConfig.getStarUserId()
            } else {
                giftDO.toId = UserSession.getUserId()
            }
            giftDO.giftid = bettingConfig.giftInfo.giftId
            giftDO.num = giftCount
            giftDO.roomId = roomId
            giftDO.fromMpPlay = true

            // The target is built from the current user's own ids and profile, with empty strings
            // when user info is null.
            var target = GiftTarget(
                UserSession.getUserId(),
                UserSession.getKugouId(),
                UserSession.getUserInfo()?.nickName ?: "",
                UserSession.getUserInfo()?.userLogo ?: ""
            )
            sendManager.sendGift(giftDO, target, object : GiftSendCallback {
                override fun onSendSuccess(giftDO: GiftDO?) {
                    if (isHostInvalid()) return
                    hideLoading()
                    FanxingAppFacade.updateCoins()
                    FxToast.show(context, "赠送成功", Toast.LENGTH_SHORT, 1)
                    callback?.invoke()
                }
                // Cancel and intercept only hide loading, which leaves the exchange dialog open
                // for another try.
                override fun onSendCancel(giftDO: GiftDO?) {
                    if (isHostInvalid()) return
                    hideLoading()
                }
                override fun onSendIntercept(giftDO: GiftDO?) {
                    if (isHostInvalid()) return
                    hideLoading()
                }
                override fun onSendFail(giftDO: GiftDO?) {
                    if (isHostInvalid()) return
                    hideLoading()
                    FxToast.show(context, "赠送失败", Toast.LENGTH_SHORT, 1)
                }
            })
        } else {
            // A positive cost opens the recharge dialog marked insufficient with the required
            // amount. Otherwise the code shows a not-enough toast and a plain recharge dialog.
            if (totalCost > 0) {
                CoinDialogBuilder.with(mActivity).setInsufficient(true).setSource(0).setRequiredCoin(totalCost.toLong()).show()
            } else {
                FxToast.showRes(mActivity, ResourceIds.StringRes.coin_not_enough, 1)
                CoinDialogBuilder.with(mActivity).setSource(0).show()
            }
            hideLoading()
        }
    }

    /**
     * In portrait the width is 76.4% of the screen width; for example, 1080 px gives 825. Other
     * orientations use a fixed 325 dp. The height wraps the content, and the dialog is centered.
     */
    private fun adjustDialogSize(dialog: Dialog) {
        val resources: Resources = hostActivity.resources;
        val isPortrait = (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) //判断方向
        
        dialog.window?.let { window ->
            val layoutParams = window.attributes //获取窗口属性
            
            layoutParams.width = if (isPortrait)
                (DisplayUtils.getScreenWidth(hostActivity) * 0.764f).roundToInt()
            else
                DisplayUtils.dip2px(window.context, 325f)
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            
            window.attributes = layoutParams //设置窗口属性
        }
    }

    /**
     * Sends message 1 unless suppressed. The flag is cleared on every call, so only one dismissal
     * is skipped per replacement.
     */
    private fun notifyDismissed() {
        if (!suppressDismissNotify) callback?.handleMessage(createMessage(1))
        suppressDismissNotify = false
    }

    /**
     * showLoading, showWaiting and hideLoading only forward codes 7, 9 and 8 to the callback.
     * Nothing happens when the callback is null.
     */
    private fun showLoading() {
        callback?.handleMessage(createMessage(7))
    }

    private fun showWaiting() {
        callback?.handleMessage(createMessage(9))
    }

    private fun hideLoading() {
        callback?.handleMessage(createMessage(8))
    }

    /**
     * Closing a still showing ticket dialog here also runs its dismiss listener, so the callback
     * gets the dismiss message.
     */
    override fun onDestroy() {
        super.onDestroy()
        ticketDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        exchangeDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
