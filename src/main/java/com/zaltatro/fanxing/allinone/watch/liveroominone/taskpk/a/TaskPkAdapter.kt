/*
 * Lists TaskPkDetailVo items in a RecyclerView, one row per item, each showing a titled gift
 * image, optional bonus tips and a 1-based index. Each row is inflated from task_pk_list_item in
 * createTaskViewHolder and filled by bindTaskViewHolder. The background drawable is handed to each
 * holder when the holder is created, so setBackground has to be called before rows are built for
 * them to pick it up. recycleBackground releases that drawable's bitmap.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.a

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.b.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkDetailVo
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TextWithImageView

class TaskPkAdapter(private val context: Context) : BaseAdapter2<TaskPkDetailVo, RecyclerView.ViewHolder>() {

    /**
     * Shared by every holder created after it is set; holders built earlier keep the drawable they
     * were given.
     */
    private var background: android.graphics.drawable.BitmapDrawable? = null

    fun setBackground(bg: android.graphics.drawable.BitmapDrawable?) {
        this.background = bg
    }

    class TaskPkViewHolder(
        itemView: View,
        private val background: android.graphics.drawable.BitmapDrawable?
    ) : BaseAdapter2.BaseViewHolder<TaskPkDetailVo>(itemView) {

        private val ivThemeTitle: TextWithImageView = itemView.findViewById(ResourceIds.IdRes.fa_task_pk_item_title)
        private val indexTv: TextView = itemView.findViewById(ResourceIds.IdRes.fa_task_pk_item_index)
        private val tvDescription: TextView = itemView.findViewById(ResourceIds.IdRes.fa_task_pk_item_sub_title)
        private val bg: FrameLayout = itemView.findViewById(ResourceIds.IdRes.fa_task_pk_item_root)

        /**
         * The title is bound only for a non-null item, and the tips row is hidden when bonusTips
         * is null or empty. A null background leaves the layout's own background in place.
         */
        override fun bind(data: TaskPkDetailVo?) {
            if (data != null) {
                ivThemeTitle.bindData(data.taskTheme, data.giftUrlString)
            }
            val description = data?.bonusTips
            if (!TextUtils.isEmpty(description)) {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = data?.bonusTips
            } else {
                tvDescription.visibility = View.GONE
            }
            background?.let { bg.setBackground(it) }
        }

        fun setIndex(index: Int) {
            indexTv.text = index.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTaskViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only produces TaskPkViewHolder instances.
        bindTaskViewHolder(holder as TaskPkViewHolder, position)
    }

    /**
     * Guards against recycling twice; the drawable field itself is left set.
     */
    fun recycleBackground() {
        val bitmap = background?.bitmap
        if (bitmap != null && !bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    fun createTaskViewHolder(parent: ViewGroup, type: Int): TaskPkViewHolder {
        val view = LayoutInflater.from(context).inflate(
            ResourceIds.LayoutIds.task_pk_list_item,
            parent,
            false
        )
        return TaskPkViewHolder(view, background)
    }

    /**
     * Runs the base adapter's binding first, then the item data, then the index. Position 0
     * displays "1".
     */
    fun bindTaskViewHolder(holder: TaskPkViewHolder?, position: Int) {
        holder?.let { super.onBindViewHolder(it, position) }
        holder?.bind(getItem(position))
        // Positions are shown starting from 1
        holder?.setIndex(position + 1)
    }
}
