/*
 * Shows one card of the offline-star entrance in a RecyclerView. The card has a title that appears
 * only in the first position, a count of resting stars, a tips line, up to three avatar logos and
 * a "more" icon. Views are looked up once in init. A tap on the content area calls onContentClick,
 * which is read at tap time, so a callback assigned after construction still takes effect. bind
 * fills the texts and then hands the logos to bindLogos, which hides every logo before showing one
 * per detail.
 */
package com.zaltatro.fanxing.modul.livehall.card

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.OfflineStarEntranceEntity

class OfflineStarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var titleView: TextView? = null
    private var restStarView: TextView? = null
    private var tipsView: TextView? = null
    /**
     * There are three slots, filled in the same order as the entity's details.
     */
    private var logoViews : Array<ImageView>? = null
    private var moreLogoView: ImageView? = null

    /**
     * When this is null, taps on the content area do nothing.
     */
    var onContentClick: (() -> Unit)? = null

    init {
        titleView = itemView.findViewById(R.id.fx_offline_entrance_no_live_title)
        restStarView = itemView.findViewById(R.id.fx_offline_entrance_rest_star)
        tipsView = itemView.findViewById(R.id.fx_offline_entrance_tips)
        moreLogoView = itemView.findViewById(R.id.fx_offline_entrance_logo_more)
        logoViews = arrayOf(
            itemView.findViewById(R.id.fx_offline_entrance_logo_1),
            itemView.findViewById(R.id.fx_offline_entrance_logo_2),
            itemView.findViewById(R.id.fx_offline_entrance_logo_3))
        // If the layout has no content view, no click listener is set.
        itemView.findViewById<View>(R.id.fx_offline_entrance_content)?.setOnClickListener {
            onContentClick?.invoke()
        }

    }

    fun bind(position: Int, entity: OfflineStarEntranceEntity?, restSize: Int) {
        // With a null entity the views keep whatever the previous bind left on them.
        entity?.let {
            if (position == 0) {
                titleView?.visibility = View.VISIBLE
            } else {
                titleView?.visibility = View.GONE
            }
            // For example, restSize 5 gives the text "5位休息主播".
            restStarView?.text = "${restSize}位休息主播"
            tipsView?.text = it.tips
            bindLogos(it, restSize)

        }

    }

    private fun bindLogos(entity: OfflineStarEntranceEntity, restSize: Int) {
        // All logos are hidden first, so a recycled holder that showed three logos shows only as
        // many as the new data has.
        logoViews?.forEach {
            it.visibility = View.GONE
        }
        // Because logoViews is built with three views, size is 3 here and the early return does
        // not fire.
        val size = logoViews?.size ?: 0
        if (size <= 0) return
        logoViews?.let {
            val datas = entity.details
            // For example, 5 details show 3 logos and 2 details show 2.
            val dataSize = Math.min(size, datas.size)
            // With no details the more icon is hidden before this returns.
            if (dataSize <= 0) {
                moreLogoView?.visibility = View.GONE
                return
            }
            for (index in 0 until dataSize) {
                val data = datas[index]
                it[index].apply {
                    visibility = View.VISIBLE
                    // Each avatar loads at a 100x100 URL, cropped to a circle with a 0.5dp white
                    // border, and shows a placeholder until it arrives.
                    ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(data.userLogo, "100x100")).circle().placeholder(R.drawable.fa_default_user_circle)
                        .border(DisplayUtils.dip2px(context, 0.5f), ContextCompat.getColor(context, R.color.fa_white)).into(this)
                }
            }
            // The "more" icon shows only when restSize is above 3 and all three slots are filled.
            // For example, restSize 4 with 5 details shows it, but restSize 3 with 3 details hides
            // it.
            if (restSize > 3 && dataSize >= 3) {
                moreLogoView?.visibility = View.VISIBLE
            } else {
                moreLogoView?.visibility = View.GONE
            }
        }

    }

}
