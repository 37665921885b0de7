/*
 * Horizontal row of hot topics with click throttling, per-item spacing and exposure tracking.
 * initView runs once from init. It builds the adapter and its click handler, adds a spacing
 * decoration, attaches the layout manager and adapter, and hooks up an exposure tracker that reads
 * topics from the adapter's data list. setHotTopics loads that list, and removeItemAt edits it in
 * place. Clicks go to the listener set through setItemClickListener.
 */
package com.zaltatro.fanxing.modul.dynamics.widget

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TopicExposureTracker
import com.zaltatro.fanxing.modul.dynamics.adapter.HotTopicAdapter
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicEditHotTopicEntity

class DynamicEditHotTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var touchSlop = 0
    private var enabled = true

    /**
     * These private properties shadow RecyclerView's own layoutManager and adapter accessors, so
     * plain assignment only fills the fields; the setLayoutManager and setAdapter calls in
     * initView are what attach them.
     */
    private lateinit var layoutManager: FixLinearLayoutManager
    private lateinit var adapter: HotTopicAdapter

    /**
     * Read at click time, so it can be set any time after construction.
     */
    private var itemClickListener: ((DynamicEditHotTopicEntity.HotTopicContentEntity, pos: Int) -> Unit)? =
        null

    init {
        initView()
    }

    private fun initView() {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop

        adapter = HotTopicAdapter().apply {
            setOnItemClickListener(BaseAdapter2.OnItemClickListener { _, position ->
                if (!ClickThrottle.tryAcquire()) return@OnItemClickListener

                val entity = getItem(position) ?: return@OnItemClickListener
                itemClickListener?.invoke(entity, position)
            })
        }

        addItemDecoration(object : ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: State
            ) {
                // Every item gets 12dp above and below and 10dp on the right. The first item gets
                // 15dp on the left, and the last gets 15dp on the right instead of 10dp. With a
                // single item only the first-item branch runs, so it keeps 10dp on the right.
                val space = DisplayUtils.dip2px(
                    getContext(),
                    10f
                )
                val leftSpaceParent = DisplayUtils.dip2px(
                    getContext(),
                    15f
                )
                val space2 = DisplayUtils.dip2px(
                    getContext(),
                    12f
                )

                outRect.left = 0
                outRect.right = space
                outRect.top = space2
                outRect.bottom = space2

                val pos = parent.getChildAdapterPosition(view)
                if (pos == 0) {
                    outRect.left = leftSpaceParent
                } else if (pos == adapter.itemCount - 1) {
                    outRect.right = leftSpaceParent
                }
            }
        })

        layoutManager = FixLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        attachSnapHelper()
    }

    private fun attachSnapHelper() {
        val exposureTracker = TopicExposureTracker(3)
        // The tracker asks for items by position; getItems always returns null, so only
        // single-item lookups are answered.
        exposureTracker.attach(this, object : TopicExposureTracker.ItemProvider {
            override fun getItems(position: Int): List<TopicExposureTracker.TopicItem?>? {
                return null
            }

            override fun getItem(position: Int): TopicExposureTracker.TopicItem? {
                val datas = adapter.getDatas()
                if (datas.isNullOrEmpty() || position >= datas.size) {
                    return null
                }
                val sentence = datas[position] ?: return null

                // Each topic's content serves as both key and topic text. An out-of-range
                // position, empty data or a null entry yields no item.
                return TopicExposureTracker.TopicItem().also {
                    it.key = sentence.content
                    it.topic = sentence.content
                }
            }
        })
    }

    fun removeItemAt(position: Int) {
        // Negative or out-of-range positions and an empty list are ignored.
        if (position < 0) return
        val datas = adapter.getDatas()
        if (datas.isNullOrEmpty() || position >= datas.size) return

        // Removes from the adapter's own list, then notifies just that slot so only that row is
        // animated out.
        datas.removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    fun setHotTopics(data: DynamicEditHotTopicEntity?) {
        val datas = data?.list
        if (!datas.isNullOrEmpty()) {
            // A null entity or empty list keeps whatever topics are already shown.
            adapter.setDatas(datas)
        }
    }

    fun setItemClickListener(listener: ((DynamicEditHotTopicEntity.HotTopicContentEntity, pos: Int) -> Unit)?) {
        itemClickListener = listener
    }

    fun adapterEmpty(): Boolean {
        return adapter.isEmpty
    }
}
