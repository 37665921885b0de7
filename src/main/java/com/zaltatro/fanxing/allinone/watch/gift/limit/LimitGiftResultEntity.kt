/*
 * Latest bid result returned by the request: the won gift's name and icon plus the list of won
 * items, each described by GiftDetail. Both toString methods list every field for logging.
 */
package com.zaltatro.fanxing.allinone.watch.gift.limit

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class LimitGiftResultEntity : BaseResponse {

    var activityId: String = ""
    var status: Int = 1
    var nftName: String = ""
    var iconUrl: String = ""
    var productId: String = ""
    var nftGiftList: List<GiftDetail> = emptyList()

    /**
     * Only status 2 counts as showable; the default status 1 does not.
     */
    fun isShow() = status == 2

    override fun toString(): String {
        return "LimitGiftResultEntity(activityId='$activityId', status=$status, nftName='$nftName', iconUrl='$iconUrl', productId='$productId', nftGiftList=$nftGiftList)"
    }

    class GiftDetail : BaseResponse {

        var auctionItemId: Int = 0
        var auctionId: Int = 0
        var auctionItemIdStr: String = ""

        override fun toString(): String {
            return "GiftDetail(auctionItemId=$auctionItemId, auctionId=$auctionId, auctionItemIdStr='$auctionItemIdStr')"
        }
    }
}
