/*
 * Adapts a list of PlayBroadcastEntity items into banner views, one per position. A recycled view
 * is reused only when its tag already holds a BannerViewHolder; otherwise the banner layout is
 * inflated and a new holder is stored as its tag. Each call then fetches the entity for the
 * position and binds it into the holder's PlayBroadcastView with false as the second argument. The
 * holder looks up its child views once, and sets the icon image from a lazily fetched drawable
 * when it is built.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.common.resource.DrawableCache
import com.zaltatro.fanxing.allinone.resource.R
import com.zaltatro.fanxing.allinone.watch.songsquare.widget.SongSquareWidgetAdapter
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.widget.PlayBroadcastView

class InteractBannerAdapter : SongSquareWidgetAdapter<PlayBroadcastEntity>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: BannerViewHolder
        var view: View? = convertView

        // The tag check protects the cast below: a convertView that carries no BannerViewHolder is
        // not reused, and a fresh view is inflated instead.
        if (view != null && view.tag is BannerViewHolder) {
            holder = view.tag as BannerViewHolder
        } else {
            // attachToRoot is false because the widget that called getView adds the returned view
            // to the parent itself.
            view = LayoutInflater.from(parent.context).inflate(R.layout.fa_interact_banner_content_layout, parent, false)
            holder = BannerViewHolder(view)
            view.tag = holder
        }

        val data = getData(position)
        holder.contentView.bindEntity(data, false)

        return view!!
    }

    private class BannerViewHolder(val itemView: View) {
        private val instance: DrawableCache by lazy {
            DrawableCache.getInstance(itemView.context)
        }
        private val defaultDrawable: Drawable by lazy {
            instance.getDrawable("famp_broadcast_icon")
        }

        val contentView = itemView.findViewById<PlayBroadcastView>(R.id.fa_interact_banner_content)
        /**
         * The lazy delegates above must stay declared before this property: its apply block reads
         * defaultDrawable while the holder is being built, which in turn reads instance.
         */
        private val iconView = itemView.findViewById<ImageView>(R.id.fa_interact_banner_icon).apply {
            setImageDrawable(defaultDrawable)
        }
    }
}
