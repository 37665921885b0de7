/*
 * Shows sidebar tasks in a two-column grid, limited to a configured number of rows. bindModule
 * takes the task list from the module, trims it with selectTasks to showRows times two, and
 * installs a new adapter and grid layout manager on the inner list. A spacing decoration created
 * once per holder sets the gaps between columns and rows.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zaltatro.fanxing.allinone.res.ResourceIds.IdRes
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.SidebarTaskAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarTask

/**
 * 任务侧边栏
 */
class TaskSidebarViewHolder(itemView: View) : MoreTabViewHolder(itemView) {
    /**
     * Spacing unit of 3dp in pixels. Columns end up separated by twice this, once from each side,
     * which matches the 2x top gap between rows.
     */
    private val itemSpacing = DisplayUtils.dip2px(itemView.context, 3F)
    private val spacingDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent?.getChildAdapterPosition(view) ?: 0
            // With two spans the column follows parity: position 4 sits in the left column and
            // gets only a right gap, position 5 in the right column gets only a left gap.
            if (position % 2 == 0) {
                outRect?.left = 0
                outRect?.right = itemSpacing
            } else {
                outRect?.left = itemSpacing
                outRect?.right = 0
            }

            // Positions 0 and 1 form the first row, so no top gap is added above them.
            if (position == 0 || position == 1) {
                outRect?.top = 0
            } else {
                outRect?.top = 2 * itemSpacing
            }
        }
    }

    /**
     * 绑定模块数据
     */
    fun bindModule(module: MoreTabDataEntity.ModuleEntity?) {
        val wrapper = module?.moduleObj ?: return
        if (module == null || wrapper !is TaskCenterSidebarEntity) {
            return
        }
        val items: List<TaskCenterSidebarTask> = wrapper.tasks
        val maxShowRows = module.showRows
        val mAdapter = SidebarTaskAdapter(itemView.context, selectTasks(items, maxShowRows))
        val rv = itemView.findViewById<RecyclerView>(IdRes.taskSidebarList)
        rv?.let {
            val linearLayoutManager = GridLayoutManager(itemView.context, 2)
            it.layoutManager = linearLayoutManager
            it.adapter = mAdapter
            // Removing before adding keeps a rebound holder from stacking the same decoration and
            // doubling the gaps.
            it.removeItemDecoration(spacingDecoration)
            it.addItemDecoration(spacingDecoration)
        }
    }

    /**
     * 按行数截取要展示的任务，每行两个
     * @param showRows 最多展示的行数
     */
    private fun selectTasks(items: List<TaskCenterSidebarTask>, showRows: Int): List<TaskCenterSidebarTask> {
        val showTasks = mutableListOf<TaskCenterSidebarTask>()
        // Example: showRows 3 gives maxSize 6, so 10 tasks are cut to the first 6 while 4 tasks
        // stay as they are; showRows 0 or below yields an empty list.
        val maxSize = showRows * 2
        if (showRows > 0) {
            if (maxSize < items.size) {
                showTasks.addAll(items.subList(0, maxSize))
            } else {
                showTasks.addAll(items)
            }
        }
        return showTasks
    }
}
