/*
 * Wraps a nullable list of GameBizItem entries as a BaseResponse, so readers must handle a null
 * list.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

data class PrGameBizStateEntity(val roomBizStateList: List<GameBizItem>?) :
    BaseResponse {}
