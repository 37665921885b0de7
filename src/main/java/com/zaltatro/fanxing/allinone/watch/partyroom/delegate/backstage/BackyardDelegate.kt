/*
 * Drives the opening of a personal backyard room from inside a live room. It fetches a config,
 * shows an owner or visitor notice dialog and, when an owner confirms, applies for the room; on
 * success it shows a dialog that enters the new room. The appover flag carries owner or visitor
 * mode from loadBackyardConfig through showNoticeDialog to onDialogConfirm. One loading dialog
 * field is shared: both request paths show it before calling out, their callbacks dismiss it, and
 * onHide and onRelease dismiss it as well. Every callback returns early once the delegate is
 * finished, so no UI is touched after teardown.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate.backstage

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListEntityBuilder
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceApplyRoom
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.OfficeSpaceConfig
import com.zaltatro.fanxing.allinone.watch.partyroom.event.BackyardOpenedEvent
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.OfficeSpaceRequests
import com.zaltatro.fanxing.router.FALiveRoomRouter

/**
 * 个人后院
 */
class BackyardDelegate(activity: Activity?) : LiveRoomMediaBase(activity, null) {

    /**
     * At most one loading dialog is held at a time, because showLoadingDialog dismisses the
     * previous one before storing the new one.
     */
    private var loadingDialog: Dialog? = null

    override fun onHide() {
        dismissDialog()
    }

    override fun onRelease() {
        super.onRelease()
        dismissDialog()
    }

    private fun showLoadingDialog(text: String) {
        // Dismissing first makes a second call replace the current loading dialog instead of
        // stacking another on top of it.
        dismissDialog()
        val builder = DialogBuilder(context, 0)
        builder.setText(text)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setDimBehind(true)
        loadingDialog = builder.show()
    }

    private fun dismissDialog() {
        // The reference is cleared only when the dialog is still showing; a dialog already closed
        // another way, such as being cancelled by an outside touch, keeps its reference until the
        // next call here.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    /**
     * @param appover true 时显示加载框并展示开通后院引导，false 时展示访客配置
     */
    fun loadBackyardConfig(appover: Boolean) {
        val activity: Activity = this.activity ?: return
        // Visitor mode also needs the backyard notice switch in LiveRoomConfig, while owner mode
        // skips that check.
        if (!appover && !LiveRoomConfig.isBackyardNoticeEnabled()) {
            return
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            FxToast.show(activity, "网络不可用，请检查")
            return
        }
        // Only owner mode shows a loading dialog, which is why each callback below dismisses it
        // only when appover is true.
        if (appover) {
            showLoadingDialog("")
        }
        OfficeSpaceRequests.getConfig(activity::class.java, object : NetworkCallbacks.RequestCallback<OfficeSpaceConfig?>() {
            override fun onSuccess(entity: OfficeSpaceConfig?) {
                if (this@BackyardDelegate.isFinished()) {
                    return
                }
                if (appover) {
                    dismissDialog()
                }
                // A null config ends the flow with no dialog and no toast, unlike the failure
                // paths.
                if (entity != null) {
                    showNoticeDialog(appover, entity)
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (this@BackyardDelegate.isFinished()) {
                    return
                }
                if (appover) {
                    dismissDialog()
                }
                FxToast.show(this@BackyardDelegate.activity, "获取主播后院配置数据失败，稍后重试")
            }

            override fun onNetworkError() {
                if (this@BackyardDelegate.isFinished()) {
                    return
                }
                if (appover) {
                    dismissDialog()
                }
                FxToast.show(this@BackyardDelegate.activity, "无网络连接，稍后重试")
            }
        })

    }

    /**
     * Picks the owner or visitor picture and description from the config; an empty picture URL
     * aborts with a failure toast before any dialog is built.
     */
    private fun showNoticeDialog(appover: Boolean, config: OfficeSpaceConfig) {
        val activity: Activity = this.activity ?: return
        val view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.backyard_notice_dialog, null)
        val iv = view.findViewById<ImageView>(ResourceIds.IdRes.notice_image_iv)
        val close = view.findViewById<ImageView>(ResourceIds.IdRes.fa_pr_os_pk_close_iv)
        val title = view.findViewById<TextView>(ResourceIds.IdRes.fa_pr_os_tips_tv)
        val confirm = view.findViewById<TextView>(ResourceIds.IdRes.confirm_tv)
        val url: String?
        val desc: String?
        if (appover) {
            url = config.backyardOwnerPic
            desc = config.backyardOwnerDesc
        } else {
            url = config.backyardVisitorPic
            desc = config.backyardVisitorDesc
        }
        if (TextUtils.isEmpty(url)) {
            FxToast.show(activity, "获取主播后院配置数据失败，稍后重试")
            return
        }
        ImageLoader.with(activity).load(url).placeholder(ResourceIds.ColorRes.notice_image_placeholder).into(iv)
        title.text = desc
        // Only owner mode gets the open-my-backyard label; in visitor mode the confirm text is set
        // empty.
        confirm.text = if (appover) "立即开通我的后院" else ""

        // The close button and the confirm button are wired only after the dialog exists, and
        // confirm passes the same mode on to onDialogConfirm.
        val dialog = DialogUtils.createDialog(activity, view, 0, 0, 0, 0, null)
        close.setOnClickListener(DialogCloseClickListener(dialog))
        confirm.setOnClickListener {
            onDialogConfirm(dialog, appover)
        }
        if (appover) {
            StatisticsReporter.onEvent(activity, "fx_party_backyard_create_notice_show")
        }
    }

    /**
     * In owner mode the click is reported and applyBackyardRoom takes over, dismissing this notice
     * dialog itself; in visitor mode confirm only closes the dialog.
     */
    private fun onDialogConfirm(dialog: Dialog, appover: Boolean) {
        if (appover) {
            StatisticsReporter.onEvent(activity, "fx_party_backyard_create_account_click")
            applyBackyardRoom(dialog)
        } else { // 访客模式 关闭弹窗
            dialog.dismiss()
        }
    }
    // 进入后院房间
    private fun enterBackyard(rid: Long) {
        StatisticsReporter.onEvent(activity, "fx_party_backyard_opened_enter_click", rid.toString())
        val roomEntity = RoomListEntityBuilder.build(rid, "", 2, 0, 0, "")
        // The new room is entered as a party room, using an entity built from the room id.
        FALiveRoomRouter.obtain().setIsPartyRoom(true).setLiveRoomListEntity(roomEntity).enter(activity)
    }

    private fun applyBackyardRoom(dialog: Dialog) {
        if (this.isFinished()) {
            return
        }
        // When offline, the notice dialog is still closed before the toast, so it is not left on
        // screen.
        if (!NetworkUtils.isNetworkAvailable()) {
            dialog.dismiss()
            FxToast.show(activity, "网络不可用，请检查")
            return
        }
        // The notice dialog is replaced by the loading dialog for as long as the request runs.
        dialog.dismiss()
        showLoadingDialog("")
        OfficeSpaceRequests.applyOffRoom(activity!!::class.java, object : NetworkCallbacks.RequestCallback<OfficeSpaceApplyRoom?>() {
            override fun onSuccess(room: OfficeSpaceApplyRoom?) {
                if (isFinished()) {
                    return
                }
                dismissDialog()
                // There are three outcomes. A missing or unsuccessful result only shows a toast. A
                // successful result with isSkip set, a positive roomId and non-empty tips shows
                // the enter dialog and posts the event with that room id. Any other successful
                // result shows a toast and posts the event with 0. For example, result true,
                // isSkip true and roomId 0 takes the last branch and posts 0.
                if (room == null || !room.result) {
                    FxToast.show(activity , "")
                } else {
                    if (room.isSkip && room.roomId > 0 && !TextUtils.isEmpty(room.tips)) {
                        showEnterRoomDialog(room)
                        EventBus2.getDefault().post(BackyardOpenedEvent(room.roomId))
                    } else {
                        FxToast.show(activity, "")
                        EventBus2.getDefault().post(BackyardOpenedEvent(0))
                    }
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (isFinished()) {
                    return
                }
                dismissDialog()
                // Shows the server's errorMessage, or an empty string when that message is null or
                // empty.
                FxToast.show(activity, "${if (TextUtils.isEmpty(errorMessage)) "" else errorMessage}")
            }

            override fun onNetworkError() {
                if (isFinished()) {
                    return
                }
                dismissDialog()
                FxToast.show(activity , "无网络连接，稍后重试")
            }
        })
    }
    // 开通成功 弹窗
    private fun showEnterRoomDialog(room: OfficeSpaceApplyRoom) {
        val activity = this.activity ?: return
        val view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutIds.backyard_enter_dialog, null)
        val close = view.findViewById<ImageView>(ResourceIds.IdRes.fa_pr_os_close_iv)
        val header = view.findViewById<ImageView>(ResourceIds.IdRes.fa_pr_os_head_avatar)
        val crown = view.findViewById<ImageView>(ResourceIds.IdRes.fa_pr_os_arrow_iv)
        val title = view.findViewById<TextView>(ResourceIds.IdRes.fa_pr_os_title_tv)
        val tips = view.findViewById<TextView>(ResourceIds.IdRes.fa_pr_os_tips_tv)
        val confirm = view.findViewById<TextView>(ResourceIds.IdRes.confirm_tv)

        confirm.text = "进入后院房间"

        // The avatar is loaded as a 48dp circle with a 1dp border, with the default avatar as a
        // placeholder while it loads.
        val size = DisplayUtils.dp2px(activity, 48f)
        ImageLoader.with(activity)
                .load(ImageUrlHelper.getSizedImageUrl(UserSession.getUserLogo(), ""))
                .circle()
                .border(DisplayUtils.dp2px(activity, 1f), resources.getColor(ResourceIds.ColorRes.avatar_border))
                .resize(size, size)
                .placeholder(ResourceIds.DrawableRes.default_avatar)
                .into(header)

        title.text = room.tipsTitle
        tips.text = room.tips

        val dialog = DialogUtils.createDialog(activity, view, 0, 0, 0, 0, null)
        close.setOnClickListener(DialogDismissClickListener(dialog))
        // The dialog is dismissed before navigation starts, so it is gone before the room is
        // entered.
        confirm.setOnClickListener {
            dialog.dismiss()
            enterBackyard(room.roomId)
        }

    }
    protected override fun isAutoDismiss(): Boolean {
        return false
    }

}

/**
 * Dismisses the dialog given at construction on any click; used for the close button of the enter
 * dialog.
 */
private class DialogDismissClickListener constructor(private val mDialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        mDialog.dismiss()
    }
}

/**
 * Same behaviour as DialogDismissClickListener; used for the close button of the notice dialog.
 */
private class DialogCloseClickListener constructor(private val mDialog: Dialog) : View.OnClickListener {

    override fun onClick(v: View) {
        mDialog.dismiss()
    }

}
