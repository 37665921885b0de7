package com.zaltatro.fanxing.modul.mine.viewmodel

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.recharge.event.RechargeStateEvent

/**
 * 功能实体
 */
data class FuncBean(
        val key: String?,
        val funcName: String?,
        val funcPic: String?,
        val selectFuncPic: String?,
        val gotoType: Int,
        val funcUrl: String?,
        val funcType: String?,
        val mustLogin: Int,

        var medal: Int,
        var coin: Double,
        var bean: Double,
        var isNotSignToday: Boolean,
        var hasPrizeTaskToDo: Boolean,
        var imRedPointBean: ImRedPointBean?,
        var rechargeStateEvent: RechargeStateEvent?,
        var isShowRedPointForBossGroup: Boolean,
        // -1为默认值，用于区分未赋值和Item的position为0
        var positionForStat: Int = -1) : BaseResponse
