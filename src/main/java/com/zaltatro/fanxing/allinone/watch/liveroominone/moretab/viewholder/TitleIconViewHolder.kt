/*
 * Shows one entry as a 28dp icon with a title, plus an optional colored background drawn on a view
 * separate from the container. bind fills these views from a ContentEntity on each call and then
 * reports the item to MoreTabStatistics.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

/**
 * 图标行 ViewHolder
 * 展示图标 + 标题
 */
class TitleIconViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

    // 背景
    private val background: View? = itemView?.findViewById(R.id.aOp)

    // 容器
    private val container: View? = itemView?.findViewById(R.id.aOr)

    // 图标
    private val icon: ImageView? = itemView?.findViewById(R.id.aOl)

    // 标题
    private val title: TextView? = itemView?.findViewById(R.id.aOw)

    /**
     * 绑定数据
     */
    fun bind(item: MoreTabDataEntity.ContentEntity?) {
        // A null item hides the container and returns without recording statistics. The next
        // non-null bind turns the container back on.
        if (item == null) {
            container?.visibility = View.GONE
            return
        }

        container?.visibility = View.VISIBLE

        // 加载图标（28dp）
        val iconSize = DisplayUtils.dip2px(itemView.context, 28f)
        val loader = ImageLoader.with(itemView.context)
            .setUrl(ImageUrlUtils.getFullUrl(item.icon))
            .setThumbnailSize(iconSize, iconSize)
            .setPlaceholderId(R.color.cu)
        loader.into(icon)

        // 设置标题
        title?.text = item.title

        // 设置背景色
        if (TextUtils.isEmpty(item.backgroundUrl)) {
            background?.visibility = View.GONE
        } else {
            try {
                // For example, "#FF000000" parses to opaque black. Forms that Color.parseColor
                // does not accept throw IllegalArgumentException.
                background?.setBackgroundColor(Color.parseColor(item.backgroundUrl))
                // The view is shown only after the color has parsed. On a parse failure, the
                // background view is hidden.
                background?.visibility = View.VISIBLE
            } catch (ignored: Exception) {
                background?.visibility = View.GONE
            }
        }
        // Runs on every non-null bind, after the background has been resolved.
        MoreTabStatistics.recordActivityContent(item)
    }
}
