/*
 * Binds one chat message to a row of the chat list, putting the message text into the name field
 * and loading the message icon into the logo image.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.kucardchat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardChatReceiveMsg
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatMessageAdapter

class KuCardChatViewHolder(itemView: View) : ChatMessageAdapter.ChatViewHolder(itemView) {

    fun bindMessage(msg: KuCardChatReceiveMsg) {
        // The safe call skips the text if the layout has no such TextView.
        itemView.findViewById<TextView>(R.id.fa_name_tv)?.text = msg.content.content
        val logoIv = itemView.findViewById<ImageView>(R.id.fa_logo_iv)
        // The loader shows a transparent placeholder until the icon loads.
        ImageLoader.with(itemView.context).load(msg.content.icon).placeholder(R.color.fa_transparent).into(logoIv)
    }

}
