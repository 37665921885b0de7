/*
 * Builds and sends HTTP requests to a virtual shop service, covering a star's activity status, a
 * product's details, order creation and gift info, and delivers the parsed response to the
 * callback passed in. Every method starts a fresh request with HttpClientFactory.newBuilder(),
 * adds the platform and version params that all requests carry, adds its own params, then executes
 * and returns the request handle. The nested data classes are the response shapes those callbacks
 * receive, plus a push message shape built on MobileSocketEntity. No state is kept between calls,
 * so the methods can be called in any order.
 */
package com.zaltatro.fanxing.allinone.watch.nft

import com.zaltatro.fanxing.allinone.base.net.service.NetRequestHandle
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

/**
 * A stateless singleton, so every call builds and sends its own request.
 */
object NewYearCollectionManager {
    /**
     * Sends a GET with pid and token always present, and token becomes an empty string when the
     * session has none. roomId decides the type param: -1 sends no type, while 0 sends type=0.
     */
    fun fetchActivityInfo(starKugouId: Long, callback: NetworkCallbacks.NetworkCallback<StatusRespEntity>, roomId: Int): NetRequestHandle<*> {
        return HttpClientFactory.newBuilder()
            .url("https://fx.service.zaltatro.com/fxservice/virtual/shop/user/product/activity/info")
            .configKey(FxConfigKey("api.fx.virtual_shop.user_product_activity_info", ""))
            .param("platform", (AppConfig.getLegacyTimeout()).toString())
            .param("version", (FanxingAppFacade.getVersionCode()).toString())
            .param("appid", (AppConstants2.APP_ID).toString())
            .param("pid", UserSession.getPid())
            .param("token", UserSession.getToken() ?: "")
            .param("starKugouId", starKugouId)
            .apply {
                // 非负时才传 type
                if (roomId >= 0) {
                    param("type", roomId)
                }
            }
            .get()
            .execute(callback)
    }

    /**
     * Sends a GET that always carries the device id, product id and star id, so the details can be
     * fetched without a session.
     */
    fun fetchProductDetail(starKugouId: Long, productId: Long, callback: NetworkCallbacks.NetworkCallback<DetailRespEntity>?): NetRequestHandle<*> {
        return HttpClientFactory.newBuilder()
            .url("https://fx.service.zaltatro.com/fxservice/virtual/shop/user/product/details")
            .configKey(FxConfigKey("api.fx.virtual_shop.user_product_details", ""))
            .param("platform", (AppConfig.getLegacyTimeout()).toString())
            .param("version", (FanxingAppFacade.getVersionCode()).toString())
            .param("device", FanxingAppFacade.getFxDeviceId())
            .param("starKugouId", starKugouId)
            .param("productId", productId)
            .param("appid", (AppConstants2.APP_ID).toString())
            .apply {
                // A logged-out request carries neither pid nor token, and a logged-in one carries
                // both.
                if(UserSession.isLoggedIn()) {
                    param("pid", UserSession.getPid())
                    .param("token", UserSession.getToken() ?: "")
                }
            }
            .get()
            .execute(callback)
    }

    /**
     * Sends a POST, unlike the GET requests in the other methods, and it carries no pid or token
     * params. The defaults give buyType 2, buyCount 1, an empty syncUrl, payType 0 and
     * rechargeType 0. totalPayAmount is sent exactly as passed, so a caller buying 3 at 100 each
     * must pass 300 itself.
     */
    fun createOrder(starKugouId: Long, receiverKugouId: Long, productId: Long, singleAmount: Long, totalPayAmount: Long, callback: NetworkCallbacks.NetworkCallback<OrderRespEntity>?, buyType: Int = 2, buyCount: Int = 1, syncUrl: String? = "", payType: Int =  0, rechargeType: Int = 0): NetRequestHandle<*> {
        return HttpClientFactory.newBuilder()
            .url("https://fx.service.zaltatro.com/fxservice/virtual/shop/user/product/order")
            .configKey(FxConfigKey("api.fx.virtual_shop.user_product_order", ""))
            .param("platform", (AppConfig.getLegacyTimeout()).toString())
            .param("version", (FanxingAppFacade.getVersionCode()).toString())
            .param("device", FanxingAppFacade.getFxDeviceId())
            .param("starKugouId", starKugouId)
            .param("receiverKugouId", receiverKugouId)
            .param("productId", productId)
            .param("buyType", buyType)
            .param("buyCount", buyCount)//购买份数
            .param("singleAmount", singleAmount)//单个金额
            .param("totalPayAmount", totalPayAmount)//总金额
            .param("syncUrl", syncUrl)
            .param("payType", payType)
            .param("rechargeType", rechargeType)
            .post()
            .execute(callback)
    }

    /**
     * Sends a GET with only platform, version and an optional type. The default roomId of -1
     * leaves out type, and any roomId of 0 or more is sent as type.
     */
    fun fetchGiftInfo(callback: NetworkCallbacks.NetworkCallback<GiftInfoRespEntity>?, roomId: Int = -1): NetRequestHandle<*> {
        return HttpClientFactory.newBuilder()
            .url("https://fx.service.zaltatro.com/fxservice/virtual/shop/common/giftInfo")
            .configKey(FxConfigKey("api.fx.virtual_shop.common_gift_info", ""))
            .param("platform", (AppConfig.getLegacyTimeout()).toString())
            .param("version", (FanxingAppFacade.getVersionCode()).toString())
            .apply {
                // 非负时才传 type
                if (roomId >= 0) {
                    param("type", roomId)
                }
            }
            .get()
            .execute(callback)
    }

    /**
     * Holds the activity info response, and both ids come back as strings.
     */
    data class StatusRespEntity(
        val productId: String?,
        val starKugouId: String?,
    ) : BaseResponse

    /**
     * Holds the product detail response. Only descUrlList is non-nullable. Because it is an Array,
     * the generated equals compares it by reference, so two instances with the same URLs in
     * different arrays are not equal.
     */
    data class DetailRespEntity(
        val productId: String?,// 产品id
        val iconUrl: String?,// 商品封面图
        val productName: String?, // 商品名称
        val type: Long?,// 商品类型
        val description: String?,// 描述
        val fansPrice: Long?,// 粉丝价格
        val passersPrice: Long?,// 路人价格
        val descUrlList: Array<String>, // 商品描述
        val publishStatus: Int?,// 发售状态
        val publishCount: Int?,// 最大发售数量
        val saleCount: Int?,// 已发售数量
        val stockCount: Int?,// 库存
        val starKugouId: Long?,// 星光酷狗ID
        val starNickName: String?,// 星光昵称
        val starLogo: String?,// 星光logo
        val roomId: Int?,// 星光直播房间id
        val presellInfo: PresellInfo?,// 预售信息
        val contentType: Int?,// 内容类型
        val contentUrl: String?, // 内容url
        val hash: String?, // 资源hash
        val nftId: String?,// 资源nftId
        val starLive: Boolean?,// 星光是否在播
        val categoryId: Int?,// 类目id
        val hasPossess: Boolean?// 用户是否已拥有该商品
    ) : BaseResponse

    /**
     * Holds the presale window and count, nested inside the product detail response.
     */
    data class PresellInfo(
        val presellStartTime: Long?,// 预售开始时间(时间戳)
        val presellEndTime: Long?,// 预售结束时间(时间戳)
        val presellCount: Int?,// 预售数量
    ) : BaseResponse

    /**
     * Holds the order response, which gives the order id, its status and the URL to open for
     * payment.
     */
    data class OrderRespEntity(
        val orderId: String?,//订单id
        val orderTime: String?,// 订单创建时间
        val status: String?,// 订单状态
        val payUrl: String?,// 支付跳转地址
    ) : BaseResponse

    /**
     * Holds the gift info response. The randomBlessing array is compared by reference in equals,
     * and blessingMap is keyed by the blessing id as a string.
     */
    data class GiftInfoRespEntity(
        val giftId: Long?,// 礼物ID
        val giftName: String?,// 礼物名称
        val giftLogo: String?,// 礼物logo
        val giftPrice: Long?,// 礼物价格
        val randomBlessing: Array<BlessingEntity>?,// 随机祝福数组
        val blessingMap: Map<String, BlessingEntity>?,// 祝福语id和消息体的对应关系
    ) : BaseResponse

    /**
     * Holds a single blessing entry, used both in the random list and as the values of the id map.
     */
    data class BlessingEntity(
        val id: Int?,
        val msg: String?,
    ) : BaseResponse

    /**
     * Holds a socket push message that wraps its payload in content, which may be null.
     */
    data class SendGiftSucPushMsg(
        val content: SendGiftSucPushContent?,
    ) : MobileSocketEntity()

    /**
     * Holds the payload of a gift-success push, which carries the message text, the button text
     * and the room, star and user ids.
     */
    data class SendGiftSucPushContent(
        val msg: String?,// 推送的消息体
        val buttonMsg: String?,// 按钮文案
        val roomId: Long?, // 房间id
        val starKugouId: Long?, // 主播酷狗id
        val userKugouId: Long?, // 用户酷狗id
    ) : BaseResponse

}
