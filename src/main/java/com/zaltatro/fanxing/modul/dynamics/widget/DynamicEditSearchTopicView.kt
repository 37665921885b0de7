/*
 * Shows topic search results as a vertical list. Item clicks pass a one-second throttle before the
 * listener gets the HotTopicContentEntity and its position. showTopics replaces the adapter data
 * with the entity's list and keyword and makes the view visible, and clear empties the list. A
 * custom item decoration spaces the rows, and the top gap on the first row depends on the
 * showFooter flag, which setShowFooter changes and clear resets. A TopicExposureTracker is
 * attached to the list, fed by a provider that turns adapter rows into tracker items.
 */
package com.zaltatro.fanxing.modul.dynamics.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicExposureTracker
import com.zaltatro.fanxing.modul.dynamics.adapter.topic.DynamicEditTopicAdapter
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity

class DynamicEditSearchTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private lateinit var adapter: DynamicEditTopicAdapter
    private var itemClickListener: ((entity: DynamicEditHotTopicEntity.HotTopicContentEntity, position: Int) -> Unit)? = null
    /**
     * Read by the item decoration on each offset calculation, so a change applies at the next
     * layout pass.
     */
    private var showFooter = true

    init {
        setup()
    }

    private fun setup() {
        adapter = DynamicEditTopicAdapter().apply {
            setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Ignore rapid repeated clicks
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return
                    }
                    val content = adapter.getItem(position) as? DynamicEditHotTopicEntity.HotTopicContentEntity
                    content?.let {
                        itemClickListener?.invoke(it, position)
                    }
                }
            })
        }
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Every row gets 25dp below it. For example, row 0 with showFooter true gets 20dp
                // above and 25dp below, while row 1 gets 0 above and 25dp below.
                val marginBottom = DisplayUtils.dp2px(context, 25f)
                outRect.top = 0
                outRect.bottom = marginBottom
                // Only the first item gets a top offset, and only while enabled
                if (parent.getChildAdapterPosition(view) == 0 && showFooter) {
                    outRect.top = DisplayUtils.dp2px(context, 20f)
                }
            }
        })
        // Sets RecyclerView's own layoutManager property before the adapter is attached.
        layoutManager = FixLinearLayoutManager(context, VERTICAL, false)
        setAdapter(adapter)
        addStickyHeader()
    }

    private fun addStickyHeader() {
        TopicExposureTracker(3).attach(this, object : TopicExposureTracker.ItemProvider {
            override fun getItems(localPosition: Int): List<TopicExposureTracker.TopicItem>? {
                // The grouped lookup always reports nothing, and only getItem supplies data.
                return null
            }

            override fun getItem(localPosition: Int): TopicExposureTracker.TopicItem? {
                // Empty data or a position past the end gives null, and a null row also gives null
                // through the safe call.
                return if (adapter.datas.isNullOrEmpty() || localPosition >= adapter.datas.size) {
                    null
                } else adapter.datas[localPosition]?.let {
                    TopicExposureTracker.TopicItem().also { topicItem ->
                        topicItem.key = it.content
                        topicItem.topic = it.content
                    }
                }
            }

        })
    }

    fun showTopics(entity: DynamicEditHotTopicEntity?) {
        if (entity?.list.isNullOrEmpty()) {
            return
        }

        adapter.setKeyword(entity?.keyword)
        adapter.setData(entity?.list)

        visibility = View.VISIBLE
    }

    fun clear() {
        // Resetting the flag restores the first row's top gap for the next results.
        showFooter = true
        adapter.clearData()
        visibility = View.VISIBLE
    }

    fun setShowFooter(show: Boolean) {
        showFooter = show
    }

    fun setItemClickListener(item: ((entity: DynamicEditHotTopicEntity.HotTopicContentEntity, position: Int) -> Unit)?) {
        itemClickListener = item
    }
}
