/*
 * Response holding the sidebar task list, which defaults to an empty list rather than null.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class TaskCenterSidebarEntity : BaseResponse {
    /**
     * 任务列表
     */
    var tasks = emptyList<TaskCenterSidebarTask>()
}
