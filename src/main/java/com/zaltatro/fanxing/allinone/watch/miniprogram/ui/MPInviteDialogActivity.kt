/*
 * Shows InviteShareDialogFragment, built from the intent extras, on top of an empty full-screen
 * view in a transparent, animation-free activity. The fragment is added in a post on the root
 * view, after setContentView has attached it. Any recreation from saved state ends the activity
 * instead of rebuilding the fragment, both in onCreate and in onRestoreInstanceState. Activity
 * results are passed on to every attached fragment, and any MiniProgramEvent closes the activity.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.NotchUtils
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.InviteShareDialogFragment

@PageInfoAnnotation(id = 552730293)
class MPInviteDialogActivity : BaseActivity() {

    /**
     * Null until the posted runnable runs, and cleared again by dismissInviteFragment.
     */
    var inviteFragment: InviteShareDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar()

        val extras = intent.extras
        // Missing extras or a restored instance both lead straight to finish.
        if (extras != null && savedInstanceState == null) {
            overridePendingTransition(0, 0)

            /*
            * 先设置一个空布局, 再 post 添加 fragment.
            * */
            val rootView = View(this)
            rootView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContentView(rootView)
            // Posting defers fragment creation until the placeholder view is attached and laid
            // out.
            rootView.post {
                inviteFragment = InviteShareDialogFragment.newInstance(extras)
                inviteFragment!!.show(supportFragmentManager, "inviteTag")
            }

        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            NotchUtils.adaptNotch(this)
        }
    }

    /**
     * The fragment is dismissed before the base class tears the activity down.
     */
    override fun onDestroy() {
        dismissInviteFragment()
        super.onDestroy()
    }

    /**
     * Whatever state was restored, the activity closes instead of showing a stale invite.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves a true flag with the state. This class itself ignores it on restore and finishes
        // regardless.
        outState.putBoolean("KEY_IS_RECYCLE", true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null or empty fragment list returns early. Otherwise every non-null fragment receives
        // the result, including the invite dialog.
        if (supportFragmentManager.fragments == null || supportFragmentManager.fragments.isEmpty()) return

        supportFragmentManager.fragments.forEach { et: Fragment? ->
            if (et != null) {
                et.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * dismissAllowingStateLoss permits dismissal after state has been saved. Any exception is
     * swallowed, and the reference is cleared either way.
     */
    private fun dismissInviteFragment() {
        inviteFragment?.let {
            try {
                if (it.isAdded) {
                    it.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {

            }
        }
        inviteFragment = null
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Same status-bar setup as the other cover activities: transparent from Lollipop, translucent
     * on KitKat.
     */
    override fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Any non-null event finishes the activity, regardless of its contents.
     */
    fun onEventMainThread(event: MiniProgramEvent?) {
        event?.let {
            finish()
        }
    }
}
