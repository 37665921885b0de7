/*
 * Serves module entries to a RecyclerView in the same way AnchorLoginAdapter serves anchors. Rows
 * inflate module_tab_item into a TaskSidebarViewHolder, and each bind hands the row's ModuleEntity
 * to that holder's bindModule. The overrides only delegate to the public helpers.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.base.BaseRecyclerAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

class ModuleTabAdapter: BaseRecyclerAdapter<RecyclerView.ViewHolder, Any>(){
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, data: Any?, position: Int) {
        // The casts assume every holder came from createModuleHolder; a null holder skips binding.
        bindModuleHolder(holder as TaskSidebarViewHolder?, data as MoreTabDataEntity.ModuleEntity?, position)
    }

    override fun createViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createModuleHolder(group, viewType)
    }

    /**创建子模块项**/
    fun createModuleHolder(parent: ViewGroup?, viewType: Int): TaskSidebarViewHolder {
        // With a null parent, the root's XML layout attributes produce no layout params, and the
        // view is not attached.
        val view = LayoutInflater.from(parent?.context).inflate(ResourceIds.LayoutIds.module_tab_item, null)
        return TaskSidebarViewHolder(view)
    }

    /**绑定子模块项**/
    fun bindModuleHolder(holder: TaskSidebarViewHolder?, data: MoreTabDataEntity.ModuleEntity?, position: Int) {
        holder?.bindModule(data)
    }
}
