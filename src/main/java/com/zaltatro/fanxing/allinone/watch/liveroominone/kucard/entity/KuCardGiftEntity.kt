/*
 * Holds gift fields and maps them into the two gift types the live room uses, with convertToGift
 * building on convertToExtGift.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ExtGiftEntity
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo

/**
 * 酷卡关联礼物实体类
 */
class KuCardGiftEntity : BaseResponse {
    var name: String? = null
    var id = 0
    var desc: String? = null
    var classId = 0
    var sequence = 0
    var isNew = 0

    /**
     * Copies id, name, desc, classId and sequence into a new ExtGiftEntity; isNew is not carried
     * over.
     */
    fun convertToExtGift(): ExtGiftEntity {
        val extGift = ExtGiftEntity()
        extGift.id = id
        extGift.name = name
        extGift.desc = desc
        extGift.classId = classId
        extGift.sequence = sequence
        return extGift
    }

    /**
     * Builds a GiftList with classId as its category, a fixed status of 1, isNew, and a nested
     * ExtGiftEntity made by convertToExtGift.
     */
    fun convertToGift(): GiftListInfo.GiftList {
        val giftList = GiftListInfo.GiftList()
        giftList.id = id
        giftList.category = classId
        giftList.name = name
        giftList.status = 1
        giftList.isNew = isNew
        giftList.extGiftEntity = convertToExtGift()
        return giftList
    }
}
