/*
 * Shows a RecyclerView list of title and message text pairs. onCreateViewHolder inflates the
 * invite item layout into an InviteViewHolder, and onBindViewHolder casts the holder and hands it
 * the item at that position. Each item is expected to be a Pair whose first value fills the title
 * and whose second fills the message.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.resources.R

class InviteChatAdapter : BaseAdapter2<Any, RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindItemHolder(holder as InviteViewHolder?, i)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createItemHolder(viewGroup, i)
    }

    fun createItemHolder(viewGroup: ViewGroup, i: Int): InviteViewHolder {
        return InviteViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.fa_invite_msg_item,
                viewGroup,
                false
            )
        )
    }

    /**
     * A null holder binds nothing. The item at i is cast to a Pair, so an item of any other type
     * fails on the cast.
     */
    fun bindItemHolder(inviteViewHolder: InviteViewHolder?, i: Int) {
        inviteViewHolder?.bindData(getItem(i) as Pair<String, String>)
    }

    class InviteViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<Any?>(itemView) {
        private val msgView: TextView
        private val titleView: TextView

        init {
            // The !! makes a layout that lacks either id fail when the holder is created rather
            // than later, at bind time.
            titleView = itemView.findViewById<TextView>(R.id.fa_chat_item_title)!!
            msgView = itemView.findViewById<TextView>(R.id.fa_chat_item_msg)!!
        }

        override fun bindData(obj: Any?) {
            bindData(obj as Pair<String, String>?)
        }

        /**
         * A null pair leaves both views showing the text from whatever item was bound to this
         * recycled holder before.
         */
        fun bindData(pair: Pair<String, String>?) {
            if (pair != null) {
                titleView.text = pair.first
                msgView.text = pair.second
            }
        }
    }
}
