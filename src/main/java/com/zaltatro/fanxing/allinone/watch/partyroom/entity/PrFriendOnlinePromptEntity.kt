/*
 * An empty BaseResponse with no fields, so an instance carries no data beyond its type.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class PrFriendOnlinePromptEntity() : BaseResponse {
}
