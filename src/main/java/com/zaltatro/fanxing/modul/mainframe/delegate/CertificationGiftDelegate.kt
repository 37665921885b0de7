/*
 * Drives a certification reward prompt on a page with two network requests. One asks whether a
 * gift was just sent and shows a one-off reward dialog. The other fetches the certification-gift
 * status, stores it in certificationGift, and shows either a full-screen red-packet dialog or a
 * small clickable gift panel. The two views trade places through shared state: redPacketShown,
 * bigDialog, and a dismissal time saved in SharedPreferences that limits how often the full dialog
 * opens by itself. Closing the dialog with the back key or the close icon animates it into the
 * panel, and onResume or matching user-state events clear everything.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate

import android.animation.Animator
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.flutter.SharedPreferencesUtil
import com.zaltatro.fanxing.allinone.common.widget.common.RoundRelativeLayout
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.livebase.PageLifecycle
import com.zaltatro.fanxing.modul.mainframe.entity.CertificationObtainGiftEntity
import com.zaltatro.fanxing.modul.mainframe.entity.IsCertificationGiftEntity
import com.zaltatro.fanxing.modul.mainframe.protocol.CertificationProtocol

/**
 * authHolder gates the timed full dialog through isActive() and receives the event that starts
 * verification.
 */
class CertificationGiftDelegate(activity: Activity?, private val authHolder: PageLifecycle.LifecycleCallback) :
    MessageFactory(activity), View.OnClickListener, PageLifecycle {
    /**
     * Built on demand and nulled on dismiss and on reset, so each new display inflates the layout
     * again and attaches fresh listeners.
     */
    private var bigDialog: Dialog? = null
    private var giftPanel: FrameLayout? = null
    private var giftImage: ImageView? = null
    private var certificationGift: IsCertificationGiftEntity? = null
    /**
     * Set while the full dialog is up, so showGiftPanel hides the panel instead of showing it
     * beside the dialog.
     */
    private var redPacketShown = false
    /**
     * Time of the last timed dismissal, in epoch seconds, also saved under
     * CERTIFICATION_GIFT_BIG_DIALOG_TIME.
     */
    private var lastDialogTime: Long = 0
    private val caller: Activity? get() = activity
    /**
     * These two flags come from MessageFactory state, and each callback below returns early when
     * either is true.
     */
    private val isFinished: Boolean get() = isFinishing
    private val isDetached: Boolean get() = isDestroyed

    override fun onViewCreated(mainView: View) {
        super.onViewCreated(mainView);
        if (mainView != null) {
            giftPanel = mainView.findViewById(R.id.fx_certification_gift_pan);
            giftImage = mainView.findViewById(R.id.fx_certification_gift_iv);
            // INVISIBLE rather than GONE keeps the panel's layout space, so its screen position
            // stays stable as the target for animateDialogToPanel.
            giftPanel?.visibility = View.INVISIBLE
            giftPanel?.setOnClickListener(this)
        }
    }

    override fun onResume() {
        super.onResume()
        //红包状态重置
        reset()
    }

    override fun onEventMainThread(event: UserStateEvent) {
        super.onEventMainThread(event)
        if (isFinished || isDetached) {
            return
        }
        // Only event type 260, or 257 when it reports success, triggers a reset; all other types
        // are ignored.
        if (event.eventType == 260 || (event.eventType == 257 && event.success)) {
            refreshOnEvent()
        }
    }

    private fun refreshOnEvent() {
        reset()
    }

    /**
     * 重置红包整个流程
     */
    private fun reset() {
        // certificationGift is cleared before the dismiss, so the dismiss listener's
        // hasClaimableGift check fails and does not bring the panel back. The listener can still
        // record a dismissal time if the dialog was opened with saveTime true.
        certificationGift = null
        redPacketShown = false
        hideGiftPanel()
        if (bigDialog != null && bigDialog!!.isShowing) {
            bigDialog?.dismiss()
        }
        bigDialog = null
    }


    /**
     * 计算显示红包弹窗还是显示红包入口
     */
    private fun showBigDialog() {
        if (certificationGift == null) {
            return
        }
        // With no stored value the default 0 is read, so the first check compares current epoch
        // seconds against popupInterval.
        lastDialogTime = (SharedPreferencesUtil.get(
            context, "CERTIFICATION_GIFT_BIG_DIALOG_TIME", 0L
        ) as Number).toLong()
        // Both sides are in seconds. Example: stored 1000 and popupInterval 3600 give the full
        // dialog at now=4601 (difference 3601) and the small panel at now=4600 (difference 3600,
        // not greater).
        if (System.currentTimeMillis() / 1000 - lastDialogTime > certificationGift!!.popupInterval) {
            val drawable: Drawable? =
                DrawableCache.getInstance(context).getDrawable("fx_popup_red_bg")
            // A missing background drawable or an inactive authHolder falls through to the small
            // panel even when the interval has passed.
            if (drawable != null && authHolder.isActive()) {
                // 显示大弹窗
                showBigRedPacket(drawable, true)
                return
            }
        }
        //显示小弹窗
        showGiftPanel()
    }

    /**
     * 显示小礼物弹窗
     */
    private fun showGiftPanel() {
        if (certificationGift == null) {
            return
        }
        if (!redPacketShown) {
            val drawable: Drawable? =
                DrawableCache.getInstance(context).getDrawable("fx_popup_red_bg2")
            // A missing drawable hides the panel, but an empty gift list leaves visibility
            // unchanged; only the first gift's image is loaded.
            if (drawable != null) {
                if (certificationGift!!.giftList != null && !certificationGift!!.giftList.isEmpty()) {
                    giftPanel?.background = drawable
                    giftPanel?.visibility = View.VISIBLE
                    if (giftImage != null) {
                        ImageLoader.with(context).setUrl(
                            ImageUrlUtils.getImageUrl(
                                certificationGift!!.giftList[0].giftUrl
                            )
                        ).setPlaceholderId(R.drawable.fa_gift_default).into(giftImage!!)
                    }
                }
            } else {
                hideGiftPanel()
            }
        } else {
            hideGiftPanel()
        }
    }

    /**
     * 隐藏礼物面板入口
     */
    private fun hideGiftPanel() {
        giftPanel?.visibility = View.INVISIBLE
    }

    /**
     * 有可领取的奖励
     */
    fun hasClaimableGift(): Boolean {
        // All four checks must hold: status present, campaign opened, user not yet certified, and
        // a non-empty gift list.
        return certificationGift != null && certificationGift!!.isOpened && !certificationGift!!.isCertified && certificationGift!!.giftList != null && !certificationGift!!.giftList.isEmpty()
    }

    //显示红包弹窗
    private fun showBigRedPacket(drawable: Drawable, saveTime: Boolean) {
        if (activity == null || certificationGift == null) {
            return
        }
        if (!hasClaimableGift()) {
            return
        }
        hideGiftPanel()
        redPacketShown = true
        // Listeners are attached only when the dialog is created, so the dismiss listener keeps
        // the saveTime of the call that built it until bigDialog is nulled.
        if (bigDialog == null) {
            val view: View =
                LayoutInflater.from(activity).inflate(R.layout.fx_me_certification_big_red_packet, null)
            bigDialog = DialogUtils.createDialog(
                activity,
                view,
                0,
                0,
                0,
                0,
                DisplayUtils.getScreenWidth(context),
                DisplayUtils.getScreenHeight(context),
                true,
                true,
                null
            )
            // The dialog cannot be cancelled, so back presses and outside taps never close it
            // directly; the key listener and close icon send both through the shrink animation
            // instead.
            bigDialog?.setCanceledOnTouchOutside(false)
            bigDialog?.setCancelable(false)
            bigDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
                override fun onDismiss(dialog: DialogInterface?) {
                    // If the host is gone, the listener returns early and leaves redPacketShown
                    // and bigDialog as they are.
                    if (isFinished || isDetached) {
                        return
                    }
                    redPacketShown = false
                    if (saveTime) {
                        lastDialogTime = System.currentTimeMillis() / 1000
                        SharedPreferencesUtil.put(
                            context,
                            "CERTIFICATION_GIFT_BIG_DIALOG_TIME",
                            lastDialogTime
                        )
                    }
                    // Once the dialog closes, the panel returns only while a gift is still
                    // claimable.
                    if (hasClaimableGift()) {
                        showGiftPanel()
                    }
                    bigDialog = null
                }
            })
            val view1: View = view.findViewById(R.id.fa_red_packet_lin)
            bigDialog?.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_UP starts the animation and consumes the key; ACTION_DOWN
                    // returns false.
                    if (event.action == KeyEvent.ACTION_UP) {
                        //点击了返回，需要把dialog收起
                        animateDialogToPanel(bigDialog, view1)
                        return@setOnKeyListener true
                    }
                }
                false
            }
            val closeImg: ImageView? = view.findViewById(R.id.fa_red_packet_close_img)
            closeImg?.setOnClickListener {
                animateDialogToPanel(bigDialog, view1)
            }
        }
        // Content is refreshed from the current certificationGift on every call, whether the
        // dialog was just built or reused.
        if (bigDialog != null) {
            val bg: RoundRelativeLayout? = bigDialog!!.findViewById(R.id.fa_red_packet_bg)
            val logoIv: ImageView? = bigDialog!!.findViewById(R.id.fa_red_packet_logo_iv)
            val titleTv: TextView? = bigDialog!!.findViewById(R.id.fa_red_packet_title_tv)
            val countTv: TextView? = bigDialog!!.findViewById(R.id.fa_red_packet_count_tv)
            val confirmTv: TextView? = bigDialog!!.findViewById(R.id.fa_red_packet_confirm_tv)
            if (bg != null) {
                bg.setRadius(DisplayUtils.dip2px(bigDialog!!.context, 20f))
            }
            bg?.background = drawable
            titleTv?.text = certificationGift?.title ?: ""
            if (countTv != null) {
                // hasClaimableGift ensured the list is non-empty; a null giftNum is rendered as
                // "null". Example: giftName "Rose" and giftNum 3 show "Rose x 3".
                val name = certificationGift?.giftList?.get(0)?.giftName
                val giftNum = certificationGift?.giftList?.get(0)?.giftNum.toString()
                countTv.text = "$name x $giftNum"
            }
            if (logoIv != null) {
                ImageLoader.with(logoIv.context).setUrl(
                    ImageUrlUtils.getImageUrl(
                        certificationGift?.giftList?.get(0)?.giftUrl
                    )
                ).setPlaceholderId(R.drawable.fa_gift_default).into(logoIv)
            }
            confirmTv?.setOnClickListener {
                if (bigDialog != null) {
                    // Dismissing runs the dismiss listener, so the time may be saved and the panel
                    // may return, before verification starts.
                    bigDialog!!.dismiss()
                }
                startAuthVerification()
            }
            if (!bigDialog!!.isShowing) {
                bigDialog!!.show()
            }
            Logger.log("MainMeCertificationGift", "showBigRedPacket $certificationGift")
        }
    }

    private fun animateDialogToPanel(dialog: Dialog?, view: View?) {
        // The animation is skipped when the dialog exists but is not showing, or when there is no
        // view; with no panel to fly to, the dialog is dismissed at once.
        if ((dialog != null && !dialog.isShowing) || view == null) {
            return
        }
        if (isFinished) {
            return
        }
        if (giftPanel == null) {
            dialog?.dismiss()
            return
        }
        // Both centres are in screen coordinates, so the offset holds across the dialog window and
        // the activity window. Example: view centre (540, 900) and panel centre (980, 1700) give
        // translationX 440 and translationY 800.
        val tempLocation = IntArray(2)
        view.getLocationOnScreen(tempLocation)
        val viewPoint: IntArray = intArrayOf(
            tempLocation[0] + view.width / 2,
            tempLocation[1] + view.height / 2
        )
        giftPanel!!.getLocationOnScreen(tempLocation)
        val panelPoint: IntArray = intArrayOf(
            tempLocation[0] + giftPanel!!.width / 2,
            tempLocation[1] + giftPanel!!.height / 2
        )
        // Over 400 ms the view shrinks to scale 0 and fades to alpha 0.3; the actual dismiss waits
        // for the animation end listener.
        view.animate().translationX((panelPoint[0] - viewPoint[0]).toFloat())
            .translationY((panelPoint[1] - viewPoint[1]).toFloat())
            .alpha(0.3f).scaleX(0f).scaleY(0f).setDuration(400)
            .setListener(DismissOnAnimationEnd(view, dialog)).start()
    }

    /**
     * Dismisses at the end of the animation, which runs the dialog's dismiss listener and returns
     * control to the panel.
     */
    private class DismissOnAnimationEnd(private val view: View, private val dialog: Dialog?) : AnimatorUtils.AnimatorEndAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fx_certification_gift_pan -> {
                val drawable: Drawable? =
                    DrawableCache.getInstance(context).getDrawable("fx_popup_red_bg")
                if (drawable != null) {
                    // Opened from the panel, the full dialog skips the interval check and does not
                    // update the saved dismissal time.
                    showBigRedPacket(drawable, false)
                }
            }
        }
    }

    /**
     * 开启认证
     */
    private fun startAuthVerification() {

        // A null scene falls back to "CERTIFY"; the other two arguments are fixed values passed to
        // authHolder.onEvent.
        val scene: String = certificationGift?.scene ?: "CERTIFY"
        authHolder.onEvent(
            5,
            scene,
            5240
        )
    }


    override fun onDestroy() {
        // Without login info or an attached activity, no request is made and the current state
        // stays as it is.
        if (!UserSession.hasLoginInfo() || caller == null) {
            return
        }

        CertificationProtocol.queryCertificationStatus(caller?.javaClass,
            object : NetworkCallbacks.RequestCallback<IsCertificationGiftEntity>() {

                override fun onSuccess(data: IsCertificationGiftEntity?) {
                    if (isFinished || isDetached) {
                        return
                    }
                    val isCertificationGiftEntity = data
                    if (isCertificationGiftEntity == null) {
                        return
                    }
                    //查询是否有奖励的详情
                    Logger.log(
                        "MainMeCertificationGift",
                        "requestGiftIsCertification isCertificationGiftEntity $isCertificationGiftEntity"
                    )
                    // Any earlier status is overwritten, and the new one alone decides between the
                    // full dialog, the panel, or hiding.
                    certificationGift = isCertificationGiftEntity
                    if (hasClaimableGift()) {
                        showBigDialog()
                    } else {
                        hideGiftPanel()
                    }
                }

                override fun onNetworkError() {
                    if (isFinished || isDetached) {
                        return
                    }
                    Logger.log(
                        "MainMeCertificationGift",
                        "requestGiftIsCertification.onNetworkError"
                    )
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isFinished || isDetached) {
                        return
                    }
                    Logger.log(
                        "MainMeCertificationGift",
                        "requestGiftIsCertification.errorCode $errorCode errorMessage: $errorMessage"
                    )
                }
            })
    }

    override fun onCreate() {
        // This request is independent of certificationGift; its result only feeds the one-off
        // reward dialog.
        if (!UserSession.hasLoginInfo() || caller == null) {
            return
        }
        CertificationProtocol.requestSendGift(caller?.javaClass,
            object : NetworkCallbacks.RequestCallback<CertificationObtainGiftEntity>() {

                override fun onSuccess(certificationObtainGiftEntity: CertificationObtainGiftEntity?) {
                    if (isFinished || isDetached || certificationObtainGiftEntity == null) {
                        return
                    }
                    // The reward dialog appears only when the server reports a sent result
                    // together with a non-empty gift list.
                    if (certificationObtainGiftEntity.isSendResult && certificationObtainGiftEntity.giftList != null && certificationObtainGiftEntity.giftList.isNotEmpty()) {
                        showObtainRedPacket(certificationObtainGiftEntity)
                    }
                }

                override fun onNetworkError() {
                    if (isFinished || isDetached) {
                        return
                    }
                    Logger.log(
                        "MainMeCertificationGift",
                        "requestSendGift.onNetworkError"
                    )
                }

                override fun onFail(errorCode: Int?, errorMessage: String?) {
                    if (isFinished || isDetached) {
                        return
                    }
                    Logger.log(
                        "MainMeCertificationGift",
                        "requestSendGift.errorCode $errorCode errorMessage: $errorMessage"
                    )
                }
            })
    }

    /**
     * 显示奖励弹窗
     */
    private fun showObtainRedPacket(certificationObtainGiftEntity: CertificationObtainGiftEntity) {
        if (activity == null) {
            return
        }
        if (certificationObtainGiftEntity.giftList != null && certificationObtainGiftEntity.giftList.isEmpty()) {
            return
        }
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.fx_me_certification_obtain_red_packet, null)
        // Sized 275x254 dp and kept only as a local, so it is separate from bigDialog and reset()
        // does not dismiss it.
        val dialog = DialogUtils.createDialog(
            activity,
            view,
            0,
            0,
            0,
            0,
            DisplayUtils.dip2px(context, 275f),
            DisplayUtils.dip2px(context, 254f),
            true,
            true,
            null
        )
        val logoIv: ImageView = view.findViewById(R.id.fa_red_packet_logo_iv)
        val titleTv: TextView = view.findViewById(R.id.fa_red_packet_title_tv)
        val subTitleTv: TextView = view.findViewById(R.id.fa_red_packet_sub_title_tv)
        val countTv: TextView = view.findViewById(R.id.fa_red_packet_count_tv)
        val confirmTv: TextView = view.findViewById(R.id.fa_red_packet_confirm_tv)
        // A null title or subtitle becomes empty text instead of leaving the layout's default.
        titleTv.text = if (certificationObtainGiftEntity.title == null) "" else certificationObtainGiftEntity.title
        subTitleTv.text =
            if (certificationObtainGiftEntity.subTitle == null) "" else certificationObtainGiftEntity.subTitle
        // Only the first gift is shown, in the same "name x count" form as the full dialog.
        val name = certificationObtainGiftEntity.giftList?.get(0)?.giftName
        val giftNum = certificationObtainGiftEntity.giftList?.get(0)?.giftNum.toString()
        countTv.text = "$name x $giftNum"
        ImageLoader.with(context).setUrl(
            ImageUrlUtils.getImageUrl(
                certificationObtainGiftEntity.giftList?.get(0)?.giftUrl
            )
        ).setPlaceholderId(R.drawable.fa_gift_default).into(logoIv)
        confirmTv.setOnClickListener {
            // The confirm button only closes this dialog; it does not start verification.
            dialog?.dismiss()
        }
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    companion object
}
