/*
 * Builds the grid cells shown in the panel's overflow popup, one per BottomMenuItemEntity, each a
 * MoreTabBottomItemView with a 34dp icon and a fixed-size container with margins. The companion
 * constants give the size of one cell slot, and the panel uses them to size the popup.
 * onCreateViewHolder and onBindViewHolder hand off to buildViewHolder and bindViewHolder. Binding
 * stores the entity in the view's tag and shows its name and icon. A click passes the view and the
 * holder's adapter position to the adapter's item click listener, which reads the entity back from
 * the tag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.DpUtils
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity
import kotlin.jvm.JvmStatic

/**
 * 更多tab列表适配器
 */
class MoreTabAdapter(private val context: Context) : BaseAdapter2<BottomMenuItemEntity, RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The panel uses this as the popup grid's column cap and as the divisor for its row count.
         * Only this class can change it.
         */
        var minSpacing: Int = 3
            private set
        val MARGIN_HORIZONTAL: Int = DpUtils.dp2px(3)
        val MARGIN_VERTICAL: Int = DpUtils.dp2px(6)
        val ITEM_WIDTH: Int = DpUtils.dp2px(56)
        val ITEM_HEIGHT: Int = DpUtils.dp2px(50)

        /**
         * The width of one slot, the container plus the margins on both sides: 56dp + 2 × 3dp =
         * 62dp, converted to px.
         */
        @JvmStatic
        fun getItemSlotWidth(): Int {
            return ITEM_WIDTH + MARGIN_HORIZONTAL * 2
        }

        /**
         * The height of one slot: 50dp + 2 × 6dp = 62dp, converted to px.
         */
        @JvmStatic
        fun getItemSlotHeight(): Int {
            return ITEM_HEIGHT + MARGIN_VERTICAL * 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return buildViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as MoreTabViewHolder?, position)
    }

    class MoreTabViewHolder(private val bottomMenuItemView: MoreTabBottomItemView) : BaseAdapter2.BaseViewHolder<BottomMenuItemEntity>(bottomMenuItemView), View.OnClickListener {

        private val context: Context = itemView.context

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            if (getOnItemClickListener() != null) {
                getOnItemClickListener().onItemClick(v, adapterPosition)
            }
        }

        override fun bind(item: BottomMenuItemEntity?) {
            if (item == null) return
            // The tag lets the click listener recover the entity from the view alone.
            itemView.tag = item
            bottomMenuItemView.setTextAndImageUrl(item.funcName, item.currentIconPic)
        }
    }

    fun buildViewHolder(parent: ViewGroup?, viewType: Int): MoreTabViewHolder {
        val itemView = MoreTabBottomItemView(context)
        // Only the outer view wraps its content. The visible size comes from the container's fixed
        // size and margins set below.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        
        // 设置图标大小
        val iconParams = itemView.img.layoutParams
        // These changes edit the existing layout params objects in place, so no setLayoutParams
        // call follows.
        iconParams.width = DpUtils.dp2px(34)
        iconParams.height = DpUtils.dp2px(34)
        
        // 设置容器大小和间距
        val layoutParams = itemView.container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = MARGIN_HORIZONTAL
        layoutParams.rightMargin = MARGIN_HORIZONTAL
        layoutParams.topMargin = MARGIN_VERTICAL
        layoutParams.bottomMargin = MARGIN_VERTICAL
        layoutParams.width = ITEM_WIDTH
        layoutParams.height = ITEM_HEIGHT
        
        val holder = MoreTabViewHolder(itemView)
        // Set after the holder's init, so this lambda replaces the holder as the view's click
        // listener and forwards the current adapter position.
        itemView.setOnClickListener {
            getOnItemClickListener()?.onItemClick(itemView, holder.adapterPosition)
        }
        return holder
    }

    fun bindViewHolder(holder: MoreTabViewHolder?, position: Int) {
        // The base bind runs only for a real holder. bind then ignores a null item from getItem.
        if (holder != null) super.onBindViewHolder(holder, position)
        holder?.bind(getItem(position))
    }
}
