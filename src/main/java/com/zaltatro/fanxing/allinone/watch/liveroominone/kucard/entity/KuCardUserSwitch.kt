/*
 * Carries the enable flag, tips and chatTips texts, chatTipsShowNum and tipsInterval counts,
 * questionPhoto, and minIntimacy, whose default is -1 rather than 0.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

/**
 * 用户能否发送酷卡
 */
class KuCardUserSwitch : BaseResponse {
    var chatTipsShowNum = 0
    var enable = false
    var tipsInterval = 0
    var tips = ""
    var chatTips = ""
    var questionPhoto = "" //问号图片
    var minIntimacy = -1
}
