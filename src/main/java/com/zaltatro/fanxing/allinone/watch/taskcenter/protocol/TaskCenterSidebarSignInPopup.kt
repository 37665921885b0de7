/*
 * Sign-in popup data nested inside a sidebar task: an ad task id, the current sign-in day count
 * and two reward strings, all defaulting to zero or empty.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.protocol

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class TaskCenterSidebarSignInPopup: BaseResponse {
    /**
     * 广告任务id
     */
    var adTaskId: Long = 0

    /**
     * 当前签到天数
     */
    var signDays: Int = 0

    /**
     * 签到奖励
     */
    var reward: String = ""

    /**
     * 广告奖励
     */
    var adReward: String = ""

}
