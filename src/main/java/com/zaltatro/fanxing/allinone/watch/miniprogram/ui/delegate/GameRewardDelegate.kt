/*
 * Shows a pop-up for each game reward update pushed into handleGameReward and reports back to the
 * optional Handler.Callback as message codes. handleGameReward stores the reward in mMpGameReward,
 * closes any dialog still showing, and picks one of three dialog builders by actionId and type.
 * All builders keep their dialog in the single dialog field, so onDestroy and the next update can
 * dismiss it. Dismissing a dialog calls notifyClosed, and suppressNotify lets a replaced dialog
 * close without sending that report. Click handlers log statistics events, and the detail buttons
 * open a game link through jumpToRoom.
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resources.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.user.GlobalUser
import com.zaltatro.fanxing.allinone.common.statistics.ParamsBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BusinessSourceEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPAppEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import kotlin.math.roundToInt

class GameRewardDelegate(activity: Activity, private val callback: Handler.Callback?) : MessageFactory(activity) {

    /**
     * Set by handleGameReward before any dialog is built; click handlers read it at click time, so
     * they see the latest reward.
     */
    private lateinit var mMpGameReward: MPCoverDialogEntity.MPGameReward

    /**
     * At most one dialog is kept here at a time, whichever builder ran last, so onDestroy and
     * handleGameReward can dismiss it.
     */
    private var dialog: Dialog? = null
    // set when a showing dialog is replaced, so its dismissal does not report a close
    private var suppressNotify: Boolean = false

    fun handleGameReward(reward: MPCoverDialogEntity.MPGameReward) {
        // Returns before any dialog or reward state is touched, so an invalid host leaves the
        // previous reward in place.
        if (isHostInvalid()) {
            return
        }

        // A dialog still on screen is closed first, with suppressNotify set so its dismiss
        // listener skips the close report for this replacement.
        val currentDialog = dialog
        if (currentDialog != null && currentDialog.isShowing) {
            suppressNotify = true
            currentDialog.dismiss()
        }

        mMpGameReward = reward

        // An unknown actionId, or a REWARD_TIMEOUT type other than 4, 5 or 1, shows nothing and
        // only calls notifyClosed.
        val actionId = reward.actionId
        if (actionId == "REWARD_ACCEPT") {
            showAcceptDialog()
        } else if (actionId == "REWARD_TIMEOUT") {
            when (reward.type) {
                // Type 4 passes true, choosing the first timeout message; type 5 passes false,
                // choosing the second.
                4 -> showTimeoutDialog(true)
                5 -> showTimeoutDialog(false)
                1 -> showRemindDialog()
                else -> notifyClosed()
            }
        } else {
            notifyClosed()
        }
    }

    private fun showAcceptDialog() {
        val styleId = R.style.fa_match_dialog_style
        dialog = Dialog(activity, styleId)
        val inflater = LayoutInflater.from(activity)
        val layoutId = R.layout.fa_mp_match_success_dialog
        val contentView = inflater.inflate(layoutId, null, false)

        val gameIcon = contentView.findViewById<RoundedImageView>(R.id.fa_match_game_icon)
        val gameName = contentView.findViewById<TextView>(R.id.fa_match_game_name)
        val userImg = contentView.findViewById<RoundedImageView>(R.id.fa_game_match_user_avatar)
        val anchorImg = contentView.findViewById<RoundedImageView>(R.id.fa_game_match_matcher_avatar)
        val contentTitle = contentView.findViewById<TextView>(R.id.fa_match_content_title)
        val contentMsg = contentView.findViewById<TextView>(R.id.fa_match_content_msg)
        val contentHint = contentView.findViewById<TextView>(R.id.fa_match_content_hint)

        // The anchor avatar always loads from the reward, but the user avatar loads only when
        // GlobalUser.isLogin() is true; otherwise that view keeps its layout default.
        gameName.text = mMpGameReward.appName
        loadImage(mMpGameReward.appLogo, gameIcon)
        if (GlobalUser.isLogin()) {
            loadCircleImage(GlobalUser.getUserLogo(), userImg)
        }
        loadCircleImage(mMpGameReward.userLogo, anchorImg)

        contentTitle.text = "有主播抢单了"
        contentMsg.text = "有主播抢单了，请查看详情"
        // The hint shows the reward's timeout value as sent, for example 30 gives "30秒内…".
        contentHint.text = "${mMpGameReward.timeout}秒内不处理，星币会直接给主播喔"

        val jumpBtn = contentView.findViewById<TextView>(R.id.fa_match_check_detail)
        jumpBtn.text = "查看详情"
        // Opens the link first and then dismisses; dismissing runs the listener below, which posts
        // the refresh event and reports the close.
        jumpBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                jumpToRoom(MpPlayUrls.buildSelectAnchorUrl(mMpGameReward.orderId))
                val currentDialog = dialog
                if (currentDialog != null && currentDialog.isShowing) {
                    currentDialog.dismiss()
                }
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_click", buildChooseParams("in"))
            }
        })

        contentView.findViewById<View>(R.id.fa_match_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentDialog = dialog
                if (currentDialog != null && currentDialog.isShowing) {
                    currentDialog.dismiss()
                }
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_click", buildChooseParams("close"))
            }
        })

        val currentDialog = dialog
        // The dialog is cancelable, so a back press also dismisses it and runs the same listener,
        // but logs no click event.
        if (currentDialog != null) {
            currentDialog.setContentView(contentView)
            applyDialogLayout(currentDialog)
            currentDialog.setCancelable(true)
            currentDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                // Not gated by suppressNotify, so a replaced accept dialog still posts
                // BusinessSourceEvent even when its close report is skipped.
                override fun onDismiss(dialog: DialogInterface) {
                    postRefreshEvent()
                    notifyClosed()
                }
            })
            currentDialog.show()
        }
        // The exposure event uses the reward's orderId as the matchId parameter.
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchOKwindows_expo", buildMatchParams(mMpGameReward.orderId))
    }

    /**
     * Builds the parameter string for exposure events; biz_type is the same for every event in
     * this class.
     */
    private fun buildMatchParams(matchId: String): String {
        return ParamsBuilder.create()
                .append("matchId", matchId)
                .append("biz_type", "悬赏")
                .build()
    }

    /**
     * Builds the parameter string for click events, with choose naming the button, such as "in",
     * "close", "check" or "cancel".
     */
    private fun buildChooseParams(choose: String): String {
        return ParamsBuilder.create()
                .append("choose", choose)
                .append("biz_type", "悬赏")
                .build()
    }

    private fun postRefreshEvent() {
        val event = BusinessSourceEvent()
        EventBus2.getDefault().post(event)
    }

    /**
     * Picks a room id to open the link in; if none is found, it shows a toast and navigates
     * nowhere.
     */
    private fun jumpToRoom(url: String) {
        var roomId = RoomStateHelper.getOnlineCount()
        val inMultiRoom = LiveRoomConfig.isMultiLiveRoom() || LiveRoomConfig.isPartyRoom() || LiveRoomConfig.isVoiceRoom() || LiveRoomConfig.isGameRoom()
        // The value from RoomStateHelper.getOnlineCount() is used unless it is 0 or the room type
        // is multi, party, voice or game. In those cases the reward's roomId is used. Example: 0
        // and reward roomId 123 opens room 123; reward roomId 0 shows the toast instead.
        if (roomId == 0 || inMultiRoom) {
            roomId = if (mMpGameReward.roomId > 0L) mMpGameReward.roomId.toInt() else 0
        }
        if (roomId > 0) {
            MiniProgramRoomUtils.openGameLink(mActivity, roomId, url)
        } else {
            FxToast.show(mActivity, "请从直播间侧边栏进入游戏")
        }
    }

    private fun loadImage(url: String, target: ImageView) {
        ImageLoader.with(mActivity).load(url).into(target)
    }

    /**
     * Same as loadImage but with circle() applied; url may be null here.
     */
    private fun loadCircleImage(url: String?, target: ImageView) {
        ImageLoader.with(mActivity).load(url).circle().into(target)
    }

    /**
     * Used for REWARD_TIMEOUT type 1. Its dismiss listener only reports the close, with no refresh
     * event.
     */
    private fun showRemindDialog() {
        val styleId = R.style.fa_remind_dialog_style
        dialog = Dialog(activity, styleId)
        val inflater = LayoutInflater.from(activity)
        val layoutId = R.layout.fa_mp_match_remind_dialog
        val contentView = inflater.inflate(layoutId, null, false)

        contentView.findViewById<View>(R.id.fa_match_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val currentDialog = dialog
                if (currentDialog != null && currentDialog.isShowing) {
                    currentDialog.dismiss()
                }
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", buildChooseParams("close"))
            }
        })

        val title = contentView.findViewById<TextView>(R.id.fa_match_content_title)
        title.text = "暂无主播接单"

        val message = contentView.findViewById<TextView>(R.id.fa_match_content_msg)
        message.text = "星币越多成功率越高"

        val gameIcon = contentView.findViewById<RoundedImageView>(R.id.fa_match_game_icon)
        val gameName = contentView.findViewById<TextView>(R.id.fa_match_game_name)
        gameName.text = mMpGameReward.appName
        loadImage(mMpGameReward.appLogo, gameIcon)

        val cancelBtn = contentView.findViewById<TextView>(R.id.fa_match_cancel)
        cancelBtn.text = "取消发布"
        // The cancel button opens a confirmation first, handled by CancelClickListener. It holds
        // this delegate so its callbacks can reach the dialog and the callback codes.
        cancelBtn.setOnClickListener(CancelClickListener(cancelBtn, this))

        val checkBtn = contentView.findViewById<TextView>(R.id.fa_match_check)
        checkBtn.text = "查看详情"
        // Opens the link built by buildRewardMatchUrl, unlike the accept dialog, which uses
        // buildSelectAnchorUrl.
        checkBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                jumpToRoom(MpPlayUrls.buildRewardMatchUrl(mMpGameReward.orderId))
                val currentDialog = dialog
                if (currentDialog != null && currentDialog.isShowing) {
                    currentDialog.dismiss()
                }
                StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", buildChooseParams("check"))
            }
        })

        val currentDialog = dialog
        if (currentDialog != null) {
            currentDialog.setContentView(contentView)
            applyDialogLayout(currentDialog)
            currentDialog.setCancelable(true)
            currentDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface) {
                    notifyClosed()
                }
            })
            currentDialog.show()
        }
        StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_expo", buildMatchParams(mMpGameReward.orderId))
    }

    private fun showTimeoutDialog(isAnchorTimeout: Boolean) {
        val title = "进入超时"
        val message = if (isAnchorTimeout) "主播进入超时，星币将返还到你账户" else "你超时没进入，星币将直接打赏给主播"
        // Built by DialogUtils rather than a local layout, and it may return null, hence the safe
        // call below. The OK button posts MPAppEvent with the reward's appId before dismissing.
        val dialog = DialogUtils.showSingleButtonDialog(mActivity, title, message, "我知道了", false, object : DialogCallbacks.DialogClickListener {
            override fun onOKClick(dialog: DialogInterface) {
                EventBus2.getDefault().post(MPAppEvent(mMpGameReward.appId))
                dialog.dismiss()
            }

            override fun onCancelClick(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
        // Stored in the shared field so a later update or onDestroy can dismiss it like the other
        // dialogs.
        this.dialog = dialog
        dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                notifyClosed()
            }
        })
    }

    /**
     * Sends message 1 unless suppressNotify is set. The flag is always cleared afterwards, so one
     * suppression covers exactly one call.
     */
    private fun notifyClosed() {
        if (!suppressNotify) {
            if (callback != null) {
                callback.handleMessage(MessageFactory.obtainMessage(1))
            }
        }
        suppressNotify = false
    }

    /**
     * Sends message 7; called before the cancel request starts, whatever its outcome.
     */
    private fun notifyAccepted() {
        if (callback != null) {
            callback.handleMessage(MessageFactory.obtainMessage(7))
        }
    }

    /**
     * Sends message 8 once the cancel request returns, whether it succeeded or failed.
     */
    private fun notifyRejected() {
        if (callback != null) {
            callback.handleMessage(MessageFactory.obtainMessage(8))
        }
    }

    /**
     * Sizes the dialog window by orientation; returns unchanged if the dialog has no window.
     */
    private fun applyDialogLayout(dialog: Dialog) {
        val config = activity.resources.configuration
        val isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT

        val window = dialog.window ?: return
        val params = window.attributes
        if (isPortrait) {
            // Portrait width is 76.4% of screen width, rounded. Example: 1080 px gives 825.12,
            // which rounds to 825.
            params.width = (DisplayUtils.getScreenWidth(activity) * 0.764f).roundToInt()
        } else {
            // Landscape uses a fixed 325 dp, converted to pixels with the window's context.
            params.width = DisplayUtils.dip2px(window.context, 325f)
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /**
     * Dismissing here runs the showing dialog's dismiss listener, so the callback still gets a
     * close report unless suppressNotify is set.
     */
    override fun onDestroy() {
        super.onDestroy()
        val currentDialog = dialog
        if (currentDialog != null && currentDialog.isShowing) {
            currentDialog.dismiss()
        }
    }

    /**
     * Nested class with access to the delegate's private members. Each click logs the cancel event
     * right away, whether or not the user then confirms.
     */
    private class CancelClickListener(private val cancelBtn: TextView, private val delegate: GameRewardDelegate) : View.OnClickListener {
        override fun onClick(v: View) {
            DialogCallbacks.showConfirmDialog(delegate.mActivity, "", "确定要取消发布吗", "确定", "取消", object : DialogCallbacks.DialogClickListener {
                override fun onOKClick(iDialog: DialogInterface?) {
                    delegate.notifyAccepted()
                    // Sends 1 and the orderId as a string to acceptMatch; the callbacks below
                    // handle the result.
                    MpRewardApi().acceptMatch(delegate.mActivity, 1, delegate.mMpGameReward.orderId.toString(), object : MpRewardApi.ActionCallback {
                        // On success, after the host check, it reports rejection, shows a toast
                        // and dismisses the remind dialog, which in turn triggers notifyClosed.
                        override fun onCancel() {
                            if (delegate.isHostInvalid()) {
                                return
                            }
                            delegate.notifyRejected()
                            FxToast.show(cancelBtn.context, "取消成功", 1)
                            val currentDialog = delegate.dialog
                            currentDialog?.dismiss()
                        }

                        // On failure it reports rejection and shows the error text, or nothing
                        // after the prefix if error is null. The remind dialog stays open so the
                        // user can try again.
                        override fun onError(error: String?) {
                            if (delegate.isHostInvalid()) {
                                return
                            }
                            delegate.notifyRejected()
                            val message = "取消失败：${error.orEmpty()}"
                            FxToast.show(cancelBtn.context, message, 1)
                        }
                    })
                }

                override fun onCancelClick(iDialog: DialogInterface?) {
                    iDialog?.dismiss()
                }
            })
            StatisticsReporter.onEvent(FanxingAppFacade.getApplication(), "fx_miniprogram_rewardgame_matchRemindwindows_click", delegate.buildChooseParams("cancel"))
        }
    }
}
