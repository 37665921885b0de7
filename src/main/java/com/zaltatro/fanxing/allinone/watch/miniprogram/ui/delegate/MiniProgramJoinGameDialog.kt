/*
 * Shows a dialog that asks the viewer to join a betting game by sending a gift. It then calls the
 * reward API and, depending on the reply, opens a mini app in place, enters the game's live room,
 * or opens a rematch page. show builds and displays the dialog, and its confirm button drives
 * requestJoin. The callbacks of requestJoin either route through routeToMiniApp or report failure
 * with a toast. Progress goes to the optional Handler.Callback as messages from create: 7 when
 * confirm is pressed, 8 when a reply arrives, 9 when the result is true and 1 on dismiss.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.LoadingCircleView
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionParams
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.router.FALiveRoomRouter
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * 小程序押宝游戏加入弹窗
 */
class MiniProgramJoinGameDialog(
    activity: Activity,
    private val callBack: Handler.Callback?
) : MessageFactory(activity) {

    /**
     * Server error codes checked in onFail: 100423 opens the recharge dialog, and 100401 falls
     * back to routeToMiniApp.
     */
    companion object {
        private const val ENTER_ROOM_ERROR_CODE = 100401
        private const val INSUFFICIENT_BALANCE_CODE = 100423
    }

    /**
     * Holds only the most recently shown dialog. The button listeners and onDestroy read this
     * field at run time, so they act on whichever dialog is current, not the one they were built
     * in.
     */
    private var joinDialog: Dialog? = null
    // 替换旧弹窗时不回调关闭
    private var skipDismissCallback = false

    /**
     * 显示加入游戏弹窗
     */
    fun show(game: MPCoverDialogEntity.MPJoinGame) {
        // Returns without building anything when isHostFinished is true.
        if (isHostFinished) return
        joinDialog?.let {
            if (it.isShowing) {
                // Setting the flag before dismiss makes notifyDismissed skip message 1 for the
                // dialog being replaced, and notifyDismissed clears the flag again afterwards.
                skipDismissCallback = true
                it.dismiss()
            }
        }
        joinDialog = Dialog(hostActivity, ResourceIds.ResStyleHolder.dialogTheme).apply {
            val view = LayoutInflater.from(hostActivity).inflate(
                ResourceIds.LayoutIds.joinGameDialog,
                null,
                false
            )
            // 关闭按钮
            val closeIv = view.findViewById<View>(ResourceIds.IdRes.joinGameClose)
            // Close and cancel both just dismiss, which reaches notifyDismissed through the
            // dismiss listener and sends message 1. They differ only in the label they report.
            closeIv.setOnClickListener {
                joinDialog?.let { dialog ->
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                StatisticsReporter.onEvent(
                    closeIv.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "关闭"
                )
            }
            // 取消按钮
            val cancelTv = view.findViewById<View>(ResourceIds.IdRes.joinGameCancel)
            cancelTv.setOnClickListener {
                joinDialog?.let { dialog ->
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                StatisticsReporter.onEvent(
                    cancelTv.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "取消"
                )
            }
            // 加载动画
            val loadingView = view.findViewById<LoadingCircleView>(ResourceIds.IdRes.joinGameLoading)
            // Starts the confirm area in its idle state. The click handler switches it to loading,
            // and the result callback switches it back.
            loadingView?.visibility = View.GONE
            // 确认文案
            val confirmTv = view.findViewById<TextView>(ResourceIds.IdRes.joinGameConfirmText)
            confirmTv?.text = "确定"
            // 确认按钮
            val confirmBtn = view.findViewById<View>(ResourceIds.IdRes.joinGameConfirm)
            confirmBtn.setOnClickListener {
                // Disabling the button blocks a second request while one is pending. It is never
                // re-enabled, because every result path dismisses the dialog.
                confirmBtn.isEnabled = false
                notifyGiftStart()
                loadingView?.visibility = View.VISIBLE
                confirmTv?.text = "赠送中"
                // success is the value requestJoin passes. It is true only when the reply has an
                // appId, the sidebar condition fails and roomId is 0 or below, so message 9 is
                // sent only in that case. Dismissing afterwards sends message 1.
                requestJoin(game) { success ->
                    if (success) {
                        notifyGiftSent()
                    }
                    loadingView?.visibility = View.GONE
                    confirmTv?.text = "确定"
                    joinDialog?.let { dialog ->
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                }
                // The click is reported right after the request starts, without waiting for its
                // result.
                StatisticsReporter.onEvent(
                    confirmBtn.context,
                    "fx_miniprogram_betgame_jointicket_click",
                    "确认"
                )
            }
            val gameIcon = view.findViewById<ImageView>(ResourceIds.IdRes.joinGameIcon)
            ImageLoader.with(mActivity).load(game.gameIcon).into(gameIcon)
            val giftIcon = view.findViewById<ImageView>(ResourceIds.IdRes.joinGameGiftIcon)
            ImageLoader.with(mActivity).load(game.giftIcon).into(giftIcon)

            val gradientTv = view.findViewById<TextView>(ResourceIds.IdRes.joinGameGradientLabel)
            // Three corner arguments use 28dp and the third uses 6dp, so one corner of the label
            // is sharper than the others.
            var denDp = DensityUtils.dp2px(28)
            gradientTv.background = DrawableBuilder.create()
                .gradient(
                    GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                        ContextCompat.getColor(mActivity, ResourceIds.ColorRes.gradientStart),
                        ContextCompat.getColor(mActivity, ResourceIds.ColorRes.gradientEnd)
                    )
                )
                .corners(denDp, denDp, DensityUtils.dp2px(6), denDp)
                .build()

            val giftContainer = view.findViewById<LinearLayout>(ResourceIds.IdRes.joinGameContainer)
            giftContainer.background = DrawableBuilder.create()
                .solidColor(
                    ContextCompat.getColor(
                        mActivity,
                        ResourceIds.ColorRes.containerBackground
                    )
                )
                .radius(DensityUtils.dp2px(10))
                .build()

            val gameName = view.findViewById<TextView>(ResourceIds.IdRes.joinGameName)
            gameName.text = game.gameName
            val giftName = view.findViewById<TextView>(ResourceIds.IdRes.joinGameGiftName)
            // Example: giftName "Rose", giftNum 3, giftPrice 30 and giftUnit "C" give
            // "Rosex3(共30C)". Here 0..6 is bold at 14dp, and 6..12 has the price color.
            val builder = SpannableStringBuilder()
            builder.append(game.giftName + "x" + game.giftNum)
            val totalLen = builder.length
            // With EXCLUSIVE_EXCLUSIVE flags ending at totalLen, the later price text is not bold.
            // AbsoluteSizeSpan with true as its second argument means 14dp, not pixels.
            builder.setSpan(StyleSpan(Typeface.BOLD), 0, totalLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                totalLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The color span starts at totalLen, so only the appended price part gets the price
            // color.
            builder.append("(共" + game.giftPrice + game.giftUnit + ")")
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        giftName.context,
                        ResourceIds.ColorRes.priceText
                    )
                ),
                totalLen,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            giftName.text = builder
            setContentView(view)
            // The window is sized before show; see applyDialogLayout.
            applyDialogLayout(this)
            setCancelable(true)
            // Any dismissal, whether by a button, by back, by a result or by onDestroy, passes
            // through notifyDismissed.
            setOnDismissListener {
                notifyDismissed()
            }
            show()
            // Exposure is reported with the matchId only after show returns.
            StatisticsReporter.onEvent(
                this.context,
                "fx_miniprogram_betgame_jointicket_expo",
                game.matchId.toString()
            )
        }
    }

    /**
     * 请求加入游戏
     */
    private fun requestJoin(game: MPCoverDialogEntity.MPJoinGame, onResult: (Boolean) -> Unit) {
        // A new API object is created for each request and is not kept.
        val mpEngageApi = MpRewardApi()
        mpEngageApi.acceptMatch(
            mActivity,
            game.roomId,
            game.matchId.toString(),
            object : NetworkCallbacks.RequestCallback2() {
                override fun onSuccess(data: String?) {
                    // Once the host is finished, the reply is dropped: no messages are sent and
                    // onResult is not called.
                    if (isHostFinished) {
                        return
                    }
                    // Message 8 goes out on every reply that arrives while the host is alive,
                    // before any routing.
                    notifyRequestEnd()
                    var isLinkBlank = false
                    if (!TextUtils.isEmpty(data)) {
                        val json = JSONObject(data)
                        // optString returns an empty string when appId is missing, so a missing
                        // key and an empty value both take the routeToMiniApp path.
                        val appId: String? = json.optString("appId")
                        if (TextUtils.isEmpty(appId)) {
                            routeToMiniApp(game.roomId, game.matchId.toString())
                        } else {
                            // 自动拉起小程序
                            val onlineCount = RoomStateHelper.getOnlineCount()
                            val hit =
                                LiveRoomConfig.isModeA() || LiveRoomConfig.isModeB() || LiveRoomConfig.isModeC() || LiveRoomConfig.isModeD()
                            // Example: with 5 online and none of the four modes on, a
                            // MiniProgramEvent is posted with mode 1 and source "sidebar". With 0
                            // online, or with any mode on, the code falls through to entering the
                            // game's room.
                            if (onlineCount != 0 && !hit) {
                                EventBus2.getInstance()
                                    .post(MiniProgramEvent(appId, 1, game.matchId.toString(), "sidebar"))
                            } else if (game.roomId > 0) {
                                // The room router gets this openMiniApp action as JSON under
                                // KEY_MINI_PROGRAM_ACTION_FROM_H5, carrying the appId, mode 1 and
                                // the matchId. The room entity uses 0 and empty strings for its
                                // other fields.
                                val mpEnterRoomActionEntity = MPEnterRoomActionEntity().apply {
                                    this.action = "openMiniApp"
                                    this.params = MPEnterRoomActionParams().apply {
                                        this.miniAppId = appId
                                        this.miniAppMode = 1
                                        this.matchId = game.matchId.toString()
                                    }
                                }
                                val roomEntity = LiveRoomEntityFactory.create(0L, game.roomId, "", "")
                                FALiveRoomRouter.obtain().setLiveRoomListEntity(roomEntity)
                                    .setRoomId(game.roomId.toString()).setParam(
                                        "KEY_MINI_PROGRAM_ACTION_FROM_H5",
                                        GsonUtil.toJson(mpEnterRoomActionEntity)
                                    ).enter(context)
                            } else {
                                // This is the only branch in which onResult receives true.
                                isLinkBlank = true
                            }
                        }
                    }
                    // Empty data skips all routing and reports false.
                    onResult(isLinkBlank)
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isHostFinished) {
                        return
                    }
                    notifyRequestEnd()
                    // The two code checks are independent ifs. After them, onResult(false)
                    // dismisses the join dialog, then the toast shows the server message or a
                    // default failure text.
                    if (errorCode == INSUFFICIENT_BALANCE_CODE) {
                        CoinDialogBuilder.create(mActivity).setType(0).show()
                    }
                    if (errorCode == ENTER_ROOM_ERROR_CODE) {
                        routeToMiniApp(game.roomId, game.matchId.toString())
                    }
                    onResult(false)
                    FxToast.showToast(
                        context,
                        if (errorMessage.isNullOrEmpty()) "加入押宝游戏失败" else errorMessage,
                        0,
                        1
                    )
                }

                // Follows the same order as onFail without any code handling: message 8, then
                // onResult(false), then a network toast.
                override fun onNetworkError() {
                    if (isHostFinished) {
                        return
                    }
                    notifyRequestEnd()
                    onResult(false)
                    FxToast.showToast(context, "网络异常", 0, 1)
                }
            })
    }

    /**
     * Used when the reply has no appId or when it fails with 100401. With 0 online and one of the
     * four modes on, it opens the rematch URL inside roomId, or toasts that no room number is
     * known when roomId is 0. Every other case opens the rematch directly. The test is onlineCount
     * == 0 && hit, which is not the negation of the sidebar test in onSuccess.
     */
    private fun routeToMiniApp(roomId: Int, matchId: String) {
        val onlineCount = RoomStateHelper.getOnlineCount()
        val hit =
            LiveRoomConfig.isModeA() || LiveRoomConfig.isModeB() || LiveRoomConfig.isModeC() || LiveRoomConfig.isModeD()
        if (onlineCount == 0 && hit) {
            if (roomId != 0) {
                MiniProgramRoomUtils.openGameLink(
                    mActivity,
                    roomId,
                    MpPlayUrls.buildRematchUrl(matchId)
                )
            } else {
                FxToast.show(mActivity, "无跳转房间号信息")
            }
        } else {
            MpPlayUrls.openRematch(matchId)
        }
    }

    /**
     * Codes 7, 8, 9 and 1 are the only messages this class sends to callBack. Each helper does
     * nothing when callBack is null.
     */
    private fun notifyGiftStart() {
        callBack?.handleMessage(create(7))
    }

    private fun notifyGiftSent() {
        callBack?.handleMessage(create(9))
    }

    private fun notifyRequestEnd() {
        callBack?.handleMessage(create(8))
    }

    /**
     * Example in portrait: a 1080px-wide screen gives 1080 × 0.764 = 825.12, which rounds to
     * 825px. Landscape uses a fixed 325dp. The window is centered and wraps its height, and
     * nothing changes if the dialog has no window.
     */
    private fun applyDialogLayout(dialog: Dialog) {
        val isPortrait =
            hostActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        dialog.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.width = if (isPortrait) {
                (DisplayUtils.getScreenWidth(hostActivity) * 0.764f).roundToInt()
            } else {
                DisplayUtils.dp2px(window.context, 325f)
            }
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            window.attributes = layoutParams
        }
    }

    /**
     * The flag is cleared on every dismiss, so it mutes only the one dismissal that follows a
     * replacement in show.
     */
    private fun notifyDismissed() {
        if (!skipDismissCallback) {
            callBack?.handleMessage(create(1))
        }
        skipDismissCallback = false
    }

    /**
     * Dismissing here still goes through notifyDismissed, so message 1 is sent on destroy if the
     * dialog was showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        joinDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
