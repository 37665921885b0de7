/*
 * Shows a centred live-room pop-up that lets the viewer send a themed gift with a randomly drawn
 * count and blessing. show() builds the view and dialog once, resets the panel and shows it.
 * onDialogShow then plays the entry animation and fetches gift info, and only a successful
 * response fills the icon, name, count, blessing and cost and binds the click listeners. Sending
 * checks the coin balance and calls the gift sender; on success it posts a room socket message and
 * plays the exit animation, whose end listener dismisses the dialog. Both animations share one
 * AnimatorSet field, which cancelAnimations replaces before each animation starts and on dismiss
 * or release.
 */
package com.zaltatro.fanxing.allinone.watch.nft

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.skin.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.session.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.GiftSendMsg
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder
import com.zaltatro.fanxing.allinone.watch.gift.core.sender.GiftSender
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.GiftSendCallback
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.CustomInputNumberDialog
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.NumberInputPanel
import com.zaltatro.fanxing.allinone.watch.nft.page.NftStatistics
import com.zaltatro.fanxing.allinone.watch.nft.view.ThemedDialog
import com.zaltatro.fanxing.allinone.watch.official.channel.OfficialChannelManager
import com.zaltatro.fanxing.web.ipc.util.ProcessUtils
import java.lang.ref.WeakReference

/**
 * Relies on members not declared here (mDialog, buildDialog, dismissDialog, isHostInvalid,
 * getHostActivity, context), so their behaviour comes from LiveRoomDelegate.
 */
class NewYearGiftDialog(
    activity: Activity,
    liveRoom: MediaContext,
) : LiveRoomDelegate(activity, liveRoom) {

    // region UI
    private var rootView: View? = null
    /**
     * This is the card that both animations move, fade and scale. adjustPanel sets its top margin,
     * and centerContentLayout later replaces its layout params.
     */
    private var contentLayout: ConstraintLayout? = null
    private var sendGiftLayout: ConstraintLayout? = null
    private var giftIcon: ImageView? = null
    private var giftNameText: TextView? = null
    private var giftNumText: TextView? = null
    private var blessingButton: ImageView? = null
    private var numberInputLayout: RelativeLayout? = null
    private var sendButton: ConstraintLayout? = null
    private var expenseText: TextView? = null
    private var greetingText: TextView? = null
    private var closeIcon: ImageView? = null
    // endregion

    // region Data
    private var giftInfo: NewYearCollectionManager.GiftInfoRespEntity? = null
    /**
     * Keys are gift counts written as text, for example "66", and each maps to the blessing sent
     * with that count.
     */
    private var blessingMap: Map<String, NewYearCollectionManager.BlessingEntity>? = null
    /**
     * This list is used only when the count comes from the number picker; the count then has no
     * map entry.
     */
    private var randomBlessings: Array<NewYearCollectionManager.BlessingEntity>? = null
    private var productId: Long? = null
    /**
     * giftId, giftPrice, giftNum and blessingId start at -1. The gift-info response or the number
     * picker overwrites them, and the send button reads their current values.
     */
    private var giftId: Long = -1
    private var giftPrice: Long = -1
    private var giftNum: Int = -1
    private var blessingId: Int = -1
    private var blessingMsg: String = ""
    // endregion

    private var animatorSet = AnimatorSet()
    /**
     * The number picker is built on first use and then reused, along with its dismiss override and
     * selection listener.
     */
    private var numberInputDialog: CustomInputNumberDialog? = null
    /**
     * The loading dialog is built on the first showLoading and reused after that.
     */
    private var loadingDialog: Dialog? = null

    /**
     * createView inflates a new view whenever rootView is null, and only show() writes rootView.
     */
    override fun createContentView(): View = createView()

    override fun createDialog(
        view: View,
        width: Int,
        height: Int,
        gravity: Int,
        dimEnabled: Boolean,
        transparent: Boolean,
        theme: Int,
    ): Dialog {
        // Touching outside the content cancels this dialog.
        val dialog = ThemedDialog(getHostActivity(), theme)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.window?.let { window ->
            val lp = window.attributes
            if (!dimEnabled) {
                // Only the dim bit is cleared and the other window flags are kept; when dimEnabled
                // is true, the flags are left as the theme set them.
                lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            }
            lp.gravity = gravity
            lp.width = width
            lp.height = height
            // The attributes are assigned back so the window applies the changed gravity and size.
            window.attributes = lp
            if (transparent) {
                // A fully transparent background keeps the window from painting around the card.
                window.setBackgroundDrawable(ColorDrawable(0x00000000))
            }
        }
        return dialog
    }

    /**
     * Nothing is cleared here; the gift, count and blessing fields keep their values until the
     * next response overwrites them.
     */
    override fun onReset() {}

    override fun onDialogShow() {
        super.onDialogShow()
        // The animation starts before the request, so the card enters while the gift info loads,
        // and every show fetches it again.
        playShowAnimation()
        requestGiftInfo()
        // The show event is reported only for a positive product id.
        productId?.takeIf { it > 0 }?.let {
            StatisticsReporter.onEvent(
                context,
                "fx_virtual_goods_User_hongbao_show",
                it.toString(),
                NftStatistics.getCommonParams()
            )
        }
    }

    override fun onDialogDismiss() {
        // The loading dialog and any running animation are stopped before the base class
        // dismisses, so neither outlives the panel.
        hideLoading()
        cancelAnimations()
        super.onDialogDismiss()
    }

    override fun release() {
        // Release does the same cleanup as dismiss before the base class releases.
        hideLoading()
        cancelAnimations()
        super.release()
    }

    /**
     * Finds the view fields on each fresh inflate. The close button is the only listener bound
     * here; every other control is bound in bindClickListeners after gift info arrives, so before
     * a response only close works.
     */
    private fun createView(): View {
        var view = rootView
        if (view == null) {
            view = LayoutInflater.from(getHostActivity())
                .inflate(ResourceIds.LayoutIds.fa_nft_ny_gift_dialog, null)
            contentLayout = view.findViewById(ResourceIds.IdRes.content_layout)
            sendGiftLayout = view.findViewById(ResourceIds.IdRes.send_gift_layout)
            sendButton = view.findViewById(ResourceIds.IdRes.send_button)
            // The skin drawable replaces the button background only when the cache returns one;
            // otherwise the layout's own background stays.
            DrawableCache.getInstance(getHostActivity()).getDrawable("fa_nft_ny_btn_receive_normal")?.let {
                sendButton?.background = it
            }
            giftIcon = view.findViewById(ResourceIds.IdRes.gift_icon)
            giftNameText = view.findViewById(ResourceIds.IdRes.gift_name)
            giftNumText = view.findViewById(ResourceIds.IdRes.gift_num)
            blessingButton = view.findViewById(ResourceIds.IdRes.blessing_button)
            greetingText = view.findViewById(ResourceIds.IdRes.greeting_text)
            expenseText = view.findViewById(ResourceIds.IdRes.expense_text)
            numberInputLayout = view.findViewById(ResourceIds.IdRes.number_input_layout)
            closeIcon = view.findViewById(ResourceIds.IdRes.close_icon)
            closeIcon?.setOnClickListener(CloseClickListener(view, this))
        }
        return view
    }

    /**
     * A null or non-positive productId keeps the stored one, so show(0) after show(42) still
     * reports 42.
     */
    fun show(productId: Long?) {
        if (productId != null && productId > 0) {
            this.productId = productId
        }
        // The dialog is built once, at screen width and height and centred; later calls only reset
        // and re-show it.
        if (mDialog == null) {
            if (rootView == null) {
                rootView = createView()
            }
            val width = DisplayUtils.getScreenWidth(context)
            val height = DisplayUtils.getScreenHeight(context)
            if (rootView != null) {
                mDialog = buildDialog(
                    width, height,
                    Gravity.CENTER,
                    true,
                    true,
                    ResourceIds.ResStyleHolder.gift_dialog_theme
                )
            }
        }
        // The reset runs before show so the first frame already matches the entry animation's
        // start: transparent and 150dp up.
        resetPanel()
        mDialog?.show()
    }

    // region Data Loading
    private fun requestGiftInfo() {
        // The skin background is reapplied on every show, before the network result.
        applyGiftSendBackground()
        // Only success updates the panel. A failure or network error leaves the earlier content
        // and listeners in place, or none if no response has arrived yet.
        NewYearCollectionManager.fetchGiftInfo(object : NetworkCallbacks.NetworkCallback<NewYearCollectionManager.GiftInfoRespEntity>() {
            override fun onSuccess(response: BaseResponse?) {
                applyGiftInfo(response as NewYearCollectionManager.GiftInfoRespEntity?)
            }
            override fun onFail(errorCode: Int?, errorMessage: String?) {}
            override fun onNetworkError() {}
        })
    }

    /**
     * Only non-null response fields overwrite the stored id and price, and a missing or blank logo
     * or name becomes an empty string.
     */
    private fun applyGiftInfo(data: NewYearCollectionManager.GiftInfoRespEntity?) {
        if (data == null) return
        giftInfo = data
        data.giftId?.let { giftId = it }
        val logo = data.giftLogo?.takeUnless { it.isBlank() } ?: ""
        giftIcon?.let {
            ImageLoader.with(it.context)
                .load(logo)
                .resize(-1, -1)
                .into(it)
        }
        val name = data.giftName?.takeUnless { it.isBlank() } ?: ""
        giftNameText?.text = name
        data.giftPrice?.let { giftPrice = it }
        // This is replaced even when the response has no list, so a later picker choice then keeps
        // the previous blessing.
        randomBlessings = data.randomBlessing
        // Must run after giftPrice is set above, because applyBlessings computes the expense from
        // giftPrice.
        applyBlessings(data.blessingMap)
        // Rebinding on each response replaces the previous listeners rather than stacking them.
        bindClickListeners()
    }

    /**
     * Picks a random map entry as the new count and blessing. With {"6": A, "66": B}, drawing "66"
     * sets giftNum to 66, blessingId to B's id, and the expense to 66 × price. The blessing button
     * calls this again to redraw.
     */
    private fun applyBlessings(map: Map<String, NewYearCollectionManager.BlessingEntity>?) {
        // A null or empty map returns before storing it, so blessingMap keeps the earlier map.
        if (map.isNullOrEmpty()) return
        blessingMap = map
        val key = map.keys.random().takeUnless { it.isBlank() } ?: ""
        if (key.isBlank()) return
        // A key that is not a number makes the count 0, and the expense then shows 0.
        giftNum = key.toIntOrNull() ?: 0
        giftNumText?.text = String.format(
            context.resources.getString(ResourceIds.StringRes.fa_nft_ny_gift_num), key
        )
        val entity = map[key]
        entity?.id?.let { blessingId = it }
        // A blank message keeps the previous blessingMsg, so the greeting repeats the old text
        // while blessingId may already have changed.
        entity?.msg?.takeUnless { it.isBlank() }?.let { blessingMsg = it }
        greetingText?.text = String.format(
            context.resources.getString(ResourceIds.StringRes.gift_greet_text, blessingMsg)
        )
        updateExpense(giftNum, giftPrice)
    }

    /**
     * Handles a count from the number picker. The count is exactly what the user entered, and the
     * blessing is drawn from randomBlessings instead of the map.
     */
    private fun updateGiftNum(num: Int?) {
        if (num == null) return
        giftNum = num
        giftNumText?.text = String.format(
            context.resources.getString(ResourceIds.StringRes.fa_nft_ny_gift_num),
            num.toString()
        )
        // A null or empty list leaves both blessingId and the greeting as they were.
        randomBlessings?.takeIf { it.isNotEmpty() }?.let { blessings ->
            val random = blessings.random()
            random.id?.let { blessingId = it }
            // A blank message still updates blessingId but leaves the greeting text unchanged.
            random.msg?.takeUnless { it.isBlank() }?.let { msg ->
                blessingMsg = msg
                greetingText?.text = String.format(
                    context.resources.getString(ResourceIds.StringRes.gift_greet_text, msg)
                )
            }
        }
        updateExpense(giftNum, giftPrice)
    }

    /**
     * In an official channel room the id comes from the channel manager and is null without room
     * info. sendGift treats that null as a reason to do nothing.
     */
    private fun resolveRoomId(): Long? {
        return if (LiveRoomConfig.isOfficialChannelRoom()) {
            OfficialChannelManager.getCurrentRoomInfo()?.roomId
        } else {
            LiveRoomConfig.getRoomId().toLong()
        }
    }
    // endregion

    // region Private Helpers
    private fun adjustPanel(verticalOffset: Float, hidden: Boolean) {
        contentLayout?.let { layout ->
            (layout.layoutParams as? ViewGroup.MarginLayoutParams)
                ?.apply {
                    setMargins(0, DisplayUtils.dip2px(layout.context, verticalOffset), 0, 0)
                }
                ?.also { layout.layoutParams = it }
        }
        if (hidden) {
            sendButton?.visibility = View.GONE
        } else {
            sendButton?.visibility = View.VISIBLE
        }
    }

    private fun showNumberInputDialog() {
        if (numberInputDialog == null) {
            numberInputDialog = CustomInputNumberDialog(getHostActivity())
            numberInputDialog = object : CustomInputNumberDialog(getHostActivity()) {
                override fun onDismiss(dialog: DialogInterface?) {
                    super.onDismiss(dialog)
                    // Closing the picker puts the card back at 135dp and shows the send button
                    // again.
                    adjustPanel(135.0f, false)
                }
            }
            numberInputDialog?.setNumberOnly(true)
            numberInputDialog?.setOnNumberSelectedListener(object : NumberInputPanel.OnNumberSelectedListener {
                override fun onNumberSelected(num: Int) {
                    updateGiftNum(num)
                }
            })
        }
        val width = DisplayUtils.getScreenWidth(context)
        // The picker opens at full screen width and 332dp high.
        val height = DisplayUtils.dip2px(context, 332.0f)
        val dialog = numberInputDialog
        if (dialog != null) {
            dialog.showDialog(0, width, height)
        }
    }

    /**
     * The cost is Int × Long, so it is computed as a Long; a count of 66 at price 10 shows 660.
     */
    private fun updateExpense(num: Int?, price: Long?) {
        if (num == null || price == null) {
            expenseText?.text = ""
            return
        }
        expenseText?.let {
            it.text = String.format(
                context.resources.getString(ResourceIds.StringRes.gift_send_gift_expense),
                num * price
            )
        }
    }

    private fun applyGiftSendBackground() {
        DrawableCache.getInstance(getHostActivity()).getDrawable("fa_nft_ny_send_gift_layout_bg")?.let {
            sendGiftLayout?.background = it
        }
    }

    /**
     * The loading dialog goes up first, and every exit path below takes it down. A null room,
     * gift, price or count returns without any message.
     */
    private fun sendGift(
        roomId: Int?,
        giftId: Long?,
        giftPrice: Long?,
        giftNum: Int?,
        blessingId: Int?,
        onSuccess: (() -> Unit)? = null
    ) {
        showLoading()
        if (roomId == null || giftId == null || giftPrice == null || giftNum == null) {
            hideLoading()
            return
        }
        val cost = giftPrice * giftNum
        val balance = UserSession.getCoin()
        // With price 10 and count 3 the cost is 30. A balance of 20 fails the first test and opens
        // the recharge dialog for 30. The last branch is reached only when the cost is 0 or less
        // and the first test fails, and it shows a toast plus a recharge dialog with no amount.
        if (balance >= cost && cost >= 0) {
            val giftService = GiftSender(getHostActivity())
            val giftTarget = GiftTarget(
                UserSession.getUserId(),
                UserSession.getKugouId(),
                UserSession.getUserInfo()?.nickName ?: "",
                UserSession.getUserInfo()?.userLogo ?: ""
            )
            val giftDO = GiftDO().apply {
                // A room id of 0 or less marks the gift as sent to a viewer.
                isSendToViewer = roomId <= 0
                isSendToPkOthers = false
                fromId = UserSession.getUserId()
                // The recipient is the room's star only when both the resolved id and the config
                // room id are positive; otherwise it is the sender.
                toId = if (roomId > 0 && LiveRoomConfig.getRoomId() > 0) LiveRoomConfig.getStarUserId()
                        else UserSession.getUserId()
                this.giftid = giftId.toInt()
                num = giftNum
                this.roomId = roomId
                fromMpPlay = true
                // The extra JSON always carries the "year" type, plus the blessing id and, when
                // positive, the product id.
                extJsonData = JsonHelper.toJson(HashMap<String, Any>(1).apply {
                    put("nft_type", "year")
                    blessingId?.let { put("blessing", it) }
                    this@NewYearGiftDialog.productId?.takeIf { it > 0 }?.let { put("productId", it) }
                })
            }
            giftService.send(giftDO, giftTarget, object : GiftSendCallback {
                override fun onSendSuccess(gdo: GiftDO) {
                    // Each callback returns early if the host is no longer valid, so no UI is
                    // touched after the host is gone.
                    if (isHostInvalid()) return
                    hideLoading()
                    // Coins are refreshed after a successful send because the balance has changed.
                    FanxingAppFacade.updateCoins()
                    FxToast.showMessage(context, "赠送成功", 0, 1)
                    onSuccess?.invoke()
                    // The socket message needs the stored giftInfo and its giftId, and it uses the
                    // count and price that were passed in.
                    giftInfo?.let { info ->
                        val name = info.giftName ?: ""
                        val currentId = UserSession.getUserId()
                        val currentName = UserSession.getUserInfo()?.nickName ?: ""
                        val richLevel = UserSession.getRichLevel()
                        val targetId = LiveRoomConfig.getStarUserId()
                        val targetName = LiveRoomConfig.getStarNickName()
                        info.giftId?.let { id ->
                            this@NewYearGiftDialog.sendGiftSocket(
                                name, currentId, currentName, richLevel,
                                targetId, targetName, "",
                                id.toInt(), giftNum, 0, 0,
                                info.giftLogo ?: "", info.giftLogo ?: "",
                                "", UserSession.getKugouId(), LiveRoomConfig.getStarKugouId(),
                                giftPrice
                            )
                        }
                    }
                    // The exit animation's end listener is what dismisses the dialog after a send.
                    playHideAnimation()
                }
                override fun onSendCancel(gdo: GiftDO) {
                    if (isHostInvalid()) return
                    hideLoading()
                }
                override fun onSendBlocked(gdo: GiftDO) {
                    if (isHostInvalid()) return
                    hideLoading()
                }
                override fun onSendFail(gdo: GiftDO) {
                    if (isHostInvalid()) return
                    hideLoading()
                    FxToast.showMessage(context, "赠送失败", 0, 1)
                }
            })
        } else if (cost > 0) {
            CoinDialogBuilder.with(getHostActivity())
                .setShowAmount(true)
                .setFrom(0)
                .setAmount(cost)
                .show()
            hideLoading()
        } else {
            FxToast.showResource(getHostActivity(), ResourceIds.StringRes.recharge_tip, 1)
            CoinDialogBuilder.with(getHostActivity())
                .setFrom(0)
                .show()
            hideLoading()
        }
    }

    /**
     * Builds the gift message for the room socket. Both user logos are read here instead of passed
     * in, and userLogo mirrors the sender's logo.
     */
    private fun sendGiftSocket(
        giftname: String, senderid: Long, sendername: String, senderrichlevel: Int,
        receiverid: Long, receivername: String, receiverrichlevel: String, giftid: Int,
        num: Int, lastNum: Int, type: Int, image: String, giftimg: String, shape: String,
        senderkgid: Long, receiverkgid: Long, price: Long
    ) {
        val socketEntity = GiftSendMsg().also { msg ->
            msg.content = GiftSendMsg.Content().also { content ->
                content.actionId = ""
                content.token = ""
                content.giftname = giftname
                content.senderid = senderid
                content.sendername = sendername
                content.senderrichlevel = senderrichlevel
                content.receiverid = receiverid
                content.receivername = receivername
                content.receiverrichlevel = receiverrichlevel
                content.giftid = giftid
                content.num = num
                content.lastNum = lastNum
                content.type = type
                content.image = image
                content.giftimg = giftimg
                content.shape = shape
                content.senderkgid = senderkgid
                content.receiverkgid = receiverkgid
                content.senderUserLogo = UserSession.getUserLogo()
                content.receiverUserLogo = LiveRoomConfig.getStarUserLogo()
                content.userLogo = content.senderUserLogo
                // The Long price is narrowed to the message's Int field.
                content.price = price.toInt()
            }
            msg.senderid = senderid.toString()
            msg.roomid = LiveRoomConfig.getSocketRoomId()
            msg.content.showUp = 1
        }
        // The message field uses the socket room id, while the send call is given the config room
        // id.
        GiftMessageSender.sendSocketEntity(601, socketEntity, LiveRoomConfig.getRoomId())
    }

    /**
     * Built once as non-cancelable and full screen, so the user cannot back out while a send is
     * pending.
     */
    private fun showLoading() {
        val dialog = loadingDialog
        if (dialog != null) {
            dialog.show()
        } else {
            loadingDialog = DialogBuilder(getHostActivity(), 167304989)
                .setCancelable(false)
                .setFullScreen(true)
                .build()
            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        val dialog = loadingDialog
        // Dismissing only a showing dialog makes repeated calls, from send callbacks and from
        // dismiss, do nothing extra.
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }
    // endregion

    // region Animation
    private fun cancelAnimations() {
        // end() jumps a running animation to its final values and fires its end listener.
        // The set is then replaced, so neither its animators nor a stale hide listener carry over
        // to a later show, where that listener would dismiss the dialog.
        animatorSet.let {
            if (it.isRunning || it.isPaused || it.isStarted) {
                it.end()
            }
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet = AnimatorSet()
    }

    /**
     * Alpha 0 and the 150dp upward offset equal the start values of playShowAnimation, so the card
     * does not jump when it starts. Recentering also drops any margin set by adjustPanel.
     */
    private fun resetPanel() {
        contentLayout?.let {
            it.alpha = 0.0f
            it.scaleX = 1.0f
            it.scaleY = 1.0f
            centerContentLayout()
            it.translationY = -DisplayUtils.dip2px(it.context, 150.0f).toFloat()
        }
    }

    /**
     * Four 300ms animators run together: fade 0→1, translationY −150dp→135dp, and scale 0.3→1. At
     * 3x density the move is −450px to 405px.
     */
    private fun playShowAnimation() {
        contentLayout?.let { layout ->
            cancelAnimations()
            val fadeIn = ObjectAnimator.ofFloat(layout, View.ALPHA, 0.0f, 1.0f).apply {
                duration = 300L
            }
            val moveUp = ObjectAnimator.ofFloat(
                layout, View.TRANSLATION_Y,
                -DisplayUtils.dip2px(layout.context, 150.0f).toFloat(),
                DisplayUtils.dip2px(layout.context, 135.0f).toFloat()
            ).apply { duration = 300L }
            val scaleX = ObjectAnimator.ofFloat(layout, View.SCALE_X, 0.3f, 1.0f).apply {
                duration = 300L
            }
            val scaleY = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 0.3f, 1.0f).apply {
                duration = 300L
            }
            // The weak reference keeps the set's listener from holding the dialog strongly. On
            // end, the card's layout params are rebuilt.
            animatorSet.addListener(object : Animator.AnimatorListener {
                private val owner = WeakReference(this@NewYearGiftDialog)
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    owner.get()?.centerContentLayout()
                }
            })
            animatorSet.play(fadeIn).with(moveUp).with(scaleX).with(scaleY)
            animatorSet.start()
        }
    }

    /**
     * Replaces the params with a 280×432dp RelativeLayout size, centred horizontally, which
     * discards any earlier margin.
     */
    private fun centerContentLayout() {
        contentLayout?.let { layout ->
            layout.layoutParams = RelativeLayout.LayoutParams(
                DisplayUtils.dip2px(layout.context, 280.0f),
                DisplayUtils.dip2px(layout.context, 432.0f)
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
        }
    }

    /**
     * This mirrors the entry animation: translationY goes 135dp→35dp while fading and shrinking to
     * 0.3. It assumes the card sits at the entry's end offset.
     */
    private fun playHideAnimation() {
        contentLayout?.let { layout ->
            cancelAnimations()
            val fadeOut = ObjectAnimator.ofFloat(layout, View.ALPHA, 1.0f, 0.0f).apply {
                duration = 300L
            }
            val moveDown = ObjectAnimator.ofFloat(
                layout, View.TRANSLATION_Y,
                DisplayUtils.dip2px(layout.context, 135.0f).toFloat(),
                DisplayUtils.dip2px(layout.context, 35.0f).toFloat()
            ).apply { duration = 300L }
            val scaleX = ObjectAnimator.ofFloat(layout, View.SCALE_X, 1.0f, 0.3f).apply {
                duration = 300L
            }
            val scaleY = ObjectAnimator.ofFloat(layout, View.SCALE_Y, 1.0f, 0.3f).apply {
                duration = 300L
            }
            animatorSet.play(fadeOut).with(moveDown).with(scaleX).with(scaleY)
            // The listener is added to the fresh set made by cancelAnimations, so this dismiss
            // fires only for the exit animation.
            animatorSet.addListener(object : Animator.AnimatorListener {
                private val owner = WeakReference(this@NewYearGiftDialog)
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    owner.get()?.dismissDialog()
                }
            })
            animatorSet.start()
        }
    }
    // endregion

    // region Click Listeners
    private fun bindClickListeners() {
        // Draws a new count and blessing from the stored map, which also updates the expense.
        blessingButton?.setOnClickListener {
            applyBlessings(blessingMap)
        }
        numberInputLayout?.setOnClickListener {
            // Raises the card to 15dp and hides the send button before the picker covers the lower
            // part of the screen.
            adjustPanel(15.0f, true)
            showNumberInputDialog()
        }
        sendButton?.setOnClickListener {
            // Throttled taps are dropped before any reporting or sending.
            if (!ClickThrottle.canClick()) return@setOnClickListener
            productId?.let { id ->
                if (id > 0) {
                    StatisticsReporter.onEvent(
                        context,
                        "fx_virtual_goods_User_hongbao_give_click",
                        id.toString(),
                        NftStatistics.getCommonParams()
                    )
                }
            }
            // In the remote process a logged-out user is sent to login instead of sending.
            if (ProcessUtils.isRemoteProcess() && !UserSession.isLogin()) {
                FanxingAppFacade.startLogin(context)
                return@setOnClickListener
            }
            // A null room id stays null after toInt, and sendGift then returns without sending.
            val roomId = resolveRoomId()?.toInt()
            sendGift(roomId, giftId, giftPrice, giftNum, blessingId)
        }
    }

    /**
     * A nested class can read the outer class's private productId. Unlike the send path, closing
     * dismisses immediately without the exit animation.
     */
    private class CloseClickListener(
        private val view: View,
        private val dialog: NewYearGiftDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.productId?.let { id ->
                if (id > 0) {
                    // The close event is reported only for a positive product id, using the root
                    // view's context.
                    StatisticsReporter.onEvent(
                        view.context,
                        "fx_virtual_goods_User_hongbao_close_click",
                        id.toString(),
                        NftStatistics.getCommonParams()
                    )
                }
            }
            dialog.dismissDialog()
        }
    }
    // endregion
}
