/*
 * Exposes the star category ids nested under external_data, returning null when that block is
 * absent rather than an empty list.
 */
package com.zaltatro.fanxing.modul.mainframe.question

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import java.util.ArrayList

class RecommendJsonEntity : BaseResponse {
    private var external_data: ExternalDataEntity? = null

    private class ExternalDataEntity : BaseResponse {
        var starCategoryIds: List<String> = ArrayList()
    }

    val starCategoryIds: List<String>?
        get() = if (external_data != null) external_data!!.starCategoryIds else null
}
