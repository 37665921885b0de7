/*
 * Hosts the message-center screen: onCreate sets the layout, places a MessageCenterFragment in the
 * fx_layout_mine_message container and then hides the top bar. An existing fragment with the tag
 * is looked up before a new one is created, and a true boolean argument under that tag key is set
 * before the replace is committed.
 */
package com.zaltatro.fanxing.modul.msgcenter

import android.os.Bundle
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.modul.msgcenter.ui.MessageCenterFragment

@PageInfoAnnotation(id = 322771556)
class MineMessageActivity : BaseUIActivity() {

    private var messageFragment: MessageCenterFragment? = null

    companion object {
        private const val MINE_MESSAGE_CENTER_FRAGMENT_TAG = "MINE_MESSAGE_CENTER_FRAGMENT_TAG"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_message)

        showMessageFragment()
        hideTopBar()
    }

    private fun showMessageFragment() {
        // A commit after the state is saved throws IllegalStateException, so the fragment is not
        // shown at all in that case.
        if (supportFragmentManager.isStateSaved) return
        var fragment = getFragmentByTag(MINE_MESSAGE_CENTER_FRAGMENT_TAG)
        if (fragment == null) {
            fragment = MessageCenterFragment()
        }
        val bundle = Bundle()
        bundle.putBoolean(MINE_MESSAGE_CENTER_FRAGMENT_TAG, true)
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
                .replace(R.id.fx_layout_mine_message, fragment, MINE_MESSAGE_CENTER_FRAGMENT_TAG)
                .commit()

        if (fragment is MessageCenterFragment) {
            messageFragment = fragment
        }
    }
}
