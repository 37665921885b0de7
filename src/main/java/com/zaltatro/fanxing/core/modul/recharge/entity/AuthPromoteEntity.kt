/*
 * Holds the certification coupon response: whether the user is certified, whether the offer is
 * open, and the coupon rules.
 */
package com.zaltatro.fanxing.core.modul.recharge.entity

import com.zaltatro.fanxing.allinone.common.base.BaseResponse

class AuthPromoteEntity : BaseResponse {
    var certified: Boolean = false //是否已认证
    var opened: Boolean = false  //是否开启认证优惠票券功能
    var coupons: List<CouponRuleItem> =  //优惠券规则
            emptyList()

    class CouponRuleItem : BaseResponse {
        var conditionPrice = 0.0 //票券使用金额 分单位
        var discountPrice = 0.0 //抵扣金额 分单位
    }
}
