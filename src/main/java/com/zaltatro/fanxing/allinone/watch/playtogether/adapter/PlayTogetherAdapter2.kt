/*
 * Fills a RecyclerView from a nullable list of tab entities, picking a layout from each entity's
 * uiType. getItemViewType maps each row to the room, headline, empty or default type.
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills it and sends room and
 * banner clicks to PlayItemListener. setItems swaps the whole list and redraws every row.
 * isFixedPosition lets callers ask, with bounds checking, whether a row has a positive
 * fixedPosition.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.BaseRoomViewHolder
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.ClassifyRoomViewHolder
import com.zaltatro.fanxing.allinone.watch.playtogether.adapter.playviewholder.PlayInteractHeadlineHolder
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayBroadcastEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayInteractHeadlineEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayRecomRoomEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PtTabListUiEntity
import com.zaltatro.fanxing.allinone.watch.playtogether.helper.ViewLayoutHelper

class PlayTogetherAdapter2(
    private val context: Context?,
    val listener: PlayItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    interface PlayItemListener {
        fun onRoomClick(item: PlayRecomRoomEntity, position: Int)
        fun onBroadcastClick(item: PlayBroadcastEntity)
    }

    /**
     * Stays null until setItems is called. getItemCount reports 0 while it is null, so the `!!`
     * reads in the other callbacks only run once a list exists.
     */
    private var items: List<PtTabListUiEntity>? = null
    private val inflater = LayoutInflater.from(context)

    fun setItems(newItems: List<PtTabListUiEntity>?) {
        items = newItems
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }
    
    /**
     * Example: an entity with uiType 2 whose data is a PlayInteractHeadlineEntity with an empty
     * headline list returns 0. onCreateViewHolder sends type 0 to its else branch, the plain
     * default layout.
     */
    override fun getItemViewType(position: Int): Int {
        var type = items!![position].uiType
        if (type == TYPE_BROADCAST) {
            val data = items!![position].data
            if (data is PlayInteractHeadlineEntity) {
                if (data.isHeadLineEmpty) {
                    // an empty headline falls back to the plain item layout
                    type = 0
                }
            }
        }
        return type
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ROOM -> ClassifyRoomViewHolder.create(viewGroup)
            TYPE_BROADCAST -> {
                val headLine = inflater.inflate(ResourceIds.LayoutIds.headlineItem, viewGroup, false)
                // The lambda passes each clicked banner entity to listener.onBroadcastClick.
                PlayInteractHeadlineHolder(viewGroup, headLine) { listener.onBroadcastClick(it) }
            }
            TYPE_EMPTY -> {
                val errorView = inflater.inflate(ResourceIds.LayoutIds.errorItem, viewGroup, false)
                val errorTv = errorView.findViewById<TextView>(ResourceIds.IdRes.errorText)
                // Blanks the error layout's text so the empty row shows no message.
                errorTv?.text = ""
                EmptyHolder(errorView, errorView)
            }
            else -> {
                val view = inflater.inflate(ResourceIds.LayoutIds.defaultItem, viewGroup, false)
                // A bare holder for type 0 and any unknown type; onBindViewHolder has no branch
                // for these, so they are never bound.
                object : RecyclerView.ViewHolder(view) {}
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, positionOrig: Int) {
        val itemType = viewHolder.itemViewType
        val dataItem = items!![positionOrig]
        
        when (itemType) {
            TYPE_ROOM -> {
                if (viewHolder is ClassifyRoomViewHolder) {
                    // The cast accepts null but throws if a room-typed row carries some other data
                    // class.
                    val data = dataItem.data as PlayRecomRoomEntity?
                    viewHolder.bind(data, positionOrig, positionOrig + 1)
                    // The click listener is set again on every bind, so a recycled holder reports
                    // the entity it currently shows, cast back to PlayRecomRoomEntity.
                    viewHolder.setOnRoomClickListener(object : BaseRoomViewHolder.OnItemClickListener<Any> {
                        override fun onItemClick(view: View, item: Any, position: Int) {
                            listener.onRoomClick(item as PlayRecomRoomEntity, position)
                        }
                    })
                }
            }
            TYPE_BROADCAST -> {
                if (viewHolder is PlayInteractHeadlineHolder) {
                    val data = dataItem.data as PlayInteractHeadlineEntity?
                    viewHolder.bind(data, positionOrig)
                }
            }
            TYPE_EMPTY -> {
                // -1 and -2 equal the Android LayoutParams values MATCH_PARENT and WRAP_CONTENT.
                ViewLayoutHelper.setSize(viewHolder.itemView, -1, -2)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Returns false, instead of throwing, for positions outside the list or an entity whose
     * fixedPosition is zero or negative.
     */
    fun isFixedPosition(position: Int): Boolean {
        val entity = getItemAt(position)
        return entity != null && entity.fixedPosition > 0
    }

    /**
     * Example: with 5 items, positions -1 and 5 return null, and positions 0 to 4 return the
     * entity.
     */
    private fun getItemAt(position: Int): PtTabListUiEntity? {
        val count = itemCount
        return if (position < 0 || count <= position) {
            null
        } else {
            items!![position]
        }
    }

    /**
     * View type codes stored in uiType. Any other value, including 0, falls to the default layout.
     */
    companion object {
        const val TYPE_ROOM = 1
        const val TYPE_BROADCAST = 2
        const val TYPE_EMPTY = 3
    }
}
