/*
 * Binds a list of RecommendListUiEntity to a RecyclerView, inflating the same topic-live layout
 * for every position and handing each entry and its position to TopicLiveViewHolder.bind. setItems
 * replaces the whole list, and getItem gives the bounds-checked lookup that RoomExposureTracker
 * uses to map visible positions back to rooms.
 */
package com.zaltatro.fanxing.modul.search.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.watch.recommend.entity.RecommendListUiEntity
import com.zaltatro.fanxing.resource.ResourceIds
import com.zaltatro.fanxing.modul.search.holder.TopicLiveViewHolder

class TopicLiveAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: MutableList<RecommendListUiEntity>? = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        TopicLiveViewHolder.Companion
        val view = LayoutInflater.from(parent.context)
            .inflate(ResourceIds.LayoutIds.topicLiveItem, parent, false)
        return TopicLiveViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 检查是否是自定义 ViewHolder
        if (holder !is TopicLiveViewHolder) {
            return
        }
        // 从列表中获取当前位置的数据
        items?.let { items ->
            holder.bind(items[position], position)
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Keeps the caller's list reference and calls no notify method, so the caller must refresh the
     * RecyclerView afterwards.
     */
    fun setItems(items: MutableList<RecommendListUiEntity>) {
        this.items = items
    }

    /**
     * 获取指定位置的数据项，并进行边界检查。
     */
    fun getItem(position: Int): RecommendListUiEntity? {
        // Example: with 4 items, getItem(4) and getItem(-1) both return null instead of throwing.
        return if (items == null || position < 0 || position >= items!!.size) null else items!![position]
    }
}
