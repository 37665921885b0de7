/*
 * Shows one of three invite popups (accept success, no-anchor reminder, enter timeout), chosen in
 * handleInvite from the incoming entity's actionId and type. Users act on each popup through its
 * buttons, which start the mini game, open a live room, cancel the order or post events. The host
 * learns what happened through the optional Handler.Callback: 1 when a popup goes away, 7 before a
 * cancel request and 8 after it returns. The fields dialog, gameInvitePlay and
 * suppressDismissCallback are shared by every popup. handleInvite must run before any click
 * handler fires, because the handlers read gameInvitePlay.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.delegate

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.statistics.ParamsBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.GlobalUser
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
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.GameAppIdEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.media.ILiveRoomListEntity
import com.zaltatro.fanxing.router.FALiveRoomRouter
import kotlin.math.roundToInt

/**
 * 游戏邀请弹窗代理（邀请接单、提醒弹窗、进入超时弹窗）
 *
 * @param activity 宿主 Activity
 * @param callback 弹窗事件回调
 */
class GameInviteDelegate(
    activity: Activity,
    private val callback: Handler.Callback?
) : MessageFactory(activity) {

    /**
     * The popup currently owned by this delegate. Each show method replaces it, and handleInvite
     * and onDestroy dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Set true only when handleInvite replaces a popup that is still showing. The next
     * notifyDismissed call then skips message 1 and clears the flag, so suppression lasts for
     * exactly one call.
     */
    private var suppressDismissCallback = false
    /**
     * lateinit and reassigned on every handleInvite. Every popup builder and click handler reads
     * it, so touching it before the first handleInvite throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gameInvitePlay: MPCoverDialogEntity.MPGameInvitePlay

    /**
     * 处理邀请方法
     *
     * @param entity 邀请数据
     */
    fun handleInvite(entity: MPCoverDialogEntity.MPGameInvitePlay) {
        // Once isDestroyed is true, invites are dropped without showing anything or notifying the
        // host.
        if (isDestroyed) return
        // Keeps at most one popup on screen. The old popup is dismissed with its "dismissed"
        // message suppressed, because a new popup follows at once.
        if (dialog?.isShowing == true) {
            suppressDismissCallback = true
            dialog?.dismiss()
        }
        gameInvitePlay = entity
        // For example, actionId "INVITE_TIMEOUT" with type 4 shows the anchor-timeout text and
        // type 5 the viewer text. Any other action or type shows nothing but still sends the
        // dismissed message, so the host does not wait on a popup that never appears.
        when (entity.actionId) {
            "INVITE_ACCEPT" -> showAcceptDialog()
            "INVITE_TIMEOUT" -> {
                when (entity.type) {
                    1 -> showRemindDialog()
                    4 -> showEnterTimeoutDialog(true)
                    5 -> showEnterTimeoutDialog(false)
                    else -> notifyDismissed()
                }
            }
            else -> notifyDismissed()
        }
    }

    //region ===== INVITE_ACCEPT：接单成功弹窗 =====

    private fun showAcceptDialog() {
        // The accept popup uses the translucent style, unlike the reminder popup.
        dialog = Dialog(activity, ResourceIds.ResStyleHolder.fa_translucent_dialog_style)
        val view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.fa_match_success_dialog, null, false)

        val ivGameLogo = view.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_match_game_icon)
        val tvGameName = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_game_name)
        val ivMe = view.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_game_match_user_avatar)
        val ivOpponent = view.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_game_match_matcher_avatar)
        val tvTitle = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_title)
        val tvSubtitle = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_msg)
        val tvTimeout = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_hint)

        tvGameName.text = gameInvitePlay.appName
        loadAppIcon(gameInvitePlay.appLogo, ivGameLogo)
        // Your own avatar is loaded only when logged in; otherwise ivMe keeps whatever the layout
        // gives it.
        if (GlobalUser.isLogin()) {
            loadCircleAvatar(GlobalUser.getUserLogo(), ivMe)
        }
        loadCircleAvatar(gameInvitePlay.userLogo, ivOpponent)

        tvTitle.text = "邀请成功！"
        tvSubtitle.text = "对方已准备，请开始游戏"
        // With timeout 30 this reads "30秒内不处理…": after that many seconds the stars go to the
        // anchor.
        tvTimeout.text = "${gameInvitePlay.timeout}秒内不处理，星币会直接给主播喔"

        val tvEnter = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_btn_enter)
        tvEnter.text = "进入游戏"
        // Starts the game first and then dismisses. The dismiss listener below then posts the room
        // event and notifies the host.
        tvEnter.setOnClickListener {
            enterMiniGame()
            if (dialog?.isShowing == true) dialog?.dismiss()
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_click", buildChooseParams("in"))
        }

        val ivClose = view.findViewById<View>(ResourceIds.IdRes.fa_match_close)
        ivClose.setOnClickListener {
            if (dialog?.isShowing == true) dialog?.dismiss()
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_click", buildChooseParams("close"))
        }

        // The dismiss listener runs for the close button, a back press (the popup is cancelable),
        // the enter button and replacement. It posts BusinessSourceEvent before notifying.
        dialog?.run {
            setContentView(view)
            adjustDialogWindow(this)
            setCancelable(true)
            setOnDismissListener {
                postRoomEvent()
                notifyDismissed()
            }
            show()
        }
        // Exposure statistic, sent right after show(), with the order id reported as matchId.
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_expo", buildMatchParams(gameInvitePlay.orderId))
    }

    /**
     * Builds the statistics parameter string with the given matchId and a fixed biz_type.
     */
    private fun buildMatchParams(matchId: String): String {
        return ParamsBuilder.create()
            .append("matchId", matchId)
            .append("biz_type", "陪玩")
            .build()
    }

    /**
     * choose is one of "in", "close", "cancel" or "check", depending on which button was tapped.
     */
    private fun buildChooseParams(choose: String): String {
        return ParamsBuilder.create()
            .append("choose", choose)
            .append("biz_type", "陪玩")
            .build()
    }

    private fun postRoomEvent() {
        EventBus2.getDefault().post(BusinessSourceEvent())
    }

    /** 进入小游戏本体 */
    private fun enterMiniGame() {
        // A positive room id from the invite always wins. Zero or negative falls back to the rules
        // below.
        var roomId = gameInvitePlay.roomId.toInt()

        // 邀请未带房间号时，仅在不处于以下房间状态时使用自己的房间号
        if (roomId <= 0) {
            // The value of RoomStateHelper.getOnlineCount() serves as the delegate's own room id
            // fallback.
            val selfRoomId = RoomStateHelper.getOnlineCount()
            // liveRoomFlag is 1 when the current room is a party, voice, game or link room. For
            // example, in a voice room the flag is 1 and the own-room fallback is skipped.
            val liveRoomFlag = when {
                LiveRoomConfig.isPartyRoom() -> 1
                LiveRoomConfig.isVoiceRoom() -> 1
                LiveRoomConfig.isGameRoom() -> 1
                LiveRoomConfig.isLinkRoom() -> 1
                else -> 0
            }

            if (selfRoomId > 0 && liveRoomFlag == 0) {
                roomId = selfRoomId
            }
        }

        // With no usable room the user is told to enter from the live room sidebar and nothing is
        // opened.
        if (roomId <= 0) {
            FxToast.show(mActivity, "请从直播间侧边栏进入游戏")
            return
        }

        // An "openMiniApp" action in mode 1, carrying the app id and the order id as matchId. It
        // is sent as JSON under the router param key so the room it enters can open the mini app.
        val entity = MPEnterRoomActionEntity()
        entity.action = "openMiniApp"
        entity.params = MPEnterRoomActionParams()
        entity.params.miniAppId = gameInvitePlay.appId
        entity.params.miniAppMode = 1
        entity.params.matchId = gameInvitePlay.orderId

        // The list entity is built from the invite's own roomId, while setRoomId receives the
        // resolved id.
        FALiveRoomRouter
            .obtain()
            .setLiveRoomListEntity(LiveRoomEntityFactory.createEntity(0L, gameInvitePlay.roomId, "", "") as ILiveRoomListEntity?)
            .setRoomId(roomId.toString() + "")
            .setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", GsonUtil.toJson(entity))
            .enter(context)
    }

    /** 进入对应直播间 */
    private fun openLiveRoom(source: String) {
        // Same resolution as enterMiniGame. The invite's room id wins if positive; otherwise the
        // own id is kept only if positive and the current room is not a party, voice, game or link
        // room. Example: invite 0, own 1234, in a voice room gives 0 and shows the toast.
        var roomId = RoomStateHelper.getOnlineCount()
        val liveRoomFlag = when {
            LiveRoomConfig.isPartyRoom() -> 1
            LiveRoomConfig.isVoiceRoom() -> 1
            LiveRoomConfig.isGameRoom() -> 1
            LiveRoomConfig.isLinkRoom() -> 1
            else -> 0
        }

        if (gameInvitePlay.roomId.toInt() > 0) {
            roomId = gameInvitePlay.roomId.toInt()
        } else if (roomId <= 0 || liveRoomFlag != 0) {
            roomId = 0
        }

        if (roomId > 0) {
            // source is the invite-match URL built from the order id by the reminder's detail
            // button.
            MiniProgramRoomUtils.openGameLink(mActivity, roomId, source)
        } else {
            FxToast.show(mActivity, "请从直播间侧边栏进入游戏")
        }
    }

    //endregion

    //region ===== INVITE_TIMEOUT type=1：接单提醒 =====

    private fun showRemindDialog() {
        // The reminder popup uses the regular dialog style. Its dismiss listener only notifies the
        // host and posts no BusinessSourceEvent.
        dialog = Dialog(activity, ResourceIds.ResStyleHolder.fa_dialog_style)
        val view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.fa_match_remind_dialog, null, false)

        val ivClose = view.findViewById<View>(ResourceIds.IdRes.fa_match_close)
        ivClose.setOnClickListener {
            if (dialog?.isShowing == true) dialog?.dismiss()
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", buildChooseParams("close"))
        }

        view.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_title).text = "暂无主播接单"
        view.findViewById<TextView>(ResourceIds.IdRes.fa_match_content_msg).text = "星币越多成功率越高"

        val ivGameLogo = view.findViewById<RoundedImageView>(ResourceIds.IdRes.fa_match_game_icon)
        val tvGameName = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_game_name)
        tvGameName.text = gameInvitePlay.appName
        loadAppIcon(gameInvitePlay.appLogo, ivGameLogo)

        val tvCancel = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_cancel)
        tvCancel.text = "取消发布"
        // Cancelling needs a confirm dialog. OK sends message 7, then calls acceptMatch with 2 and
        // the order id, and both outcomes send message 8. Only success closes the reminder; an
        // error leaves it open with a toast.
        tvCancel.setOnClickListener {
            val content = "确定要取消发布吗"
            DialogCallbacks.showConfirmDialog(mActivity, "", content, "确定", "取消", object : DialogCallbacks.DialogClickListener {
                override fun onCancelClick(dialog: DialogInterface?) {
                    dialog?.dismiss()
                }

                override fun onOKClick(dialog: DialogInterface?) {
                    notifyCancelPublishing()
                    MpRewardApi().acceptMatch(mActivity, 2, gameInvitePlay.orderId, object : MpRewardApi.ActionCallback {
                        override fun onCancel() {
                            // The request answers asynchronously, so results that arrive after
                            // destruction are ignored.
                            if (isDestroyed) return
                            notifyPublishCancelled()
                            FxToast.showWithDuration(tvCancel.context, "取消成功", 1)
                            // The qualifier is needed because onOKClick's dialog parameter (the
                            // confirm dialog) shadows the field here.
                            this@GameInviteDelegate.dialog?.run {
                                dismiss()
                            }
                        }

                        override fun onError(errorMessage: String?) {
                            if (isDestroyed) return
                            notifyPublishCancelled()
                            FxToast.showWithDuration(tvCancel.context, "取消失败：${errorMessage.orEmpty()}", 1)
                        }
                    })
                }
            })
            // Logged when the cancel button is tapped, before the user confirms or the request
            // returns.
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", buildChooseParams("cancel"))
        }

        val btnCheck = view.findViewById<TextView>(ResourceIds.IdRes.fa_match_detail)
        btnCheck.text = "查看详情"
        btnCheck.setOnClickListener {
            // Opens the live room first, then dismisses the reminder, which sends message 1.
            openLiveRoom(MpPlayUrls.buildInviteMatchUrl(gameInvitePlay.orderId))
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", buildChooseParams("check"))
        }

        dialog?.run {
            setContentView(view)
            adjustDialogWindow(this)
            setCancelable(true)
            setOnDismissListener { notifyDismissed() }
            show()
        }
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_expo", buildMatchParams(gameInvitePlay.orderId))
    }

    private fun notifyDismissed() {
        if (!suppressDismissCallback) {
            // Message 1 means the popup has gone. Whether suppressed or not, the flag is cleared
            // afterwards.
            callback?.handleMessage(MessageFactory.createMessage(1))
        }
        suppressDismissCallback = false
    }

    private fun notifyCancelPublishing() {
        // Message 7 is sent before the cancel request starts.
        callback?.handleMessage(MessageFactory.createMessage(7))
    }

    private fun notifyPublishCancelled() {
        // Message 8 follows either outcome of the cancel request, so the host can pair it with 7.
        callback?.handleMessage(MessageFactory.createMessage(8))
    }

    //endregion

    //region ===== 进入超时弹窗（type 4 / 5） =====

    private fun loadAppIcon(appLogo: String, view: ImageView) {
        // Loads the app logo uncropped; avatars go through loadCircleAvatar instead.
        ImageLoader.with(mActivity)
            .load(appLogo)
            .into(view)
    }

    private fun loadCircleAvatar(userLogo: String, view: ImageView) {
        // Same as loadAppIcon but with a circle crop.
        ImageLoader.with(mActivity)
            .load(userLogo)
            .circle()
            .into(view)
    }

    private fun showEnterTimeoutDialog(
        anchor: Boolean
    ) {
        // The popup comes from DialogUtils.showSingleButtonDialog. This method does not call
        // show() or adjustDialogWindow on it itself.
        val dialog: Dialog? = DialogUtils.showSingleButtonDialog(
            mActivity,
            "进入超时",
            if (anchor) "主播进入超时，星币将返还到你账户" else "你超时没进入，星币将直接打赏给主播",
            "我知道了",
            false,
            object : DialogCallbacks.DialogClickListener {
                override fun onOKClick(dialog: DialogInterface) {
                    // OK posts the invite's appId as a GameAppIdEvent before dismissing; the
                    // cancel path only dismisses.
                    EventBus2.getDefault().post(GameAppIdEvent(gameInvitePlay.appId))
                    dialog.dismiss()
                }

                override fun onCancelClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            })
        // Stored so that handleInvite and onDestroy can dismiss it. If DialogUtils returns null,
        // no listener is set and the host never gets message 1 for this invite.
        this.dialog = dialog
        dialog?.run {
            setOnDismissListener {
                notifyDismissed()
            }
        }
    }

    //endregion

    private fun adjustDialogWindow(dialog: Dialog) {
        // Portrait width is 76.4% of the screen, e.g. 1080 px × 0.764 = 825.12, rounded to 825 px.
        // Landscape uses a fixed 325 dp converted to pixels.
        val orientation = activity.resources.configuration.orientation
        val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
        dialog.window?.run {
            val lp = attributes
            lp.width = if (isPortrait) {
                (DisplayUtils.getScreenWidth(activity) * .764f).roundToInt()
            } else {
                DisplayUtils.dip2px(context, 325f)
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            attributes = lp
            // Fullscreen and no-limits flags let the window lay out over system bars, matching the
            // host screen.
            addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
            // Keeps the keyboard hidden on open and pans rather than resizes if it appears.
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here also triggers the popup's dismiss listener, so the host may still get
        // message 1 during teardown.
        dialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }
}
