/*
 * Shows RadioTabFragment full screen in a shared container layout, under a title bar. It passes
 * the fragment an enabled pull flag and the id taken from the launching intent.
 */
package com.zaltatro.fanxing.modul.information.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity

@PageInfoAnnotation(id = 770143937)
class RadioListActivity : BaseUIActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the fragment transaction below targets a container
        // inside it.
        setContentView(R.layout.fx_container_activity)
        initTitle()
        showRadioFragment()
    }

    private fun initTitle() {
        this.enableTitleBar(true)
        this.setTitle("电台")
    }

    private fun showRadioFragment() {
        val bundle = Bundle()
        bundle.putBoolean("KEY_RADIO_PULL_ENABLE", true)
        val intent = intent
        if (intent != null) {
            // A missing extra becomes 0. When the intent is null the key is left out of the bundle
            // entirely.
            bundle.putLong("KEY_RADIO_KUGOU_ID", intent.getLongExtra("KEY_RADIO_KUGOU_ID", 0))
        }
        val radioFragment = RadioTabFragment::class.java.name
        val fragment = Fragment.instantiate(this.getActivity(), radioFragment, bundle) as RadioTabFragment
        // onCreate runs again when the activity is recreated. Using replace means the fragment
        // restored by the manager is swapped out, so only one fragment sits in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fa_id_fragment_container, fragment).commit()
    }

    companion object {

    }
}
