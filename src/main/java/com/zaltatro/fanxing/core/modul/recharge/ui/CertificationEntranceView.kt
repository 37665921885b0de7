/*
 * Drives the certification entrance on the recharge page. On init it fetches the coupon status,
 * then shows or hides the root view based on the response. It also shows the discount that matches
 * the host's current price. The coupon list is kept sorted by threshold, so showDiscount can pick
 * the highest threshold the price reaches. Throttled clicks on the icon open real-name
 * authentication for a result.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.RequestProtocol
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils
import com.zaltatro.fanxing.core.modul.recharge.entity.AuthPromoteEntity
import com.zaltatro.fanxing.core.modul.recharge.request.CertificationCouponRequest
import com.zaltatro.fanxing.res.R
import com.zaltatro.fanxing.livebase.LiveDelegateHolder

class CertificationEntranceView(activity: Activity?) : MessageFactory(activity), View.OnClickListener {
    private var discountText: TextView? = null
    private var entranceView: View? = null
    private var priceProvider: PriceProvider? = null
    /**
     * Null makes showDiscount return at once; an empty list matches no rule and shows the fallback
     * text.
     */
    private var coupons: List<AuthPromoteEntity.CouponRuleItem>? = //优惠券
            emptyList()

    fun setPriceProvider(priceProvider: PriceProvider?) {
        this.priceProvider = priceProvider
    }

    //拉取认证优惠数据
    override fun onInit() {
        super.onInit()
        loadEntity()
    }

    override fun onRelease() {
        super.onRelease()
    }

    override fun attachView(view: View) {
        super.attachView(view);
        discountText = view.findViewById(R.id.fx_certification_entrance_discount)
        entranceView = view.findViewById(R.id.fx_certification_recharge_icon)
        entranceView?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Returns early when ClickThrottle refuses, so repeated taps are ignored.
        if (!ClickThrottle.tryAcquireEvery500ms()) {
            return
        }
        when(v.id) {
            R.id.fx_certification_recharge_icon -> {
                //点击直接跳转到认证h5
                StatisticsReporter.onEvent(context, "fx_certification_recharge_page_entrance_click")
                openAuthentication()
            }
        }
    }

    private fun openAuthentication() {
        val realNameHelper = LiveDelegateHolder.getDelegate()
        realNameHelper.openAuthForResult(activity, false, 4, "", 0x7b)
    }


    /**
     * Picks the coupon rule for the given price and writes its discount text. It does nothing
     * while coupons is null or the entrance is hidden.
     */
    fun showDiscount(price: Double) {
        if (coupons == null) {
            return
        }
        if (!isEntranceVisible()) {
            return
        }
        var item: AuthPromoteEntity.CouponRuleItem? = null
        // coupons is sorted ascending by conditionPrice, so the last rule the price reaches wins.
        // For example, with thresholds of 5000 and 10000 cents and a price of 80, 80 >= 50 holds
        // and 80 >= 100 fails, so the 5000 rule is picked.
        for (couponRuleItem in coupons!!) {
            if (price >= couponRuleItem.conditionPrice / 100) {
                item = couponRuleItem
            }
        }
        if (item != null) {
            // discountPrice is divided by 100 in the same way before it is formatted into the
            // string resource.
            var priceStr = NumberFormatUtils.formatNumber(item.discountPrice / 100)
            discountText?.text =
                    getResources().getString(R.string.fx_recharge_certification_discount, priceStr.toString())
        } else {
            // When no rule is reached, including on an empty list, the fallback string is shown.
            discountText?.text =
                    getResources().getString(R.string.fx_recharge_certification_discount_getting)
        }
    }

    //根据数据判断是否需要单独显示
    private fun updateEntrance(response: AuthPromoteEntity?) {
        if (response == null) {
            rootView.visibility = View.GONE
            return
        }
        //确认什么条件下展示入口
        val showEnter = response.opened && !response.certified && response.coupons.isNotEmpty()
        rootView.visibility = if (showEnter) View.VISIBLE else View.GONE
        // Stored sorted ascending by conditionPrice, which the loop in showDiscount relies on.
        coupons = response.coupons.sortedWith(CouponPriceComparator<AuthPromoteEntity.CouponRuleItem>())
        // Runs after the visibility update, since showDiscount exits unless the root view is
        // visible. It is skipped when no PriceProvider is set.
        priceProvider?.let { showDiscount(it.getPrice()) }
        if (showEnter) {
            StatisticsReporter.onEvent(context, "fx_certification_recharge_page_entrance_show")
        }
    }


    private fun isEntranceVisible(): Boolean {
        return rootView?.visibility == View.VISIBLE
    }

    private fun loadEntity() {
        val request = CertificationCouponRequest(context)
        // The failure and network-error callbacks do nothing, so the root view keeps the
        // visibility it got from the layout.
        request.requestCertification(object : RequestProtocol.JsonCallback<AuthPromoteEntity?>() {
            override fun onFail(iStatusCode: Int, strErrMsg: String?) {
            }

            override fun onNetworkError() {
            }

            override fun onSuccess(response: AuthPromoteEntity?) {
                // Skips all view changes when isHostInvalid reports true.
                if (isHostInvalid()) {
                    return
                }
                updateEntrance(response);
            }
        })
    }

    /**
     * Lets the host supply the current price, which is compared against thresholds after they are
     * divided by 100.
     */
    interface PriceProvider {
        fun getPrice(): Double
    }

    /**
     * Orders CouponRuleItem values ascending by conditionPrice; the generic T is cast to that
     * type.
     */
    class CouponPriceComparator<T> : Comparator<T> {
        override fun compare(a: T, b: T): Int = compareValues(
                (a as AuthPromoteEntity.CouponRuleItem).conditionPrice,
                (b as AuthPromoteEntity.CouponRuleItem).conditionPrice
        )
    }

    companion object
}
