/*
 * Summary holding the tips text for the effect dialog, plus the list of orders.
 */
package com.zaltatro.fanxing.modul.mobilelive.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class KuCardStarOrderHistoryTotal : BaseResponse {
    var effectivenessTips = ""
    var orders: ArrayList<KuCardStarOrderHistoryEntity> = ArrayList()
}
