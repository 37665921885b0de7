/*
 * Binds a chat row for a card purchase message. It writes the message's tip text into the name
 * view and hooks the buy button, so a tap hands the message back to the caller's listener.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatBuyMsg
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.callback.MobileSocketListener
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders

/**
 * 酷卡消息内的按钮
 */
class KuCardBuyViewHolder(itemView: View) : ChatViewHolders.BaseMsgViewHolder(itemView) {

    fun bindData(msg: KuCardChatBuyMsg, distanceColor: Boolean, onClickCallback: MobileSocketListener.MessageListener<MobileSocketEntity>) {
        val nameView: TextView = itemView.findViewById(R.id.fa_name_tv)
        nameView.text = msg.chatTips
        // With ?. no listener is set when the layout has no buy button. A new listener is set on
        // every bind, replacing the previous message's listener when the holder is reused.
        itemView.findViewById<View>(R.id.kucard_buy_btn)?.setOnClickListener(
            KuCardBuyClickListener(onClickCallback, msg)
        )
    }

    private class KuCardBuyClickListener(
        private val callback: MobileSocketListener.MessageListener<MobileSocketEntity>,
        private val msg: KuCardChatBuyMsg
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            callback.onMessageClick(msg)
        }
    }
}
