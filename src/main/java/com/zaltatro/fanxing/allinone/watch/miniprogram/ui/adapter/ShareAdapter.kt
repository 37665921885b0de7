/*
 * Shows share options, each with a bordered circular icon and a label taken from a ShareItem. A
 * tap anywhere on an item reports its position through the adapter's item click listener.
 * clearItems empties the list, refreshes the view and detaches the listener. Items must be
 * ShareItem, or the cast in bindItemViewHolder fails.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.share.ShareItem

class ShareAdapter : BaseAdapter2<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as ShareViewHolder?, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, position)
    }

    fun createItemViewHolder(parent: ViewGroup?, position: Int): ShareViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(ResourceIds.LayoutIds.share_item_view, parent, false)
        return ShareViewHolder(view)
    }

    fun bindItemViewHolder(holder: ShareViewHolder?, position: Int) {
        // The listener is set again on every bind, so a holder always carries the adapter's
        // current listener, including null after clearItems.
        holder?.setOnItemClickListener(getOnItemClickListener())
        holder?.bindData(getItem(position) as ShareItem?)
    }

    fun clearItems() {
        // The list returned by getData() is emptied in place, then the view is told everything
        // changed.
        getData().clear()
        notifyDataSetChanged()
        // The explicit cast settles which overload of setOnItemClickListener receives the null.
        setOnItemClickListener(null as BaseAdapter2.OnItemClickListener?)
    }

    class ShareViewHolder(view: View) :
        BaseAdapter2.BaseViewHolder<ShareItem>(view), View.OnClickListener {

        private val iconView: ImageView = view.findViewById(ResourceIds.IdRes.fa_share_icon)
        private val textView: TextView = view.findViewById(ResourceIds.IdRes.fa_share_text)

        init {
            // The whole item view is the click target here, unlike the invite rows, where only the
            // button listens.
            itemView.setOnClickListener(this)
        }

        override fun bindData(item: ShareItem?) {
            item ?: return

            // The icon gets a 1-unit border in the light gray rgb(238, 238, 244) and is cropped to
            // a circle.
            ImageLoader.with(itemView.context).border(1, Color.rgb(238, 238, 244))
                .load(item.icon).circle().into(iconView)
            textView.text = item.text
        }

        override fun onClick(v: View?) {
            // The safe call makes a tap do nothing when no listener is set, as after clearItems.
            getOnItemClickListener()?.onItemClick(v, adapterPosition)
        }

    }
}
