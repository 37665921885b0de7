/*
 * Keeps the sort options for a list and shows them in a dropdown popup. The chosen option lives in
 * a companion field, so the static getters return the current sort type and description to any
 * caller, and all instances share it. updateSortTypes replaces the options and restores the
 * selection from their status flags. A tap on another row moves the selected and status flags,
 * refreshes both rows, closes the popup and then calls onSelected. The popup and adapter are built
 * lazily on the first show.
 */
package com.zaltatro.fanxing.modul.follow

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.SortTypeConfig
import com.zaltatro.fanxing.res.R

class SortTypeMenu(private val onSelected: (() -> Unit)?) {

    companion object {
        /**
         * This field is shared by every SortTypeMenu instance, so the last list update or tap wins
         * for all of them.
         */
        private var selectedConfig: SortTypeConfig? = null

        @JvmStatic
        fun getSortType(): Int {
            // Returns 0 when nothing is selected, for example after a null or empty list update.
            return selectedConfig?.sortType ?: 0
        }

        @JvmStatic
        fun getSortDesc(): String {
            val desc = selectedConfig?.sortDesc ?: ""
            return if (desc.isNullOrEmpty()) "" else desc
        }

        @JvmStatic
        fun hasSortDesc(): Boolean = getSortDesc().isNotEmpty()

        /** The same two under the names the follow tab's list calls. */
        @JvmStatic
        fun hasSelectedSortDesc(): Boolean = hasSortDesc()

        @JvmStatic
        fun getSelectedSortDesc(): String = getSortDesc()

        /** The sort type a plain list request asks for: the selected one, 0 when none. */
        @JvmStatic
        fun defaultSortType(): Int = getSortType()
    }

    private val sortTypeList = arrayListOf<SortTypeConfig>()
    private var popupWindow: EasyPopupWindow<*>? = null
    private var adapter: SortTypeAdapter? = null
    private var selectedIndex = -1

    /**
     * Returns the backing list itself, so any change a caller makes also changes what the adapter
     * shows.
     */
    fun getSortTypeList(): ArrayList<SortTypeConfig> = sortTypeList

    fun updateSortTypes(list: List<SortTypeConfig>?) {
        // The selection is cleared before the scan, so a list with no status-1 entry leaves
        // nothing selected.
        sortTypeList.clear()
        selectedConfig = null
        selectedIndex = -1
        if (list != null) {
            sortTypeList.addAll(list)
            // When several entries have status 1, the last one wins. For statuses [1, 0, 1], index
            // 2 is selected and entry 0 has its selected flag cleared.
            list.forEachIndexed { index, sortTypeConfig ->
                if (sortTypeConfig.status == 1) {
                    selectedConfig?.selected = false
                    sortTypeConfig.selected = true
                    selectedConfig = sortTypeConfig
                    selectedIndex = index
                }
            }
        }
        // The adapter is null until the popup has been shown once, so this call does nothing
        // before then.
        adapter?.notifyDataSetChanged()
    }

    fun show(anchorView: View?) {
        if (anchorView != null) {
            // The popup is built once and reused; it keeps the context of the first anchor it was
            // shown for.
            if (popupWindow == null) {
                createPopup(anchorView.context)
            }
            // The popup drops 2 dp below the anchor, with no horizontal offset.
            popupWindow?.showAsDropDown(anchorView, 0, DisplayUtils.dpToPx(anchorView.context, 2f))
        }
    }

    private fun createPopup(context: Context) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.sort_type_popup, null)
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.sort_type_list)
        adapter = SortTypeAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        popupWindow = EasyPopupWindow.create()
            .setContentView(contentView)
            .setFocusable(true)
            .build()
    }

    private inner class SortTypeAdapter : RecyclerView.Adapter<SortTypeViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortTypeViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.sort_type_item, parent, false)
            return SortTypeViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: SortTypeViewHolder, position: Int) {
            val config = sortTypeList[position]
            holder.bind(config)
        }

        override fun getItemCount(): Int = sortTypeList.size
    }

    private inner class SortTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val descText: TextView? = itemView.findViewById(R.id.sort_type_desc)
        private val selectedMark: View? = itemView.findViewById(R.id.sort_type_mark)

        init {
            itemView.setOnClickListener {
                if (ClickThrottle.tryAcquire()) {
                    val position = adapterPosition
                    // Ignores a missing position (-1) or a position that is outside the list after
                    // an update.
                    if (sortTypeList.isEmpty() || position < 0 || position >= sortTypeList.size) {
                        return@setOnClickListener
                    }
                    val selectedItem = sortTypeList[position]
                    val selectedSortType = getSortType()
                    // The comparison uses the sortType value, not the index. Tapping the current
                    // sort only closes the popup and does not call onSelected.
                    if (selectedItem.sortType == selectedSortType) {
                        popupWindow?.dismiss()
                        return@setOnClickListener
                    }
                    // The flags on both the new and the old entry are set before the notifies, so
                    // both rows rebind with the right highlight.
                    selectedItem.selected = true
                    selectedItem.status = 1
                    selectedConfig?.selected = false
                    selectedConfig?.status = 0
                    selectedConfig = selectedItem
                    // selectedIndex is -1 when nothing was selected, and then only the tapped row
                    // is refreshed.
                    if (selectedIndex >= 0) {
                        adapter?.notifyItemChanged(selectedIndex)
                    }
                    adapter?.notifyItemChanged(position)
                    selectedIndex = position
                    popupWindow?.dismiss()
                    // This runs after selectedConfig has changed, so the callback already sees the
                    // new value through getSortType.
                    onSelected?.invoke()
                }
            }
        }

        fun bind(config: SortTypeConfig?) {
            if (config != null) {
                descText?.text = config.sortDesc
                // The selected flag is applied to the view's selected state, so the text can pick
                // up a state-based colour.
                descText?.isSelected = config.selected
            }
        }
    }
}
