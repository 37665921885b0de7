/*
 * Response entity whose only value is a new order id string.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class MPMatchPriceResultEntity(val newOrderId: String) : BaseResponse
