/*
 * Shows a page with two card entries. Tapping one opens either the card history page or the flow
 * card page through KuCardStarPageJumpHelper, and reports a statistics event. A shared throttle
 * drops taps that come too quickly, and the page reports a show event when created.
 */
package com.zaltatro.fanxing.modul.me.ui

import android.os.Bundle
import android.view.View
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.modul.mobilelive.kucard.helper.KuCardStarPageJumpHelper

@PageInfoAnnotation(id = 786854376)
class StarCardListActivity : BaseUIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar translucency is set before the content view is inflated.
        setTranslucentStatusBar(true)
        setContentView(R.layout.fx_star_card_list_layout)
        bindCardClicks()
        StatisticsReporter.onEvent(this, "fx_liveroom_kuplus_anchorcenter_cardpage_show")
    }

    private fun bindCardClicks() {
        findViewById<View>(R.id.fx_ku_card_layout).setOnClickListener {
            // When the throttle refuses, the tap is dropped entirely: no navigation and no click
            // event.
            if (!ClickThrottle.tryAcquireEvery1000ms()) return@setOnClickListener
            KuCardStarPageJumpHelper.openCardHistoryPage(this)
            StatisticsReporter.onEvent(this, "fx_liveroom_kuplus_anchorcenter_cardpage_records_click")
        }
        findViewById<View>(R.id.fx_flow_card_layout).setOnClickListener {
            if (!ClickThrottle.tryAcquireEvery1000ms()) return@setOnClickListener
            // The flow card page is opened for the id held by the current UserSession.
            KuCardStarPageJumpHelper.openFlowCardPage(this, UserSession.getKugouId())
            StatisticsReporter.onEvent(this, "fx_liveroom_kuplus_anchorcenter_cardpage_pack_click")
        }
    }
}
