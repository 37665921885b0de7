/*
 * Pairs an optional screen Rect with optional stream info; either may be null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.event

import android.graphics.Rect
import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class CastlePkNotifyEntity(
        val rect: Rect?,
        val params: CastlePkStreamInfo?): BaseResponse
