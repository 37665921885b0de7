/*
 * Shows user search results for the edit screen as a vertical list, with an end-of-list hint drawn
 * by an item decoration. showResults and showFollowResults replace the adapter data and make the
 * view visible, updateUsers appends more rows, and clear empties the list. Item clicks pass a
 * one-second throttle, then the clicked DynamicAtUserEntity and its position go to the listener
 * set by setItemClickListener. Callers can read the layout manager's item count and last visible
 * position, and setShowEndHint switches the hint on or off.
 */
package com.zaltatro.fanxing.modul.dynamics.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.zaltatro.fanxing.allinone.common.AppResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.widget.EndHintItemDecoration
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.modul.dynamics.adapter.DynamicAtUserAdapter
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicAtUserEntity
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFollowAtUserEntity

class DynamicEditSearchAtUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * All three are assigned by setup during init, so every public method can use them once
     * construction finishes.
     */
    private lateinit var adapter: DynamicAtUserAdapter
    private lateinit var layoutManager: FixLinearLayoutManager
    private lateinit var bottomDecoration: EndHintItemDecoration
    private var itemClickListener: ((DynamicAtUserEntity, Int) -> Unit)? = null

    init {
        setup()
    }

    private fun setup() {
        adapter = DynamicAtUserAdapter().apply {
            setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Ignore rapid repeated clicks
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return
                    }
                    // Rows whose item is not a DynamicAtUserEntity, or is null, are dropped
                    // without calling the listener.
                    val content = adapter.getItem(position) as? DynamicAtUserEntity
                    content?.let {
                        itemClickListener?.invoke(it, position)
                    }
                }
            })
        }
        addBottomDecoration()
        // Kept in a field so getLayoutItemCount and getLastVisiblePosition can query it.
        layoutManager = FixLinearLayoutManager(context, VERTICAL, false)
        setLayoutManager(layoutManager)
        setAdapter(adapter)
    }

    private fun addBottomDecoration() {
        bottomDecoration = EndHintItemDecoration(
                resources.getDimensionPixelSize(AppResourceIds.Dimen.endHintHeight),
                resources.getDimensionPixelSize(AppResourceIds.Dimen.endHintTextSize),
                ContextCompat.getColor(context, AppResourceIds.Color.endHintText),
                "亲，到底了哦~"
        )
        addItemDecoration(bottomDecoration)
    }

    fun showFollowResults(entity: DynamicFollowAtUserEntity?) {
        // A null entity or an empty list returns early, leaving the previous rows and visibility
        // as they were.
        if (entity?.list.isNullOrEmpty()) {
            return
        }

        adapter.setKeyword(entity?.keyword)
        adapter.setData(entity?.list)

        visibility = View.VISIBLE
    }

    fun showResults(list: List<DynamicAtUserEntity>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Plain results reset the keyword to empty, unlike follow results, which pass the entity's
        // keyword.
        adapter.setKeyword("")
        adapter.setData(list)

        visibility = View.VISIBLE
    }

    fun updateUsers(list: List<DynamicAtUserEntity>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Appends to the current rows, and keyword and visibility stay unchanged.
        adapter.addData(list)
    }

    fun clear() {
        adapter.clearData()
        visibility = View.VISIBLE
    }

    fun getLayoutItemCount(): Int {
        return layoutManager.itemCount
    }
    fun getLastVisiblePosition(): Int {
        return layoutManager.findLastVisibleItemPosition()
    }

    fun setShowEndHint(show: Boolean) {
        bottomDecoration.setShowHint(show)
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    fun setItemClickListener(item: ((DynamicAtUserEntity, Int) -> Unit)?) {
        itemClickListener = item
    }
}
