/*
 * Base holder for the more-tab rows. It keeps the SpanIndexProvider and the item listener, and
 * attaches itself as click listener to the views a subclass lists. On each click it forwards the
 * clicked view together with the position and view type read from itemView tags.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.SpanIndexProvider
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui.MoreSlideTabAdapter

/**
 * itemView!! throws NullPointerException on a null view, so every subclass must be given a real
 * view.
 */
open class MoreTabViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!), View.OnClickListener {

    private var slideBarAdapter: SpanIndexProvider? = null
    private var clickListener: MoreSlideTabAdapter.OnItemActionListener? = null

    open fun setSlideBarAdapter(adapter: SpanIndexProvider?) {
        this.slideBarAdapter = adapter
    }

    /**
     * 绑定 slideBarAdapter，子类可覆写以根据其信息调整布局。
     */
    open fun bindSlideBarAdapter(iSlideBarAdapter: SpanIndexProvider) {
        setSlideBarAdapter(iSlideBarAdapter)
    }

    /**
     * 绑定点击监听器，并为所有可点击的 View 设置点击事件。
     */
    fun bindClickListener(listener: MoreSlideTabAdapter.OnItemActionListener?) {
        this.clickListener = listener
        // The same listener object is set on each view, so onClick receives the view that was
        // actually tapped. Null entries are skipped.
        getClickableViews()?.forEach { it?.setOnClickListener(this) }
    }

    /**
     * 返回需要绑定点击事件的子 View 列表。
     * 子类覆写此方法以增加额外的可点击 View（如按钮）。
     */
    open fun getClickableViews(): Array<View?>? {
        return arrayOf(itemView)
    }

    override fun onClick(v: View?) {
        if (v == null || !ClickThrottle.tryAcquireEvery500ms()) return
        // Both tags must already hold Int values before a click, or the cast throws.
        val position = itemView.getTag(R.id.more_tab_tag_position) as Int
        val controllerIndex = itemView.getTag(R.id.more_tab_tag_view_type) as Int
        clickListener?.onItemAction(v, position, controllerIndex)
    }
}
