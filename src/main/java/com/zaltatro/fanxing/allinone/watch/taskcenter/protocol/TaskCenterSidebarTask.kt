/*
 * One entry of TaskCenterSidebarEntity.tasks: id, icon, reward, status, a sign-in flag, jump type
 * and link, toast and button texts, plus nested sign-in popup data. Every field starts with a
 * non-null default, and signInPopup starts as a fresh empty popup, so fields the response leaves
 * unset read as zero or empty.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class TaskCenterSidebarTask : BaseResponse {
    /**
     * 任务id
     */
    var taskId: Long = 0

    /**
     * 任务图标
     */
    var icon: String = ""

    /**
     * 任务奖励
     */
    var reward: String = ""

    /**
     * 任务状态
     */
    var status: Int = 0

    /**
     * 是否属于签到任务
     */
    var signIn: Int = 0

    /**
     * 任务条件
     */
    var condition: String = ""

    /**
     * 跳转类型
     */
    var roomJumpType: Int = 0

    /**
     * 跳转链接
     */
    var jumpUrl: String = ""

    /**
     * 领取成功toast
     */
    var receiveToast: String = ""

    /**
     * 任务未达成Toast
     */
    var unReceiveToast: String = ""

    /**
     * 任务未达成按钮文案
     */
    var unReceiveButtonText: String = ""

    /**
     * 签到任务弹窗信息
     */
    var signInPopup: TaskCenterSidebarSignInPopup = TaskCenterSidebarSignInPopup()
}
