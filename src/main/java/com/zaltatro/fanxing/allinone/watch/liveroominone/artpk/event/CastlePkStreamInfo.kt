/*
 * Links a business id string to its nullable parameters; both fields may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class CastlePkStreamInfo(
        val businessId: String?,
        val params: CastlePkParams?): BaseResponse
