/*
 * Renders one mini-program game invite message in a message-center chat list and handles joining
 * or refusing the invite. createView inflates the row and initView caches its child views.
 * bindData stores the bound message and its invite extension and styles the row from them. Taps go
 * through onClick: joining first loads match info in openMatch and then, depending on the match
 * status, opens the game, shows a join dialog, enters a room or only shows a tip. Refusing
 * confirms in a dialog, calls the refuse API and sets the invite state to 4. Invite state changes
 * are written back to the stored message on a background thread by saveInviteState.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.ApiCallbackStub
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.thread.BackgroundExecutor
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity.MPMatchGameInfoEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.BaseMsgAdapter
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgRefreshEvent
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgBus
import com.zaltatro.fanxing.allinone.watch.msgcenter.utils.MsgEntityUtils
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper
import com.zaltatro.fanxing.router.FARouterManager

/**
 * 游戏IM邀请消息的展示控制。
 */
class MiniProgramInviteHolder(context: Context, adapter: BaseMsgAdapter<*>) : BaseMsgHolder(context, adapter), View.OnClickListener {
    /**
     * Root of the row, kept so onClick can tell a tap on the whole row apart from taps on its
     * buttons and avatar.
     */
    private var itemView: View? = null
    private var tvTimeline: TextView? = null // 时间线
    private var ivAvatar: ImageView? = null // 头像
    private var vgContentItem: View? = null // 整个Item布局
    private var ivIcon: ImageView? = null // 小图标
    private var tvTitle: TextView? = null // 标题
    private var tvMsg: TextView? = null // 文本内容
    private var tvState: TextView? = null // 消息状态的显示
    private var btnOk: TextView? = null // 确定按钮
    private var btnCancel: TextView? = null // 拒绝按钮
    private var tvTag: TextView? = null // 小标签显示
    /**
     * Set only by bindData, and only for messages whose extBusinessData is an MPInviteBusinessExt;
     * null until the first such bind.
     */
    private var msgEntity: MsgEntityBaseForUI? = null // 原消息
    private var inviteEntity: MPInviteBusinessExt? = null
    /**
     * Fixed once in init, so switching night mode later does not restyle rows that already exist;
     * bindData reads it to choose the bubble and tag drawables.
     */
    private var nightMode = false

    /**
     * attachToRoot is false, so inflate returns the row itself and parent only supplies its layout
     * params.
     */
    override fun createView(parent: ViewGroup?): View? {
        val view = LayoutInflater.from(context).inflate(ResourceIds.layout.fa_chat_item_mp_invite, parent, false)
        initView(view)
        return view
    }

    /**
     * Requires a non-null view; every cached child view is found under it.
     */
    override fun initView(view: View?) {
        tvTimeline = view!!.findViewById<TextView?>(ResourceIds.id.fa_chat_timeline)
        ivAvatar = view.findViewById<ImageView?>(ResourceIds.id.fa_chat_item_avatar)
        vgContentItem = view.findViewById<View?>(ResourceIds.id.fa_chat_item_content)
        ivIcon = view.findViewById<ImageView?>(ResourceIds.id.fa_chat_item_icon)
        tvTitle = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_title)
        tvMsg = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_msg)
        tvState = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_state)
        btnOk = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_btn_ok)
        btnCancel = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_btn_cancel)
        tvTag = view.findViewById<TextView?>(ResourceIds.id.fa_chat_item_tag)
        this.itemView = view
        // A tap on the row is handled in onClick in the same way as a tap on the OK button.
        itemView!!.setOnClickListener(this)
    }

    /**
     * When the entity is null or carries another kind of extension, nothing is changed and the
     * fields keep the previously bound invite. Each accepted bind also reports an exposure event,
     * so a row that is rebound reports again.
     */
    override fun bindData(entity: MsgEntityBaseForUI?) {
        if (entity == null || entity.extBusinessData !is MPInviteBusinessExt) {
            return
        }
        val inviteEntity = entity.extBusinessData as MPInviteBusinessExt
        this.inviteEntity = inviteEntity
        msgEntity = entity

        // 左右气泡样式
        val layoutParams = ivAvatar!!.getLayoutParams() as ConstraintLayout.LayoutParams
        // 头像的显示处理
        if (entity.isLeftView) {
            // In ConstraintLayout, -1 is UNSET and 0 is PARENT_ID, so a left message pins the
            // avatar to the parent's left edge and clears its right constraint; a right message
            // does the reverse.
            layoutParams.rightToRight = -1
            layoutParams.leftToLeft = 0
        } else {
            layoutParams.rightToRight = 0
            layoutParams.leftToLeft = -1
        }
        // 让内容布局依赖头像控件定位
        val layoutParams2 = vgContentItem!!.getLayoutParams() as ConstraintLayout.LayoutParams
        // The bubble hangs off the avatar: it sits to the avatar's right for left messages and to
        // its left for right messages, with the other side cleared so the two constraints never
        // compete.
        if (entity.isLeftView) {
            layoutParams2.rightToLeft = -1
            layoutParams2.leftToRight = ivAvatar!!.getId()
        } else {
            layoutParams2.rightToLeft = ivAvatar!!.getId()
            layoutParams2.leftToRight = -1
        }
        // Night mode swaps both the bubble background for this side and the tag's start drawable.
        if (nightMode) {
            vgContentItem!!.setBackgroundResource(if (entity.isLeftView) ResourceIds.drawable.fa_chat_bubble_left_night else ResourceIds.drawable.fa_chat_bubble_right_night)
            tvTag!!.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.drawable.fa_chat_tag_icon_night, 0, 0, 0)
        } else {
            vgContentItem!!.setBackgroundResource(if (entity.isLeftView) ResourceIds.drawable.fa_chat_bubble_left else ResourceIds.drawable.fa_chat_bubble_right)
            tvTag!!.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.drawable.fa_chat_tag_icon, 0, 0, 0)
        }
        // The avatar is requested at 200x200 and skips the memory cache, and the default avatar
        // shows until the image loads.
        val avatarUrl: String? = ImageUrlHelper.getSizedUrl(adapter!!.getAvatarUrl(entity.uid), "200x200")
        val request: RequestBuilder = ImageLoader.with(context).setUrl(avatarUrl).skipMemoryCache().setPlaceholderId(ResourceIds.drawable.fa_default_avatar)
        request.into(ivAvatar!!)
        // Listeners are set again on every bind, and onClick tells the clicked views apart by
        // their ids.
        ivAvatar!!.setOnClickListener(this)

        // 图标处理
        val builder: RequestBuilder = ImageLoader.with(context).setUrl(ImageUrlHelper.getSizedUrl(inviteEntity.iconUrl, "400x400")).setLoadFlags(DisplayUtils.dip2px(context, 8.0f)).setPlaceholderId(ResourceIds.drawable.fa_default_icon)
        builder.into(ivIcon!!)

        // 显示时间线
        tvTimeline!!.setText(adapter!!.getTimeText(entity.addtime))
        // The time header is shown only when the entity's isShowTime returns true; otherwise it is
        // GONE and takes no space.
        tvTimeline!!.setVisibility(if (entity.isShowTime()) View.VISIBLE else View.GONE)

        // 内容显示
        tvTitle!!.setText(inviteEntity.title)
        tvMsg!!.setText(inviteEntity.content)

        // 消息状态的显示
        if (inviteEntity.stateType == 0) {
            tvState!!.setVisibility(View.GONE)
        }
        // stateType 0 hides the status line, and any other value shows stateText.
        tvState!!.setVisibility(if (inviteEntity.stateType == 0) View.GONE else View.VISIBLE)
        tvState!!.setText(inviteEntity.stateText)

        // 底部按钮状态的处理
        updateButtonState(inviteEntity.inviteState)
        btnOk!!.setOnClickListener(this)
        btnCancel!!.setOnClickListener(this)

        // 邀请数据埋点上报
        StatisticsReporter.onEvent(context, "fx_miniprogram_IMinvite_expo", StatisticsEventBuilder.create().put("appid", inviteEntity.appId).put("inviteid", inviteEntity.inviteId).build())
    }


    /**
     * IM消息变更按钮状态
     *
     * @param inviteState IM消息状态 1、2、3:可加入状态，其他:已拒绝状态
     */
    private fun updateButtonState(inviteState: Int) {
        // isView is true when the message is not a left view, and also when msgEntity is null. In
        // that case OK always reads join and stays enabled, whatever inviteState is.
        val isView = !(msgEntity?.isLeftView ?: false)
        btnCancel!!.setVisibility(View.GONE)

        if (isView) {
            btnOk!!.setText("立即加入")
            btnOk!!.setEnabled(true)
            btnCancel!!.setVisibility(View.GONE)
            return
        }
        // Only left messages depend on the state. For example, inviteState 2 shows both join and
        // refuse, while 4 (set after a refusal) shows a disabled refused label with the cancel
        // button hidden.
        btnOk!!.setVisibility(View.VISIBLE)
        if (inviteState == 1 || inviteState == 2 || inviteState == 3) {
            btnOk!!.setText("立即加入")
            btnOk!!.setEnabled(true)
            btnCancel!!.setText("拒绝")
            btnCancel!!.setVisibility(View.VISIBLE)
        } else {
            btnOk!!.setText("已拒绝")
            btnOk!!.setEnabled(false)
        }
    }


    /**
     * The row and OK paths both call joinGame, and both the join and refuse paths drop the tap
     * when ClickThrottle refuses it. Avatar taps are not throttled and go to the adapter.
     */
    override fun onClick(v: View?) {
        val id = v!!.getId()
        if (id == btnOk!!.getId() || id == itemView!!.getId()) { // 点击按钮或者内容区域，均执行当前操作
            if (!ClickThrottle.tryAcquireEvery800ms()) {
                return
            }
            joinGame()
        } else if (id == btnCancel!!.getId()) {
            if (!ClickThrottle.tryAcquireEvery800ms()) {
                return
            }
            // 拒绝操作
            showRefuseDialog()
        } else if (id == ivAvatar!!.getId()) {
            adapter?.onAvatarClick(msgEntity)
        }
    }

    /**
     * 点击确定事件，跳转游戏
     */
    private fun joinGame() {
        // The lambdas capture these locals, so rebinding the holder while the request is in flight
        // does not change which invite is joined or which message is saved.
        val inviteEntity = this.inviteEntity ?: return
        val msgEntity = this.msgEntity
        // The block passed here runs only for match statuses that openMatch lets through (2 or 4
        // directly, or 1 after the join dialog reports back).
        openMatch(inviteEntity) {
            val isView = !(msgEntity?.isLeftView ?: false)
            // The invite id is sent as 0L for non-left messages and as the real inviteId
            // otherwise. The Runnable is handed to the SDK, so the state update below happens only
            // if the SDK runs it.
            FAImMainSdkWrapper.getInstance().doOpenMPOrEnterRoomAction(context, inviteEntity.appId, inviteEntity.appParams, inviteEntity.roomId.toInt(), inviteEntity.extra, if (isView) 0L else inviteEntity.inviteId, inviteEntity.matchId.toString(), Runnable {
                // State 3 is within 1..3, so after a save a left message still shows both join and
                // refuse.
                inviteEntity.inviteState = 3
                // 保存消息状态到本地
                saveInviteState(inviteEntity, msgEntity)
                // IM界面刷新
                EventBus2.getDefault().post(MsgRefreshEvent())
            })
            // 同意按钮点击埋点
            trackInviteClick(1)
        }
    }

    /**
     * 跳转游戏页面
     */
    private fun openMatch(entity: MPInviteBusinessExt, runnable: () -> Unit) {
        // A new MpRewardApi is created for every join attempt.
        val mpRewardApi = MpRewardApi()
        // Read before the request, so a holder rebound meanwhile does not change the side.
        val isView = !(msgEntity?.isLeftView ?: false)
        // The hard cast requires the holder's context to be an Activity, or it throws
        // ClassCastException before any request is sent.
        mpRewardApi.loadMatchInfo(context as Activity, entity.matchId.toString(), object : RequestCallback<MPMatchGameInfoEntity>() {
            override fun onSuccess(t: MPMatchGameInfoEntity?) {
                // A null body counts as an expired invite; a toast is shown and runnable is not
                // called.
                if (t == null) {
                    FxToast.show(context, "邀请失效", 0, 1)
                    return
                }
                // 按比赛状态分别处理
                if (t.status == 2 || t.status == 4) {
                    runnable()
                } else if (t.status == 1) {
                    if (!isView) {
                        val bundle = Bundle()
                        // The dialog is built from the fresh match info (app and reward fields)
                        // plus the invite's matchId and roomId.
                        val mpDialogParams = MPCoverDialogEntity.MPJoinGame(entity.matchId, t.appInfo.appLogo, t.appInfo.appName, t.rewardInfo.rewardName, t.rewardInfo.rewardPic, t.rewardInfo.rewardCount.toInt(), t.rewardInfo.rewardPrice, t.rewardInfo.rewardUnit, entity.roomId.toInt(), t.rewardInfo.rewardType)
                        bundle.putSerializable("mp_dialogData", mpDialogParams)
                        val callBack: ApiCallback<Any?> = object : ApiCallback<Any?> {
                            override fun onSuccess(result: Any?) {
                                // Any Boolean result, true or false, triggers runnable; other
                                // result types and onFail do nothing.
                                if (result is Boolean) {
                                    runnable()
                                }
                            }

                            override fun onFail(i: Int, errorMsg: String) {
                            }
                        }
                        // The callback is wrapped in ApiCallbackStub inside an AIDLDataTransporter
                        // so it can be put into the Bundle as a Parcelable and called back from
                        // the dialog.
                        val dataTransporter = AIDLDataTransporter(ApiCallbackStub(callBack))
                        bundle.putParcelable("mp_dialogCallBack", dataTransporter)
                        FARouterManager.getInstance().startActivity(context, 167304989, bundle)
                    } else {
                        FxToast.show(context, t.tips, 0, 1)
                    }
                } else if ((t.status == 3 || t.status == 6) && t.randomMatch == 1) {
                    if (isView) { // 发送者是当前用户
                        if (!TextUtils.isEmpty(t.tips)) {
                            FxToast.show(context, t.tips, 0, 1)
                        }
                    } else { // 接收者是当前用户，走匹配进房的流程
                        // A positive roomId means the user is in a live room. Party, mobile-live,
                        // star-mode and voice rooms, like being outside any room, use
                        // doEnterRoomForMatchGame with a built match URL; any other room type
                        // opens the match directly through MpPlayUrls.
                        if (LiveRoomConfig.getRoomId() > 0) { // 当前在直播间
                            if (LiveRoomConfig.isPartyRoom() || LiveRoomConfig.isMobileLiveRoom() || LiveRoomConfig.isStarMode() || LiveRoomConfig.isVoiceRoom()) {
                                FAImMainSdkWrapper.getInstance().doEnterRoomForMatchGame(context, entity.roomId.toInt(), MpPlayUrls.buildMatchUrl(entity.matchId.toString()))
                            } else {
                                MpPlayUrls.openMatch(entity.matchId.toString())
                            }
                        } else { // 当前不在直播间
                            FAImMainSdkWrapper.getInstance().doEnterRoomForMatchGame(context, entity.roomId.toInt(), MpPlayUrls.buildMatchUrl(entity.matchId.toString()))
                        }
                        if (!TextUtils.isEmpty(t.tips)) {
                            FxToast.show(context, t.tips, 0, 1)
                        }
                        // IM界面刷新
                        EventBus2.getDefault().post(MsgRefreshEvent())
                    }
                } else {
                    // Every other status only shows the server tip, and only when it is non-empty.
                    if (!TextUtils.isEmpty(t.tips)) {
                        FxToast.show(context, t.tips, 0, 1)
                    }
                }
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                // A null or empty server message falls back to a generic error text.
                FxToast.show(context, if (TextUtils.isEmpty(errorMessage)) "服务器返回异常" else errorMessage, 0, 1)
            }

            override fun onNetworkError() {
                FxToast.show(context, "无网络", 0, 1)
            }
        })
    }

    /**
     * 展示拒绝的提示弹框
     */
    private fun showRefuseDialog() {
        DialogCallbacks.showDialog(context, null, "确定拒绝今日TA的邀请", "拒绝后今天不能再收到TA所有游戏的邀请", "确定", "取消", false, false, false, object : DialogCallbacks.DialogClickListener {
            // With no invite bound, no request is sent and no reject click is tracked, but the
            // dialog is still dismissed.
            override fun onOKClick(dialog: DialogInterface?) {
                // The invite and message are captured here, so the state change lands on the
                // invite being refused even if the holder is rebound before the response arrives.
                val invite = inviteEntity
                val message = msgEntity
                if (invite != null) {
                    // The safe cast passes null when the context is not an Activity, unlike the
                    // hard cast in openMatch.
                    FAImMainSdkWrapper.getInstance().miniProgramRefuseInvite(context as? Activity, invite.inviteId, 0, object : NetworkCallbacks.RequestCallback<Boolean>() {
                        override fun onSuccess(t: Boolean?) {
                            // Only a true result counts as refused. Null or false goes to onFail
                            // with code 200001, which logs it and shows a toast.
                            if (t != null && t) {
                                val current = invite
                                if (current != null) {
                                    // State 4 is outside 1..3, so updateButtonState turns a left
                                    // message's OK into the disabled refused label.
                                    current.inviteState = 4
                                    // The identity check keeps the buttons of a holder now bound
                                    // to another invite unchanged; the save below still runs for
                                    // the refused message.
                                    if (inviteEntity === current) {
                                        updateButtonState(current.inviteState)
                                    }
                                    // 保存消息状态到本地
                                    saveInviteState(current, message)
                                }
                            } else {
                                onFail(200001, "数据异常")
                            }
                        }

                        override fun onFail(errorCode: Int?, errorMessage: String?) {
                            Logger.debug("MiniProgramInviteItemWrapper", "refuseInvite: onFail: errorCode = $errorCode, errMessage = $errorMessage")
                            FxToast.showText(context, if (errorMessage == null) "操作异常" else errorMessage, 1)
                        }

                        override fun onNetworkError() {
                            // Network errors reuse onFail, so they are logged and shown in the
                            // same way.
                            onFail(600001, "当前没有网络,请检查网络设置")
                        }
                    })
                    // 拒绝按钮执行点击
                    trackRejectClick(1)
                }
                dialog!!.dismiss()
            }

            // Cancelling only tracks and dismisses; the invite state is not touched.
            override fun onCancelClick(dialog: DialogInterface?) {
                // 取消按钮执行点击
                trackRejectClick(0)
                dialog!!.dismiss()
            }
        })
        // 邀请的拒绝点击埋点
        trackInviteClick(0)
        // 拒绝弹框曝光
        StatisticsReporter.onEvent(context, "fx_miniprogram_IMreject_expo")
    }

    /**
     * 邀请的点击埋点
     *
     * @param option 操作：0-拒绝，1-接受
     */
    private fun trackInviteClick(option: Int) {
        if (inviteEntity != null) {
            // self is 0 only for a bound left message; a non-left message or a null msgEntity
            // reports 1.
            val isSelf = if (msgEntity != null && msgEntity!!.isLeftView) 0 else 1
            StatisticsReporter.onEvent(context, "fx_miniprogram_IMinvite_click", StatisticsEventBuilder.create().put("option", option).put("inviteid", inviteEntity!!.inviteId).put("self", isSelf).build())
        }
    }

    /**
     * 拒绝的点击埋点
     *
     * @param option 操作：0-取消，1-确定
     */
    private fun trackRejectClick(option: Int) {
        // Reads the currently bound invite, so after a rebind the id reported can belong to
        // another invite.
        if (inviteEntity != null) {
            StatisticsReporter.onEvent(context, "fx_miniprogram_IMreject_click", StatisticsEventBuilder.create().put("option", option).put("inviteid", inviteEntity!!.inviteId).build())
        }
    }

    /**
     * 保存消息状态到本地
     */
    private fun saveInviteState(invite: MPInviteBusinessExt, entity: MsgEntityBaseForUI?) {
        // Without a message entity nothing is saved or refreshed. inviteState is read when the
        // background task runs, not when it is scheduled.
        if (entity != null) {
            BackgroundExecutor.getInstance().execute(object : Runnable {
                override fun run() {
                    // 更新本地消息的邀请状态
                    MsgEntityUtils.updateExtValue(entity, "mpInviteState", invite.inviteState)
                    // 通知界面刷新
                    MsgBus.notifyMsgChanged(entity, true, false)
                }
            })
        }
    }

    init {
        // Kotlin runs initializers in textual order, so this block must stay below the nightMode
        // declaration or its false initializer would overwrite the value set here.
        this.nightMode = adapter.isNightModeSupported() && NightModeManager.getIntance().isNightMode() && AppConfig2.isNightModeEnabled()
    }
}
