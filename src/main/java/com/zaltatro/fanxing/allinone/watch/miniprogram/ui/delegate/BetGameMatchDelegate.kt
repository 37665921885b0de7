/*
 * Shows the outcome of a bet-game match as a dialog and sends the user on from there. showResult
 * closes any open dialog, stores the match entity and picks a dialog by its actionId: success,
 * timeout or fail. The success dialog opens a live room that carries an openMiniApp action. The
 * timeout dialog offers an invite share, a details link and a confirmed cancel through the reward
 * API. All of them share one dialog field, the stored entity and a skip flag, and they report to
 * the host Handler.Callback with message codes 1 (dismissed), 7 (cancel started) and 8 (cancel
 * finished).
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.json.GsonUtil
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BusinessSourceEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPEnterRoomActionParams
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MatchCancelEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.media.ILiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import kotlin.math.roundToInt

/**
 * @Desc: 竞猜游戏匹配
 */
class BetGameMatchDelegate(activity: Activity, private val callback: Handler.Callback?) : MessageFactory(activity) {

    /**
     * Holds the only dialog this delegate tracks; each show method overwrites it, so showResult
     * must dismiss the previous one first or it would be left open and unreachable.
     */
    private var dialog: Dialog? = null

    /**
     * Assigned in showResult before any dialog is built; click listeners and API callbacks read it
     * later, so no show method may run before showResult.
     */
    private lateinit var gameBetOn: MPCoverDialogEntity.MPGameBetOn
    /**
     * Set when showResult replaces a dialog that is still visible, so that dialog's dismiss
     * listener does not report a dismissal to the host; sendDismissCallback clears it after one
     * use.
     */
    private var skipCallback = false

    fun showResult(mpGameBetOn: MPCoverDialogEntity.MPGameBetOn) {
        // Stops a result that arrives after onDestroy from inflating a dialog on a finished
        // activity.
        if (isDestroyed()) return
        dialog?.let {
            if (it.isShowing) {
                skipCallback = true
            }
            it.dismiss()
        }
        gameBetOn = mpGameBetOn
        when (mpGameBetOn.actionId) {
            "MATCH_SUCCESS" -> {
                showMatchSuccessDialog()
            }
            "MATCH_TIMEOUT" -> {
                showMatchTimeoutDialog()
            }
            "MATCH_FAIL" -> {
                showFailDialog(true)
            }
            else -> {
                // Unknown action ids show nothing, but the host is still told the flow ended with
                // message 1, the same code a closed dialog sends.
                sendDismissCallback()
            }
        }
    }

    private fun showMatchSuccessDialog() {
        dialog = Dialog(currentActivity(), ResourceIds.ResStyleHolder.fa_match_success_dialog_style)
        val layout = LayoutInflater.from(currentActivity()).inflate(ResourceIds.LayoutIds.fa_match_success_dialog, null, false)
        val gameIcon = layout.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_match_game_icon)
        val gameTitle = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_game_name)
        val userAvatar = layout.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_game_match_user_avatar)
        val targetAvatar = layout.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_game_match_matcher_avatar)
        val contentTitle = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_title)
        val content1 = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_msg)
        val coin = layout.findViewById<TextView>(ResourceIds.IdRes.fa_game_icon_coin_num)
        val coinIcon = layout.findViewById<ImageView>(ResourceIds.IdRes.fa_game_icon_coin)
        val content2 = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_hint)

        gameTitle.text = gameBetOn.appName
        loadImage(gameBetOn.appLogo, gameIcon)
        // Both avatars are circle-cropped; the game logo and reward picture go through loadImage
        // uncropped.
        loadCroppedImage(gameBetOn.leftUserLogo, userAvatar)
        loadCroppedImage(gameBetOn.rightUserLogo, targetAvatar)
        contentTitle.text = "匹配成功!"
        content1.text = "本局赢家可获得"
        // With no reward picture, the bundled gold-coin drawable is used, so the coin row never
        // stays blank.
        if (TextUtils.isEmpty(gameBetOn.rewardPic)) {
            coinIcon.setImageDrawable(DrawableCache.getInstance(context).getDrawable("famp_ic_game_gold_coin"))
        } else {
            loadImage(gameBetOn.rewardPic, coinIcon)
        }
        // For example, rewardCount 3, rewardPrice 30 and rewardUnit 星币 give "x3 (共30星币)".
        coin.text = "x${gameBetOn.rewardCount} (共${gameBetOn.rewardPrice}${gameBetOn.rewardUnit})"
        val content2Spannable = SpannableString("60秒内不进入游戏并准备好，礼物会直接送给对方哦")
        // Characters 0 to 4 (exclusive) cover "60秒内", so only the time limit is drawn in orange.
        content2Spannable.setSpan(ForegroundColorSpan(Color.parseColor("#FF8E29")), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content2.text = content2Spannable

        val enter: TextView = layout.findViewById(ResourceIds.IdRes.fa_match_btn_enter_game)
        enter.text = "进入游戏"
        enter.setOnClickListener {
            // The room switch is started before the dialog is dismissed; the dismiss then posts
            // the refresh event and reports message 1 to the host.
            enterGameRoom()
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchOKwindows_click", "进入")
        }
        layout.findViewById<View>(ResourceIds.IdRes.fa_match_close).setOnClickListener {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchOKwindows_click", "关闭")
        }
        layout.findViewById<View>(ResourceIds.IdRes.fa_match_close).setOnClickListener {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchOKwindows_click", "关闭")
        }
        dialog?.let {
            it.setContentView(layout)
            adjustDialogWindow(it)
            it.setCancelable(true)
            // Every way of closing this dialog (button, back key or replacement) posts a
            // BusinessSourceEvent and then calls sendDismissCallback, which skipCallback can
            // silence.
            it.setOnDismissListener {
                postRefreshEvent()
                sendDismissCallback()
            }
            it.show()
        }
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchOKwindows_expo", gameBetOn.matchId)
    }

    /**
     * Builds an openMiniApp action in mode 1 for the matched app and match id. It then enters a
     * live room with that action as JSON under KEY_MINI_PROGRAM_ACTION_FROM_H5.
     */
    private fun enterGameRoom() {
        val enterRoomActionEntity = MPEnterRoomActionEntity()
        enterRoomActionEntity.action = "openMiniApp"
        enterRoomActionEntity.params = MPEnterRoomActionParams().apply {
            miniAppId = gameBetOn.appId
            miniAppMode = 1
            matchId = gameBetOn.matchId
        }
        val currentRoomId: Int = RoomStateHelper.getCurrentRoomId()
        // Any one of these four room modes counts as a welcome stage; the current room is then
        // passed over even when it is known.
        val inWelcomeStage = LiveRoomConfig.isRestrictedRoomMode() || LiveRoomConfig.isSpecialRoomMode() || LiveRoomConfig.isExclusiveRoomMode() || LiveRoomConfig.isIsolatedRoomMode()
        // Prefers the room the user is in now. For example, current room 1234 in normal mode is
        // re-entered with the action, and the method returns without looking at gameBetOn.roomId.
        if (currentRoomId != 0 && !inWelcomeStage) {
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(0, currentRoomId.toLong(), "", "") as ILiveRoomListEntity)
                    .setRoomId(currentRoomId.toString())
                    .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(enterRoomActionEntity))
                    .enter(context)
            return
        }
        // Falls back to the room carried by the match result; 0 there means no room, so the user
        // only gets a toast.
        if (gameBetOn.roomId != 0L) {
            FALiveRoomRouter.obtain()
                    .setLiveRoomListEntity(LiveRoomEntityFactory.create(0, gameBetOn.roomId, "", "") as ILiveRoomListEntity)
                    .setRoomId(gameBetOn.roomId.toString())
                    .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(enterRoomActionEntity))
                    .enter(context)

        } else {
            FxToast.show(activity, "请从直播间侧边栏进入游戏")
        }
    }

    private fun showMatchTimeoutDialog() {
        dialog = Dialog(currentActivity(), ResourceIds.ResStyleHolder.fa_match_timeout_dialog_style)
        val layout = LayoutInflater.from(currentActivity()).inflate(ResourceIds.LayoutIds.fa_match_timeout_dialog, null, false)
        layout.findViewById<View>(ResourceIds.IdRes.fa_match_close).setOnClickListener {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchRemindwindows_click", "关闭")
        }
        layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_title).text = "暂无玩家匹配"

        val content = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_msg)
        val contentSpannable = SpannableString("可尝试邀请好友 去邀请")
        // "可尝试邀请好友 去邀请" has the space at index 7, so range 8 to 11 colours just "去邀请"; the click
        // listener still covers the whole TextView.
        contentSpannable.setSpan(ForegroundColorSpan(Color.parseColor("#00CFC1")), 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content.text = contentSpannable
        content.setOnClickListener {
            // The Long room id is cut down to Int here, unlike enterGameRoom, which passes it on
            // as a Long.
            MiniProgramRoomUtils.shareMiniAppInvite(activity, gameBetOn.appId, gameBetOn.rewardId, gameBetOn.roomId.toInt())
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchRemindwindows_click", "去邀请")
        }
        val gameIcon = layout.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_match_game_icon)
        val gameTitle = layout.findViewById<TextView>(ResourceIds.IdRes.fa_match_game_name)
        gameTitle.text = gameBetOn.appName
        loadImage(gameBetOn.appLogo, gameIcon)

        val cancelPublish: TextView = layout.findViewById(ResourceIds.IdRes.fa_match_btn_cancel_publish)
        cancelPublish.text = "取消发布"
        // Cancelling needs a confirmation and a network call, so it goes through the nested
        // listener below instead of an inline lambda.
        cancelPublish.setOnClickListener(CancelPublishListener(cancelPublish, this))

        val detail: TextView = layout.findViewById(ResourceIds.IdRes.fa_match_btn_detail)
        detail.text = "查看详情"
        detail.setOnClickListener {
            // The details page is opened as a game link built from the match id, through
            // enterRoomWithAction rather than the router.
            enterRoomWithAction(MpPlayUrls.buildMatchUrl(gameBetOn.matchId))
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchRemindwindows_click", "进入")
        }
        dialog?.let {
            it.setContentView(layout)
            adjustDialogWindow(it)
            it.setCancelable(true)
            // Unlike the success dialog, closing this one posts no refresh event; it only reports
            // message 1.
            it.setOnDismissListener {
                sendDismissCallback()
            }
            it.show()
        }
        StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchRemindwindows_expo", gameBetOn.matchId)
    }

    /**
     * Keeps only the clicked TextView, for its context in toasts, and the delegate, whose private
     * dialog, entity and callbacks it reaches directly.
     */
    private class CancelPublishListener(private val textView: TextView, private val delegate: BetGameMatchDelegate) : View.OnClickListener {
        override fun onClick(v: View?) {
            DialogCallbacks.showConfirmDialog(delegate.activity, "", "确定要取消发布吗",
                    "确定", "取消", object : DialogCallbacks.DialogClickListener {
                override fun onCancelClick(iDialog: DialogInterface?) {
                    iDialog?.dismiss()
                }

                override fun onOKClick(iDialog: DialogInterface?) {
                    // Message 7 goes to the host before the request starts; both result branches
                    // send message 8, so the host always sees a start followed by one end.
                    delegate.sendCallbackStart()
                    // Action code 3 asks the reward API to cancel the published match identified
                    // by matchId.
                    MpRewardApi().acceptMatch(delegate.activity, 3, //3取消
                            delegate.gameBetOn.matchId,
                            object : MpRewardApi.ActionCallback {
                                override fun onCancel() {
                                    // The response may arrive after the page is gone; returning
                                    // early keeps the host callback and the dialog untouched.
                                    if (delegate.isDestroyed()) return
                                    delegate.sendCallbackCancel()
                                    FxToast.show(textView.context, "取消成功", 1)
                                    // Only a successful cancel closes the timeout dialog, which
                                    // also triggers its dismiss listener and message 1; on error
                                    // the dialog stays open so the user can retry.
                                    delegate.dialog?.dismiss()
                                }

                                override fun onError(error: String?) {
                                    if (delegate.isDestroyed()) return
                                    delegate.sendCallbackCancel()
                                    FxToast.show(textView.context, "取消失败：${error ?: ""}", 1)

                                }
                            })
                }
            })
            // This runs as soon as the confirmation dialog is shown, so it counts taps on the
            // cancel button whether or not the user confirms.
            StatisticsReporter.onEvent(AppFacade.getApplication(), "fx_miniprogram_betgame_matchRemindwindows_click", "取消")
        }
    }

    /**
     * Reports message 1 unless a replacement suppressed it, and always clears the flag so only one
     * dismissal is swallowed per replacement.
     */
    private fun sendDismissCallback() {
        if (!skipCallback)
            callback?.handleMessage(MessageFactory.obtainMessage(1))
        skipCallback = false
    }

    private fun sendCallbackStart() {
        callback?.handleMessage(MessageFactory.obtainMessage(7))
    }

    private fun sendCallbackCancel() {
        callback?.handleMessage(MessageFactory.obtainMessage(8))
    }

    /**
     * Posted only from the success dialog's dismiss listener.
     */
    private fun postRefreshEvent() {
        EventBus2.getDefault().post(BusinessSourceEvent())
    }

    private fun enterRoomWithAction(actionParam: String) {
        val currentRoomId: Int = RoomStateHelper.getCurrentRoomId()
        val inWelcomeStage = LiveRoomConfig.isRestrictedRoomMode() || LiveRoomConfig.isSpecialRoomMode() || LiveRoomConfig.isExclusiveRoomMode() || LiveRoomConfig.isIsolatedRoomMode()
        // A current room id of zero or below, or a welcome-stage mode, falls back to the match's
        // room. For example, current 0 with gameBetOn.roomId 567 opens the link in room 567.
        val roomId = if (currentRoomId <= 0 || inWelcomeStage) {
            gameBetOn.roomId.toInt()
        } else {
            currentRoomId
        }
        // If both sources give no positive id, the user is told to enter from the live room
        // sidebar instead of opening a link.
        if (roomId > 0) {
            MiniProgramRoomUtils.openGameLink(activity, roomId, actionParam)
        } else {
            FxToast.show(activity, "请从直播间侧边栏进入游戏")
        }
    }

    private fun loadImage(url: String?, imageView: ImageView) {
        ImageLoader.with(activity)
                .load(url)
                .into(imageView)
    }

    private fun loadCroppedImage(url: String?, imageView: ImageView) {
        ImageLoader.with(activity)
                .load(url)
                .circleCrop()
                .into(imageView)
    }

    /**
     * showResult passes true for MATCH_FAIL, so the dialog gets the timeout title and !isTimeout
     * makes it non-cancelable; only the button closes it.
     */
    private fun showFailDialog(isTimeout: Boolean) {
        val title = if (isTimeout) "超时提醒" else "匹配失败"
        dialog = DialogUtils.showSingleButtonDialog(activity, title, gameBetOn.tips, "我知道了", !isTimeout, object : DialogCallbacks.DialogClickListener {
            override fun onOKClick(dialog: DialogInterface) {
                if (isTimeout) {
                    // Confirming a timeout posts MatchCancelEvent with the app id, so other
                    // listeners can drop that app's pending match.
                    EventBus2.getDefault().post(MatchCancelEvent(gameBetOn.appId))
                }
                dialog.dismiss()
            }

            override fun onCancelClick(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
        // The dismiss listener is attached after the helper has already built and returned the
        // dialog; it reports message 1 like the other dialogs.
        dialog?.setOnDismissListener {
            sendDismissCallback()
        }
    }

    private fun adjustDialogWindow(dialog: Dialog) {
        val hostActivity = currentActivity()
        // Orientation is read from the host activity's current configuration each time a dialog is
        // shown, so a rotation between results changes the width of the next dialog.
        val isPortrait = hostActivity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val window = dialog.window
        if (window != null) {
            val wlp = window.attributes
            // 调整dialog宽度
            wlp.width = if (isPortrait)
                (DisplayUtils.getScreenWidth(currentActivity()) * 0.764f).roundToInt()
            else
                DisplayUtils.dip2px(window.context, 325f)
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.CENTER
            window.attributes = wlp
            // Full-screen and no-limits flags let the dialog window lay out over the status bar
            // area and past screen insets.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here runs the current dialog's dismiss listener, so the host may still
        // receive message 1 during teardown.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }
}
