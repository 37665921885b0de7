/*
 * Binds a party-room chat row announcing that a VIP standard was reached, showing the tips text
 * and one action button. For the room master, the button asks for confirmation and then calls
 * PartyRoomProtocolManager.sendVipCard for the target user, hiding the button on success. For
 * other viewers, it opens a VIP intro page in a half-screen web dialog by posting
 * GetCommonWebUrlEvent on EventBus2. The entity's hasSend flag and the itemView tag holding the
 * target kugou id are the shared state that keeps a recycled row from showing the wrong button or
 * being hidden by a stale callback.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.common.FxCornerTextView
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomReachVipStandardEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PartyRoomProtocolManager

class PartyRoomReachVipViewHolder(itemView: View) : ChatViewHolders.BaseChatViewHolder(itemView) {

    private val logTag: String = "PartyRoomReachVipStandardViewHolder"

    private val actionButton: FxCornerTextView = itemView.findViewById(R.id.fa_btn)

    /**
     * The highlighted flag is ignored, and the highlight background is applied to containerView
     * whenever it is present.
     */
    override fun setHighlight(highlighted: Boolean) {
        containerView?.setBackgroundResource(R.drawable.chat_item_highlight_bg)
    }

    fun bindData(entity: PartyRoomReachVipStandardEntity?) {
        // A null entity or null content returns early and leaves the row as it was last bound.
        if (entity == null) return
        val content = entity.content ?: return
        Logger.debug(logTag, "推送派对房贵宾发卡公聊消息 bindData：$entity")
        val toKugouId = content.toKugouId

        // hasSend is kept on the entity, so rebinding a message whose card was already sent keeps
        // the button hidden.
        if (entity.hasSend) {
            actionButton.visibility = View.GONE
        } else {
            actionButton.visibility = View.VISIBLE
        }
        // The tag records which target this row currently shows, and the success callback compares
        // against it before hiding the button.
        itemView.tag = toKugouId

        actionButton.setFillColor(itemView.context.resources.getColor(R.color.vip_highlight_color))
        actionButton.setTextColor(itemView.context.resources.getColor(R.color.vip_button_text_color))
        messageView?.setTextColor(messageView.resources.getColor(R.color.vip_highlight_color))
        messageView.text = content.tips

        // The master flag chooses between the send-card action and the intro page.
        if (content.master) {
            actionButton.text = "发贵宾卡"
            actionButton.setOnClickListener(VipCardSendClickListener(actionButton, content, toKugouId, this, entity))
        } else {
            actionButton.text = "了解贵宾"
            actionButton.setOnClickListener(VipIntroClickListener)
        }
    }

    fun isActivityGone(activity: Activity): Boolean {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
        // alone.
        return activity.isFinishing || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed)
    }

    /**
     * The listener holds both the entity and the holder, so a successful send can update the data
     * model and, if it still matches, the visible row.
     */
    private class VipCardSendClickListener(
        private val button: FxCornerTextView,
        private val content: PartyRoomReachVipStandardEntity.Content,
        private val toKugouId: Long,
        private val holder: PartyRoomReachVipViewHolder,
        private val entity: PartyRoomReachVipStandardEntity
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            DialogUtil.showConfirmDialog(button.context, null,
                "确定要给${content.toNickName}发放本房贵宾卡？", "确定", "取消",
                true,
                object : DialogCallbacks.DialogClickListener {
                    override fun onOKClick(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        val activity = holder.itemView.context as? Activity
                        // The Activity class is passed to sendVipCard together with the target id,
                        // and it is null when the row's context is not an Activity.
                        val ignoredActivityClazz = activity?.javaClass

                        PartyRoomProtocolManager.sendVipCard(object : NetworkCallbacks.RequestCallback2() {
                            override fun onSuccess(data: String?) {
                                Logger.debug(holder.logTag, "sendVipCard onSuccess")
                                val ctx = holder.itemView?.context as? Activity
                                // Updates are skipped when the activity is finishing or destroyed,
                                // but they proceed when the context is not an Activity at all.
                                if (ctx != null && holder.isActivityGone(ctx)) return
                                // The entity is marked as sent even if the row has since been
                                // rebound, so the next bind of this message hides the button.
                                entity.hasSend = true
                                // If the row was recycled for target 200 while the request for
                                // target 100 was in flight, the tag 200 does not equal 100 and the
                                // button is left alone.
                                if (holder.itemView.tag == toKugouId) {
                                    button.visibility = View.GONE
                                }
                            }

                            override fun onFail(errorCode: Int?, errorMessage: String?) {
                                Logger.e(holder.logTag, "onFail onFail")
                                // The server's error message is shown as a toast, and no toast is
                                // shown when the context is null.
                                holder.itemView?.context?.let {
                                    FxToast.show(it, errorMessage)
                                }
                            }

                            override fun onNetworkError() {
                                Logger.e(holder.logTag, "sendVipCard onNetworkError")
                            }
                        }, content.toKugouId, ignoredActivityClazz)
                    }

                    override fun onCancelClick(dialog: DialogInterface?) {}
                })
        }
    }

    /**
     * A single shared instance serves every row because the click captures no row state and reads
     * room and user ids at click time.
     */
    private object VipIntroClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val configUrl = FxConfigManager.getInstance().getConfig(ApiPaths.PARTY_ROOM_VIP_INTRO_URL)
            // An empty configured URL falls back to the intro page on the H5 host from AppConfig.
            val url = if (TextUtils.isEmpty(configUrl)) {
                val h5Host = AppConfig.getH5Host()
                "$h5Host/ether/party_room_vip_intro.html"
            } else {
                configUrl
            }
            // With roomId 123 and kugouId 456, this appends
            // "?roomId=123&kugouId=456&type=half&width=100&height=70" to the base URL.
            val finalUrl = "$url?roomId=${LiveRoomConfig.getRoomId()}" +
                    "&kugouId=${UserSession.getKugouId()}&type=half&width=100&height=70"
            val params = WebDialogParams.parseParamsByUrl(finalUrl, false).apply {
                display = 1
            }
            EventBus2.getDefault().post(GetCommonWebUrlEvent(finalUrl, params))
        }
    }
}
