/*
 * Serves as a RecyclerView adapter for the slide tab that hands each view type to a registered
 * BaseRecyclerAdapter proxy. Each data entry pairs a view type with its payload. getItemViewType
 * reads the type, onCreateViewHolder asks the proxy for a holder, and onBindViewHolder tags the
 * view, attaches the listener and passes the payload to the proxy's bindItem. On attach, it
 * installs SlideBarSpanSizeLookup on a grid layout manager and pushes the list below the status
 * bar.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resources.ResourceIds
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MoreSlideTabAnchorLoginEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.SpanIndexProvider
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.AnchorLoginAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.BadgeAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.EmptyAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.ImageTextAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.ModuleAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.ModuleBottomLimitAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.ModuleTabAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.MoreTabViewHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.MpPlayListAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.MultiButtonAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.PlaceholderAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.PlaceholderAdapter2
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.SpacerViewHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder.TitleIconAdapter
import com.zaltatro.fanxing.base.BaseRecyclerAdapter

class MoreSlideTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SpanIndexProvider {
    /**
     * Proxies keyed by view type. Registering the same type again replaces the earlier proxy.
     */
    private val proxies = SparseArray<BaseRecyclerAdapter<*, *>>()
    private var listener: OnItemActionListener? = null
    /**
     * Lazy, so the lookup installed on the layout manager is the same instance that spanIndexOf
     * queries.
     */
    val sizeLookup: SlideBarSpanSizeLookup by lazy {
        SlideBarSpanSizeLookup()
    }
    /**
     * Held by reference and returned by getDataList, so edits to that list change what the adapter
     * shows before any notify call.
     */
    private var dataList: ArrayList<Pair<Int, Any?>> = arrayListOf()
    private var anchorLogins = LinkedHashSet<MoreSlideTabAnchorLoginEntity>()

    init {
        // Types 7 and any unregistered type have no proxy. Such items get a SpacerViewHolder and
        // skip bindItem.
        registerProxy(0, ModuleAdapter())
        registerProxy(1, ModuleBottomLimitAdapter())
        registerProxy(2, ModuleTabAdapter())
        registerProxy(3, MpPlayListAdapter())
        registerProxy(4, MultiButtonAdapter())
        registerProxy(5, ImageTextAdapter())
        registerProxy(6, TitleIconAdapter())
        registerProxy(8, EmptyAdapter())
        registerProxy(9, BadgeAdapter())
        registerProxy(10, PlaceholderAdapter())
        registerProxy(11, AnchorLoginAdapter())
        registerProxy(12, PlaceholderAdapter2())
    }

    fun getDataList(): ArrayList<Pair<Int, Any?>> {
        return dataList
    }

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemViewType = getItemViewType(position)
        // The tags let code that holds only the item view read back its position and type.
        holder.itemView.setTag(ResourceIds.id.more_tab_tag_position, position)
        holder.itemView.setTag(ResourceIds.id.more_tab_tag_view_type, itemViewType)
        // The cast throws unless every holder, including the spacer, is a MoreTabViewHolder.
        val viewHolder = holder as MoreTabViewHolder
        viewHolder.bindClickListener(listener)
        // The safe cast yields null for a type with no proxy, and binding is then skipped.
        dataList[position].second.let {
            (proxies.get(getItemViewType(position)) as? BaseRecyclerAdapter<RecyclerView.ViewHolder, Any?>)
                ?.bindItem(holder, it, position)
        }
        // Gives the holder a reference to this adapter after the proxy has bound the item.
        viewHolder.bindSlideBarAdapter(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return proxies.get(viewType)
            ?.createViewHolder(parent, viewType) ?: SpacerViewHolder.create(parent)
    }

    override fun getItemViewType(position: Int): Int {
        return dataList[position].first
    }

    fun <VH : RecyclerView.ViewHolder, T> registerProxy(viewType: Int, proxy: BaseRecyclerAdapter<VH, T>) {
        proxies.put(viewType, proxy)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * An empty argument clears the current list in place, which also empties a list obtained
     * earlier from getDataList. A non-empty argument is adopted by reference. Either way, the
     * whole view refreshes.
     */
    fun setDataList(dataList: ArrayList<Pair<Int, Any?>>) {
        if (dataList.isEmpty()) {
            this.dataList.clear()
        } else {
            this.dataList = dataList
        }
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val layoutManager = recyclerView.layoutManager
        // Only a GridLayoutManager receives the span lookup; other layout managers ignore span
        // sizes.
        if (layoutManager is GridLayoutManager) layoutManager.setSpanSizeLookup(sizeLookup)
        // The cast requires margin-capable layout params. The top margin is overwritten with the
        // status bar height on every attach.
        val lp = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = DisplayUtils.getStatusBarHeight(recyclerView.context)
        recyclerView.layoutParams = lp
    }

    /**
     * Uses 60 spans, matching the grid the lookup sizes against. For example, one full-width item
     * followed by two type 5 items gives span indices 0, 0 and 30.
     */
    override fun spanIndexOf(index: Int): Int {
        return sizeLookup.getSpanIndex(index, 60)
    }

    /**
     * Returns null for any out-of-range index instead of throwing.
     */
    fun getItemData(index: Int): Any? {
        if (index < 0 || index >= itemCount) {
            return null
        }
        return dataList[index].second
    }

    /**
     * Scans from the start and returns the first match, or RecyclerView.NO_POSITION when no item
     * has that type.
     */
    fun findFirstPositionOfType(type: Int): Int {
        val count = itemCount
        for (i in 0 until count) {
            if (type == getItemViewType(i)) {
                return i
            }
        }
        return RecyclerView.NO_POSITION
    }

    interface OnItemActionListener {
        fun onItemAction(view: View, action: Int, payLoad: Int)
    }

    companion object {
    }

    /**
     * An inner class, so it reads the adapter's dataList directly.
     */
    inner class SlideBarSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Starts at 0 and keeps the last type 6 span. A type 6 item whose payload is not a
         * ContentEntity reuses that value.
         */
        private var cachedSpan: Int = 0

        // span sizes are fractions of a 60-span grid
        override fun getSpanSize(position: Int): Int {
            val itemViewType = getItemViewType(position)
            return when (itemViewType) {
                // Thirty spans is half a row, so two of these items fit side by side.
                5 -> 30
                6 -> {
                    (dataList[position].second as? MoreTabDataEntity.ContentEntity)?.also {
                        // For example, showColumns 3 gives 20 spans and showColumns 4 gives 15.
                        cachedSpan = 60 / it.showColumns
                    }
                    cachedSpan
                }
                // Twenty spans is a third of a row, so three of these items fit per row.
                11 -> 20
                else -> 60
            }
        }
    }
}
