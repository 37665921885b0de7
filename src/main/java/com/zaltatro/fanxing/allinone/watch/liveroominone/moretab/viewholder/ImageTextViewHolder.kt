/*
 * Shows one entry as a row with a 36dp icon, a title, a subtitle and a background that is either a
 * parsed color or a day/night default drawable. bind fills the views from a ContentEntity and then
 * reports the item to MoreTabStatistics. bindSlideBarAdapter sets the row's padding from its
 * column through applyEdgePadding. On each non-null call, bind sets every view it touches, so a
 * recycled holder shows nothing left over from its previous item.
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
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.SpanIndexProvider
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

/**
 * 图文行 ViewHolder
 * 展示图标 + 标题 + 副标题
 */
class ImageTextViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {

    // 容器视图
    private val container: View? = itemView?.findViewById(R.id.aOq)

    // 图标
    private val icon: ImageView? = itemView?.findViewById(R.id.aOl)

    // 标题
    private val title: TextView? = itemView?.findViewById(R.id.aOw)

    // 副标题
    private val subTitle: TextView? = itemView?.findViewById(R.id.aOv)

    /**
     * 绑定数据
     */
    fun bind(item: MoreTabDataEntity.ContentEntity?) {
        // A null item hides the whole container and returns without recording statistics. The next
        // non-null bind turns the container back on, because a recycled holder may still be GONE.
        if (item == null) {
            container?.visibility = View.GONE
            return
        }

        container?.visibility = View.VISIBLE

        // 加载图标
        val iconSize = DisplayUtils.dip2px(itemView.context, 36f)
        val loader = ImageLoader.with(itemView.context)
            .setUrl(ImageUrlUtils.getFullUrl(item.icon))
            .setThumbnailSize(iconSize, iconSize)
            .setPlaceholderId(R.color.cu)
        loader.into(icon)

        // 设置标题
        title?.text = item.title

        // 设置副标题
        subTitle?.text = item.subTitle

        // 设置背景（backgroundUrl 是颜色值，如 #FF000000）
        if (TextUtils.isEmpty(item.backgroundUrl)) {
            // 回退到默认背景 (oK)
            var defaultBgResId = R.drawable.oK
            // The night drawable oL is used only when night mode is on and LiveRoomConfig does not
            // disable it. Otherwise the row gets oK.
            val nightModeManager = NightModeManager.getIntance()
            if (nightModeManager.isNightMode() && !LiveRoomConfig.isNightModeDisabled()) {
                defaultBgResId = R.drawable.oL
            }
            container?.setBackgroundResource(defaultBgResId)
        } else {
            // For example, "#FF000000" parses to opaque black. Color.parseColor throws
            // IllegalArgumentException on forms it does not accept.
            try {
                // If the color string does not parse, the container falls back to the default
                // background.
                container?.setBackgroundColor(Color.parseColor(item.backgroundUrl))
            } catch (ignored: Exception) {
                // Makes the same day/night choice as the empty-color case.
                container?.setBackgroundResource(if (NightModeManager.getIntance().isNightMode() && !LiveRoomConfig.isNightModeDisabled()) R.drawable.oL else R.drawable.oK)
            }
        }

        // Runs on every non-null bind, after all views are filled.
        MoreTabStatistics.recordActivityContent(item)
    }

    /**
     * 根据所在列设置左右边距。
     */
    override fun bindSlideBarAdapter(iSlideBarAdapter: SpanIndexProvider) {
        // Only span index 0 counts as first. Any other index gets the wide padding on the right.
        val isFirst = iSlideBarAdapter.spanIndexOf(position) == 0
        applyEdgePadding(isFirst)
    }

    /**
     * Puts 10dp on the outer side and 3dp on the inner side, with 10dp at the bottom and none at
     * the top. In a two-column grid, the first column gets left 10dp and right 3dp, and the second
     * gets left 3dp and right 10dp, which leaves a 6dp gap between the columns.
     */
    fun applyEdgePadding(isFirst: Boolean) {
        val edgePadding = DisplayUtils.dip2px(itemView.context, 10f)
        val normalPadding = DisplayUtils.dip2px(itemView.context, 3f)
        val left = if (isFirst) edgePadding else normalPadding
        val right = if (isFirst) normalPadding else edgePadding
        itemView.setPadding(left, 0, right, edgePadding)
    }


}
