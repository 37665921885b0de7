/*
 * Hosts a browser dialog on a transparent, animation-free activity. It takes a page URL and
 * optional WebDialogParams from the intent, shows the dialog loading that URL, and finishes the
 * activity 300 ms after the dialog is dismissed. loadParams must run before showDialog because it
 * fills the fields that showDialog reads. While the dialog is open, each BrowserEvent delivered to
 * onEventMainThread switches the dialog window's soft-input mode between resize and pan.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.NotchUtils
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialog
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams
import com.zaltatro.fanxing.allinone.browser.BrowserDialog
import com.zaltatro.fanxing.allinone.watch.browser.event.BrowserEvent

@PageInfoAnnotation(id = 167304990)
/**
 * 小程序浮层dialog Activity
 */
class MPCoverWebDialogActivity : BaseActivity() {
    private var dialog: BrowserDialog? = null
    private var coverH5Url: String? = null
    private var dialogParams: WebDialogParams? = null
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar()

        // A recreated instance (non-null savedInstanceState) is not redrawn and finishes at once,
        // as it does when the URL is missing.
        if (loadParams() && savedInstanceState == null) {
            // Zero enter animations make the dialog appear over the caller without a visible
            // activity transition.
            overridePendingTransition(0, 0)
            setContentView(ResourceIds.LayoutIds.mp_dialog_activity)
            showDialog(coverH5Url, dialogParams)
        } else {
            finish()
        }
    }

    /**
     * Returns true only for a non-empty URL. dialogParams may be null and is passed through to
     * show unchanged.
     */
    private fun loadParams(): Boolean {
        if (intent == null) {
            return false
        }
        coverH5Url = intent.getStringExtra("mp_coverH5Url")
        dialogParams = intent.getParcelableExtra("mp_coverH5_dialogParams")
        return !coverH5Url.isNullOrEmpty()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    private fun showDialog(url: String?, dialogParams: WebDialogParams?) {
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        // The dialog is built once per activity. Its listener routes back presses to the
        // activity's interceptBackPressed and turns dismissal into a delayed finish.
        if (dialog == null) {
            val dialog = BrowserDialog.create(this, false, false)
            dialog.addListener(object : WebDialog.WebDialogListener() {
                override fun handleBackPressed(): Boolean {
                    return this@MPCoverWebDialogActivity.interceptBackPressed()
                }

                override fun onDismiss() {
                    super.onDismiss()
                    postFinish()
                }
            })
            this.dialog = dialog
        }

        dialog?.let {
            // Showing and loading happen only when the dialog is not already visible, so a repeat
            // call does not reload the page. show precedes loadUrl.
            if (!it.isShowing) {
                it.show(dialogParams)
                it.loadUrl(url)
            }
        }
    }

    /**
     * A dialog still showing when the activity dies is dismissed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * finish is posted to the main looper with a 300 ms delay instead of being called directly
     * from the dismiss callback.
     */
    private fun postFinish() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 300)
    }

    override fun onResume() {
        super.onResume()

        // Notch adaptation runs on every resume whenever the orientation is anything other than
        // portrait.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            NotchUtils.adaptNotch(this)
        }
    }

    /**
     * Disables the exit animation after finishing, matching the zero enter animation in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * From Lollipop on, content is laid out under a transparent status bar. On KitKat the bar is
     * made translucent, and older versions are left unchanged.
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
     * true selects ADJUST_RESIZE and false selects ADJUST_PAN, and both keep the keyboard
     * initially hidden. Nothing happens if the dialog or its window is null.
     */
    private fun adjustSoftInput(clear: Boolean) {
        dialog?.window?.let {
            if (clear) {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            } else {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
    }

    /**
     * Null events are ignored. Otherwise the event's adjustResize flag picks the soft-input mode.
     */
    fun onEventMainThread(event: BrowserEvent?) {
        event?.let {
            adjustSoftInput(event.adjustResize)
        }
    }
}
