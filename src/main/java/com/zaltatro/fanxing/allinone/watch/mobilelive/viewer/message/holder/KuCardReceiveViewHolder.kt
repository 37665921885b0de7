/*
 * Binds a chat row for a card receive message, showing the content text and loading the content
 * icon into the logo view, with a placeholder color while it loads.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.message.ChatViewHolders

/**
 * 酷卡领取消息的viewholder
 */
class KuCardReceiveViewHolder(itemView: View) : ChatViewHolders.BaseMsgViewHolder(itemView) {

    fun bindData(msg: KuCardChatReceiveMsg, distanceColor: Boolean) {
        val nameView: TextView = itemView.findViewById(R.id.fa_name_tv)
        // Expects msg.content to be set before binding.
        nameView.text = msg.content.content
        val logoView: ImageView = itemView.findViewById(R.id.fa_logo_iv)
        ImageLoader.with(itemView.context).load(msg.content.icon).placeholder(R.color.image_placeholder).into(logoView)
    }
}
