/*
 * Lists areas in a RecyclerView and tracks one selected area by areaId. A row click goes to the
 * holder's item-click listener, which onCreateViewHolder sets to forward to the adapter's own
 * item-click listener. selectPosition clears every flag, marks the chosen area, redraws all rows
 * and then calls AreaChangedListener; bind reads the flag to set each row's selected state.
 */
package com.zaltatro.fanxing.modul.ranking.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.starlight.entity.AreaEntity
import com.zaltatro.fanxing.res.ResourceIds

class AreaListAdapter() : BaseAdapter2<AreaEntity, RecyclerView.ViewHolder>() {
    /**
     * Flags are set to false rather than removed, so the array keeps every area that was ever
     * selected.
     */
    private val selectedAreas = SparseBooleanArray()

    private var listener: AreaChangedListener? = null

    class AreaViewHolder(itemView: View) : BaseAdapter2.BaseViewHolder<AreaEntity>(itemView),
        View.OnClickListener {

        private val mTitle: TextView


        init {
            mTitle = itemView.findViewById<View>(ResourceIds.IdRes.areaName) as TextView
            itemView.setOnClickListener(this)
        }

        override fun bind(data: AreaEntity?) {
            data?.let {
                mTitle.text = data.areaName
                if (mTitle.layoutParams is RelativeLayout.LayoutParams) {
                    (mTitle.layoutParams as RelativeLayout.LayoutParams).let { layoutParams ->
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        layoutParams.width = DisplayUtils.dip2px(itemView.context, 77f)
                    }
                }
            }
        }

        override fun onClick(v: View) {
            // adapterPosition can be RecyclerView.NO_POSITION when the holder is no longer bound
            // to an item.
            getOnItemClickListener()?.onItemClick(itemView, adapterPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bind(holder as BaseAdapter2.BaseViewHolder<AreaEntity>, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                ResourceIds.LayoutIds.areaListItem,
                parent, false
            )
        var vh = AreaViewHolder(view)
        vh.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The adapter listener is looked up at click time, so one set after holders exist
                // still gets clicks.
                getOnItemClickListener()?.onItemClick(view, position)
            }
        })
        return vh
    }

    fun bind(holder: BaseAdapter2.BaseViewHolder<AreaEntity>, position: Int) {
        super.onBindViewHolder(holder, position)
        var data: AreaEntity = getItem(position)
        holder.bind(data)
        // An areaId missing from selectedAreas reads as false, which also clears the state on
        // recycled rows.
        holder.itemView?.isSelected = selectedAreas.get(data.areaId)
    }

    fun selectPosition(position: Int) {
        // Out-of-range positions change nothing and notify no one.
        if (position < 0 || position >= itemCount) {
            return
        }
        var data = getItem(position)
        var key = data.areaId
        val size = selectedAreas.size()
        for (i in 0 until size) {
            val id = selectedAreas.keyAt(i)
            // For example, {5: true} and selecting areaId 8 gives {5: false, 8: true}; selecting
            // an already selected area still notifies the listener.
            selectedAreas.put(id, false)
        }
        selectedAreas.put(key, true)
        notifyDataSetChanged()
        listener?.onAreaChanged(position, data)
    }

    interface AreaChangedListener {
        fun onAreaChanged(position: Int, entity: AreaEntity)
    }

    fun setListener(listener: AreaChangedListener) {
        this.listener = listener
    }


}
