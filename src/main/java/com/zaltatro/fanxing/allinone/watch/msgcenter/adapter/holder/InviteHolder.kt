/*
 * Renders one invite message in the chat list and handles the reader's response to it. createView
 * inflates the layout and caches its views, which bindData then needs. bindData keeps the entity
 * and its invite data in fields, places the bubble on the left or right, loads the avatar and
 * icon, fills in the text and buttons, and reports an exposure event. A click on the item or the
 * OK button opens the invite through the SDK wrapper. The cancel button asks for confirmation
 * before sending a refusal, and an avatar click is passed to the adapter. The accept and refuse
 * callbacks set the invite state to 3 or 4, and statistics events record each choice.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.holder

import android.content.Context
import android.content.DialogInterface
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.resources.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.msgcenter.adapter.ChatAdapter
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MPInviteBusinessExt
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgRefreshEvent
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgTimeFormatter
import com.zaltatro.fanxing.msgcenter.FAImMainSdkWrapper

class InviteHolder(context: Context, chatAdapter: ChatAdapter<*>) : MsgBaseHolder<MsgEntityBaseForUI?>(context, chatAdapter), View.OnClickListener {
    /**
     * These views are assigned only in initView, so createView must run before bindData or
     * onClick, or reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var itemView: View
    private lateinit var tvTimeline: TextView
    private lateinit var ivAvatar: ImageView
    private lateinit var vgContentItem: View
    private lateinit var ivIcon: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvMsg: TextView
    private lateinit var tvState: TextView
    private lateinit var btnOk: TextView
    private lateinit var btnCancel: TextView
    private lateinit var tvTag: TextView
    /**
     * These hold the last bound message and its invite data. Click handlers and report methods
     * read them at click time, so after a rebind they refer to the newly bound item.
     */
    private var msgEntity: MsgEntityBaseForUI? = null
    private var inviteInfo: MPInviteBusinessExt? = null
    /**
     * Computed once in init, so a later change to night mode does not alter this holder's bubbles
     * or tag icon.
     */
    private val nightMode: Boolean

    /**
     * Night bubbles and the night tag icon are used only when the adapter enables night mode, the
     * app is in night mode and the night mode switch is on.
     */
    init {
        nightMode = chatAdapter.isNightEnabled() && NightModeManager.getIntance().isNightMode() && AppConfig2.isNightModeEnabled()
    }

    override fun createView(viewGroup: ViewGroup?): View? {
        val v: View = LayoutInflater.from(context)
            .inflate(R.layout.fa_chat_invite_item, viewGroup, false)
        initView(v)
        return v
    }

    private fun initView(view: View) {
        tvTimeline = view.findViewById<TextView>(R.id.fa_chat_timeline)
        ivAvatar = view.findViewById<ImageView>(R.id.fa_chat_item_avatar)
        vgContentItem = view.findViewById<View>(R.id.fa_chat_item_content)
        ivIcon = view.findViewById<ImageView>(R.id.fa_chat_item_icon)
        tvTitle = view.findViewById<TextView>(R.id.fa_chat_item_title)
        tvMsg = view.findViewById<TextView>(R.id.fa_chat_item_msg)
        tvState = view.findViewById<TextView>(R.id.fa_chat_item_state)
        btnOk = view.findViewById<TextView>(R.id.fa_chat_item_btn_ok)
        btnCancel = view.findViewById<TextView>(R.id.fa_chat_item_btn_cancel)
        tvTag = view.findViewById<TextView>(R.id.fa_chat_item_tag)
        itemView = view
        // The whole item is clickable, and onClick sends it down the same accept path as the OK
        // button.
        itemView.setOnClickListener(this)
    }

    override fun bindData(mEntity: MsgEntityBaseForUI?) {
        // Entities without invite extension data are skipped entirely. The views and the stored
        // fields keep whatever the previous bind left in them.
        if (mEntity == null || mEntity.extBusinessData !is MPInviteBusinessExt) {
            return
        }
        val info: MPInviteBusinessExt = mEntity.extBusinessData as MPInviteBusinessExt
        inviteInfo = info
        msgEntity = mEntity
        // Mirror the avatar and bubble constraints depending on which side the message is shown
        val avatarLp = ivAvatar.getLayoutParams() as ConstraintLayout.LayoutParams
        if (mEntity.isLeftView()) {
            avatarLp.g = -1
            avatarLp.d = 0
        } else {
            avatarLp.g = 0
            avatarLp.d = -1
        }
        val contentLp = vgContentItem.getLayoutParams() as ConstraintLayout.LayoutParams
        if (mEntity.isLeftView()) {
            contentLp.f = -1
            contentLp.e = ivAvatar.getId()
        } else {
            contentLp.f = ivAvatar.getId()
            contentLp.e = -1
        }
        if (nightMode) {
            vgContentItem.setBackgroundResource(if (mEntity.isLeftView()) R.drawable.fa_chat_bubble_left_night else R.drawable.fa_chat_bubble_right_night)
            tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fa_chat_tag_icon_night, 0, 0, 0)
        } else {
            vgContentItem.setBackgroundResource(if (mEntity.isLeftView()) R.drawable.fa_chat_bubble_left else R.drawable.fa_chat_bubble_right)
            tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fa_chat_tag_icon, 0, 0, 0)
        }
        // The avatar is looked up in the adapter by uid, requested at 200x200 and loaded while
        // skipping the memory cache. The invite icon below is requested at 400x400.
        val avatarUrl = chatAdapter.getAvatarUrl(mEntity.uid)
        val avatarSizedUrl = ImageUrlHelper.getSizedUrl(avatarUrl, "200x200")
        ImageLoader.with(context).setUrl(avatarSizedUrl).skipMemoryCache().setPlaceholderId(R.drawable.fa_default_avatar).into(ivAvatar)
        ivAvatar.setOnClickListener(this)
        val iconUrlSize = ImageUrlHelper.getSizedUrl(info.iconUrl, "400x400")
        ImageLoader.with(context).setUrl(iconUrlSize).setLoadFlags(DisplayUtils.dipToPx(context, 8.0f)).setPlaceholderId(R.drawable.fa_default_icon).into(ivIcon)
        // addtime is widened to Long for the formatter. The timeline row is shown only when the
        // entity asks for it.
        tvTimeline.setText(MsgTimeFormatter.format(mEntity.addtime.toLong(), true, true))
        tvTimeline.setVisibility(if (mEntity.isShowTime()) View.VISIBLE else View.GONE)
        tvTitle.setText(info.title)
        tvMsg.setText(info.message)
        if (info.state == 0) {
            tvState.setVisibility(View.GONE)
        }
        // State 0 hides the state label; any other state shows stateText.
        tvState.setVisibility(if (info.state == 0) View.GONE else View.VISIBLE)
        tvState.setText(info.stateText)
        updateButtons(info.buttonState)
        btnOk.setOnClickListener(this)
        btnCancel.setOnClickListener(this)
        // Fires on every bind, so rebinding the same message after scrolling reports it again.
        StatisticsReporter.onEvent(context, "fx_miniprogram_IMinvite_expo", StatisticsEventBuilder.create().put("appid", info.appId).put("inviteid", info.inviteId).build())
    }

    /**
     * For the sender's own message (not left, or no entity bound), OK is enabled with the join
     * text and cancel stays hidden, whatever the buttonState. For a received message, OK is made
     * visible. States 1, 2 and 3 show an enabled OK plus the refuse button. Any other state
     * disables OK with the refused text; for example, state 4 after a refusal.
     */
    private fun updateButtons(buttonState: Int) {
        val isMyself: Boolean = !(msgEntity?.isLeftView() ?: false)
        // Hiding cancel first means every path that does not explicitly show it leaves it gone.
        btnCancel.setVisibility(View.GONE)
        if (isMyself) {
            btnOk.setText("立即加入")
            btnOk.setEnabled(true)
            btnCancel.setVisibility(View.GONE)
            return
        }
        btnOk.setVisibility(View.VISIBLE)
        if (buttonState == 1 || buttonState == 2 || buttonState == 3) {
            btnOk.setText("立即加入")
            btnOk.setEnabled(true)
            btnCancel.setText("拒绝")
            btnCancel.setVisibility(View.VISIBLE)
        } else {
            btnOk.setText("已拒绝")
            btnOk.setEnabled(false)
        }
    }

    override fun onClick(v: View) {
        val id: Int = v.getId()
        // Accept and refuse are gated by ClickThrottle. When tryAcquire fails, the tap is dropped.
        // Avatar clicks are not throttled.
        if (id == btnOk.getId() || id == itemView.getId()) {
            if (!ClickThrottle.tryAcquire()) return
            acceptInvite()
        } else if (id == btnCancel.getId()) {
            if (!ClickThrottle.tryAcquire()) return
            rejectInvite()
        } else if (id == ivAvatar.getId()) {
            if (chatAdapter != null) {
                chatAdapter.onAvatarClick(msgEntity)
            }
        }
    }

    private fun acceptInvite() {
        val info: MPInviteBusinessExt? = inviteInfo
        if (info == null) return
        // When the invite is the reader's own, 0 is passed in place of the invite id. On success,
        // the callback marks the invite state as 3 and posts MsgRefreshEvent to refresh the
        // message list.
        val isMyself = !(msgEntity?.isLeftView() ?: false)
        FAImMainSdkWrapper.getInstance().doOpenMPOrEnterRoomAction(context, info.appId, info.roomId, info.gameType.toInt(), info.sceneId, if (isMyself) 0L else info.inviteId, null) {
            info.setState(3)
            onInviteChanged(info, msgEntity)
            EventBus2.getInstance().post(MsgRefreshEvent())
        }
        // Reported as soon as the request is made, without waiting for the callback.
        reportAccept(1)
    }

    /**
     * Shows a confirmation dialog. Its OK button sends the refusal for the current invite id, and
     * the callback sets state 4. Its cancel button reports option 0. The dialog is dismissed in
     * both cases.
     */
    private fun rejectInvite() {
        DialogCallbacks.show(context, null, "确定拒绝今日TA的邀请", "拒绝后今天不能再收到TA所有游戏的邀请", "确定", "取消",
            false, false, false, object : DialogCallbacks.DialogClickListener {
                override fun onOKClick(dialogInterface: DialogInterface) {
                    // Captured when OK is pressed, so the callback works on the invite that was
                    // confirmed even if the holder is rebound while the request is pending.
                    val info: MPInviteBusinessExt? = inviteInfo
                    val entity: MsgEntityBaseForUI? = msgEntity
                    if (info != null) {
                        FAImMainSdkWrapper.getInstance().doMPRefuseRequest(context, info.inviteId, 0) {
                            // The result applies to the invite the request was made for; the
                            // buttons change only if this holder still shows that invite.
                            info.setState(4)
                            if (inviteInfo === info) {
                                updateButtons(info.buttonState)
                            }
                            onInviteChanged(info, entity)
                        }
                        // Reported once the refusal request is sent, not when it completes. A null
                        // invite sends nothing and reports nothing.
                        reportRejectClick(1)
                    }
                    dialogInterface.dismiss()
                }

                override fun onCancelClick(dialogInterface: DialogInterface) {
                    reportRejectClick(0)
                    dialogInterface.dismiss()
                }
            })
        // These run when the dialog is shown, before the user chooses. Opening the refuse dialog
        // therefore counts as an invite click with option 0.
        reportAccept(0)
        StatisticsReporter.onEvent(context, "fx_miniprogram_IMreject_expo")
    }

    /**
     * The option is 1 for accept and 0 when the refuse dialog opens. self is 1 unless the bound
     * entity is on the left, so no entity also counts as self. No invite bound means no event.
     */
    private fun reportAccept(result: Int) {
        val inviteInfo: MPInviteBusinessExt? = inviteInfo
        if (inviteInfo != null) {
            StatisticsReporter.onEvent(context, "fx_miniprogram_IMinvite_click", StatisticsEventBuilder.create()
                .put("option", result)
                .put("inviteid", inviteInfo.inviteId)
                .put("self", if (msgEntity?.isLeftView() == true) 0 else 1)
                .build())
        }
    }

    /**
     * The option is 1 when the refusal is confirmed and 0 when the dialog is cancelled.
     */
    private fun reportRejectClick(option: Int) {
        val inviteInfo: MPInviteBusinessExt? = inviteInfo
        if (inviteInfo != null) {
            StatisticsReporter.onEvent(context, "fx_miniprogram_IMreject_click", StatisticsEventBuilder.create()
                .put("option", option)
                .put("inviteid", inviteInfo.inviteId)
                .build())
        }
    }

    // Called after the invite state changes; currently does nothing
    private fun onInviteChanged(inviteInfo: MPInviteBusinessExt?, message: MsgEntityBaseForUI?) {}
}
