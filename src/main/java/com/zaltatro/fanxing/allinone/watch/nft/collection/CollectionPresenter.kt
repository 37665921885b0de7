/*
 * Drives a screen showing one user's digital collection: onCreate inflates the layout, reads the
 * user id and nick name from the launching intent, and either closes the activity or wires up the
 * list panel and market entry button. The list panel exists only on that success path, so the
 * resume, pause and destroy forwards do nothing while it is null. Clicks on the market entry open
 * the market activity and report a statistics event.
 */
package com.zaltatro.fanxing.allinone.watch.nft.collection

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zaltatro.fanxing.allinone.common.base.CustomTopBar
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionMatketActivity
import com.zaltatro.fanxing.allinone.watch.nft.DigitalCollectionPanel
import com.zaltatro.fanxing.allinone.watch.nft.page.NftPageHelper

class CollectionPresenter(
    private val activity: Activity,
    iViewForDcOne: PlayView
) {
    private var kugouId: Long = 0L
    private var nickName: String? = null
    private val view: PlayView
    private var listPresenter: DigitalCollectionPanel? = null
    private var topBar: CustomTopBar? = null

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null) return
            handleClick(v)
        }
    }

    init {
        this.view = iViewForDcOne
    }

    fun onCreate(savedInstanceState: Bundle?) {
        activity.setContentView(R.layout.fa_nft_collection_activity)
        view.getContentView()
        NftPageHelper.applyTransparentStatusBar(activity.window)
        // A missing extra yields 0, which the check below treats as an invalid id.
        kugouId = activity.intent.getLongExtra("EXTRA_KUGOU_ID", 0L)
        nickName = activity.intent.getStringExtra("EXTRA_NICK_NAME")
        // The title is set before validation, and a missing nick name appears as the text null.
        view.setTitle("${nickName}的收藏")
        if (kugouId <= 0L) {
            FxToast.show(activity, R.string.fa_nft_user_id_error, 0, 1)
            activity.finish()
        } else {
            bindViews()
        }
    }

    private fun bindViews() {
        val recyclerView =
            activity.findViewById<android.view.View>(R.id.fa_nft_list_rl)
        topBar = activity.findViewById(R.id.fa_nft_top_bar)
        listPresenter = DigitalCollectionPanel(activity, null)
        listPresenter?.initRecyclerView(recyclerView)
        // The owner is set after the recycler view is attached, before the panel is registered
        // with the view.
        listPresenter?.setOwner(kugouId, nickName)
        view.addDelegateModule(listPresenter)
        view.findViewAndBindClick<View>(
            R.id.fa_nft_market_entry,
            clickListener
        )
    }

    /**
     * Only the market entry id is acted on; clicks on any other view do nothing.
     */
    fun handleClick(view: android.view.View) {
        val id = view.id
        if (id == R.id.fa_nft_market_entry) {
            DigitalCollectionMatketActivity.start(activity)
            StatisticsReporter.onEvent(view.context, "fx_virtual_goods_User_room_Collection_click", "2")
        }
    }

    fun onResume() {
        listPresenter?.onResume()
    }

    fun onPause() {
        listPresenter?.onPause()
    }

    fun onDestroy() {
        listPresenter?.onDestroy()
    }
}
