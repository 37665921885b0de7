/*
 * Opens the market screen from the title-bar button and reports the click with source "1", where
 * the in-page entry reports "2".
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.view.View
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity

internal object RefreshClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DigitalCollectionMatketActivity.start(v!!.context);
        StatisticsReporter.onEvent(v?.context, "fx_virtual_goods_User_myCollection_click", "1");
    }
}
