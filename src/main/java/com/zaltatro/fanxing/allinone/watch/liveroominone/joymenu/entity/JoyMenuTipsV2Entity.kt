/*
 * Tips response: a total count plus a tip list that may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class JoyMenuTipsV2Entity(
        val total: Int,
        val tips: List<JoyMenuTipContentEntity>?
) : BaseResponse
