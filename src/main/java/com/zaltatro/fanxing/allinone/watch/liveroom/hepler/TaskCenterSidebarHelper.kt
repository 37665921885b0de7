/*
 * Drives the task-center sidebar module: it binds fetched task data to the module, grows or resets
 * its visible rows, shows the unmet-requirement dialog and converts a sidebar task into a
 * task-center task entity. Functions that take a ModuleEntity read or write its fields, and a null
 * module makes them do nothing beyond logging or returning false or 0. expand, collapse,
 * bindSidebarData and toTaskEntity only delegate to the longer-named functions.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler

import android.content.Context
import android.content.DialogInterface
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity.ModuleEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarEntity
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarTask

/**
 * 任务中心边栏的具体业务处理实现类
 */
class TaskCenterSidebarHelper {

    companion object {

        fun expand(module: ModuleEntity?) = expandModule(module)

        fun collapse(module: ModuleEntity?) = closeModule(module)

        fun bindSidebarData(module: ModuleEntity?, entity: TaskCenterSidebarEntity?) = applyModuleTasks(module, entity)

        fun toTaskEntity(sidebarTask: TaskCenterSidebarTask): TaskCenterTaskEntity = convertToTaskEntity(sidebarTask)

        fun applyModuleTasks(module: ModuleEntity?, entity: TaskCenterSidebarEntity?) {
            // The previous moduleObj decides whether this is the first bind. If entity is null on
            // that bind, moduleObj stays null and the next call is treated as first again.
            val origin = module?.moduleObj
            module?.moduleObj = entity
            if (origin == null) { // 首次
                // 默认显示一行
                module?.contentRows = 1
                module?.showRows = 1
                // 接口有数据，返回未领取，才展开
                val tasks = entity?.tasks
                // Non-empty tasks set state 0 and expand the module unless every task has status
                // 2; null or empty tasks set state 3.
                if (!tasks.isNullOrEmpty()) {
                    module?.state = 0

                    val isGet = tasks.all { it.status == 2 }
                    module?.isExpand = !isGet
                } else {
                    module?.state = 3
                }
            } else {
                // Later binds only reset state to 0 and keep the rows and expand flag as they
                // were.
                module?.state = 0
            }
        }

        fun expandModule(module: ModuleEntity?) {
            module?.let {
                // 处理展开逻辑
                val taskCount = getTaskCount(it)
                var addRow = 1
                // Each call adds at most two rows, each only while twice the current row count
                // does not exceed the task count. With 5 tasks and 1 row, 2<=5 gives 2 rows and
                // 4<=5 gives 3, then the two-row limit stops the loop; a second call checks 6<=5
                // and adds none.
                while (addRow <= 2 && it.showRows * 2 <= taskCount) {
                    it.showRows++
                    addRow++
                }
                // The logged addRow is one more than the number of rows actually added.
                Logger.d("TaskCenterSidebarHelper", "moduleExpand：addRow:$addRow showRows:${it.showRows}")
            }
        }

        fun closeModule(module: ModuleEntity?) {
            module?.showRows = 1
            Logger.d("TaskCenterSidebarHelper", "moduleClose：${module?.showRows}")
        }

        fun isTaskCenterModule(module: ModuleEntity?): Boolean {
            // The is check also rules out a null moduleObj, so a module qualifies only with this
            // sidebar key and a TaskCenterSidebarEntity payload.
            return module != null && module.moduleKey == "room_sidebar_00000004" && module.moduleObj != null && module.moduleObj is TaskCenterSidebarEntity
        }

        fun getTaskCount(module: ModuleEntity?): Int {
            // Any other module counts as having no tasks, so expandModule never adds rows to it.
            return if (isTaskCenterModule(module)) {
                (module?.moduleObj as? TaskCenterSidebarEntity)?.tasks?.size ?: 0
            } else {
                0
            }
        }

        /**
         * 达成未领取弹窗
         */
        fun showUnreceivedDialog(context: Context, task: TaskCenterSidebarTask, okClick: () -> Unit) {
            // The title is fixed, while the message and OK text come from the task. OK runs the
            // callback before dismissing; cancel only dismisses.
            DialogUtil.showDialog(context, "未达到任务要求", task.unReceiveToast, task.unReceiveButtonText, "", object : DialogCallbacks.DialogClickListener {
                override fun onOKClick(dialog: DialogInterface?) {
                    okClick()
                    dialog?.dismiss()
                }

                override fun onCancelClick(dialog: DialogInterface?) {
                    dialog?.dismiss()
                }
            })
        }

        /**
         * TaskCenterSidebarTask转TaskCenterTaskEntity
         */
        fun convertToTaskEntity(sidebarTask: TaskCenterSidebarTask): TaskCenterTaskEntity {
            val entity = TaskCenterTaskEntity()
            entity.taskId = sidebarTask.taskId
            entity.roomJumpType = sidebarTask.roomJumpType
            // A sign-in task gets one sign entry per signDays, each with status 1 and the popup's
            // adTaskId. A signDays of 3 gives three identical entries, and 0 or less gives an
            // empty list.
            if (sidebarTask.signIn == 1) { // 是签到挂件
                val list = arrayListOf<TaskCenterSignEntity>()
                for (idx in 0 until sidebarTask.signInPopup.signDays) {
                    val item = TaskCenterSignEntity()
                    item.adTaskId = sidebarTask.signInPopup.adTaskId
                    item.status = 1
                    list.add(item)
                }
                entity.signList = list
            }
            return entity
        }
    }
}
