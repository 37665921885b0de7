/*
 * Shows an app update dialog built from an AppUpdate passed in the intent, lets the user download
 * and install the package, and follows the download through the system DownloadManager. onCreate
 * reads the intent first and may finish early; views are set up only if it does not.
 * UpgradeStateDispatcher fans each integer state out to the progress view and to either the forced
 * view or the tip view, and button clicks run actions that move that state on. A DownloadObserver
 * kept in a companion field watches the download provider and posts DownloadCompleteEvent when the
 * stored download id matches its own. The observer is unregistered before each new observation and
 * on destroy.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.adapter.location.callback.NetworkCheckCallback
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ForceUpdateEvent
import com.zaltatro.fanxing.common.update.AppUpdate
import com.zaltatro.fanxing.common.update.DownloadCompleteEvent
import com.zaltatro.fanxing.common.update.UpdateUtil
import com.zaltatro.fanxing.common.update.UpgradeStateDispatcher
import com.zaltatro.fanxing.common.widget.FxForceUpgradeView
import com.zaltatro.fanxing.common.widget.FxTipUpgradeView
import com.zaltatro.fanxing.common.widget.FxUpgradeProgress
import com.zaltatro.fanxing.common.widget.IUpgradeState
import com.zaltatro.fanxing.core.common.preference.PreferenceHelper
import com.zaltatro.fanxing.core.modul.songsheet.SongSheetController

import java.io.File

@PageInfoAnnotation(id = 816760633)
class UpdateActivity : BaseActivity() {
    /**
     * Created at the very start of initFromIntent, before any early finish, so onDestroy can
     * always call removeAllListeners on it.
     */
    private lateinit var manager: UpgradeStateDispatcher
    private var updateInfo: AppUpdate? = null
    /**
     * Read from the "ignore" extra; when set, the left tip button remembers the declined version,
     * and that version is skipped on later launches.
     */
    private var ignoreUpdate = false
    /**
     * Preference key holding the last version the user declined.
     */
    private var versionKey = "KEY_UPDATE_VERSION"
    /**
     * Assigned only once updateInfo is known to be non-null, and read only by the button handlers
     * that exist after setupViews.
     */
    private lateinit var newVersion: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fx_app_update_dialog_layout)
        initFromIntent()
        // initFromIntent finishes when there is no intent, no update info, or a skipped version,
        // and setupViews would then run with missing data.
        if (isFinishing) {
            return
        }
        setupViews()
    }

    private fun initFromIntent() {
        manager = UpgradeStateDispatcher()
        if (intent == null) {
            finish()
            return
        }
        val intent = intent
        updateInfo = intent.getParcelableExtra<AppUpdate>("updateInfo")
        ignoreUpdate = intent.getBooleanExtra("ignore", false)
        val updateInfo = updateInfo
        if (updateInfo == null) {
            finish()
            return
        }
        newVersion = updateInfo.newVersion.toString()
        // Only non-forced updates can be skipped. For example, a stored version equal to
        // newVersion with forceUpdate 0 sets SongSheetController mode 1 and closes without showing
        // anything.
        if (ignoreUpdate && this.updateInfo?.forceUpdate != 1) {
            val ignoreVersion = PreferenceHelper.getString(this, versionKey)
            if (!TextUtils.isEmpty(ignoreVersion) && ignoreVersion == newVersion) {
                SongSheetController.getInstance().setMode(1)
                finish()
                return
            }
        }
        // A forced update is announced on EventBus2 before any view is shown.
        if (isForceUpdate) {
            EventBus2.getDefault().post(ForceUpdateEvent())
        }
    }

    private fun setupViews() {
        val closeView: ImageView =
            findViewById(R.id.update_new_version_close)
        closeView.setOnClickListener { v: View? -> finish() }
        val updateMessageTxt =
            findView<TextView>(R.id.update_message_txt)
        updateMessageTxt.text = updateInfo?.description
        val fxUpgradeProgress: FxUpgradeProgress =
            findViewById(R.id.fa_upgrade_progress_container)
        val forceView: FxForceUpgradeView = findViewById(R.id.update_fore_view)
        val tipsView: FxTipUpgradeView = findViewById(R.id.update_tip_view)
        val commonState: IUpgradeState
        // A forced update shows the forced view and hides the close button so the dialog cannot be
        // dismissed from it; otherwise the tip view and close button are shown.
        if (updateInfo != null && updateInfo!!.forceUpdate == 1) {
            forceView.visibility = View.VISIBLE
            tipsView.visibility = View.GONE
            closeView.visibility = View.GONE
            commonState = forceView
        } else {
            forceView.visibility = View.GONE
            tipsView.visibility = View.VISIBLE
            closeView.visibility = View.VISIBLE
            commonState = tipsView
        }
        if (isForceUpdate) {
            tipsView.visibility = View.GONE
        }
        manager.addListener(fxUpgradeProgress)
        manager.addListener(commonState)
        // The initial state comes from the file's current download state. State 2 matches the
        // state set after a download is started here, so observation is resumed for it.
        var downloadState =
            UpdateUtil.queryDownloadState(this, updateInfo?.setupFile)
        if (downloadState == 2) {
            try {
                // The receiver is registered only when no observer exists yet in this process. The
                // path is built exactly as in startDownload, so both refer to the same file.
                if (downloadObserver == null) {
                    val fileName =
                        updateInfo?.setupFile
                    val name =
                        AppConfig.getProductName() + "_" + (fileName?.hashCode() ?: 0) + ".apk"
                    val downloadDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val absPath = File(downloadDir, name).absolutePath
                    val completeReceiver = UpdateUtil.CompleteReceiver(absPath)
                    // Registered on the application context, so it is tied to the application
                    // rather than to this activity.
                    applicationContext.registerReceiver(
                        completeReceiver,
                        IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                    )
                }
                startDownload(this, updateInfo?.setupFile)
            } catch (e: Exception) {
                // 恢复下载监听失败时按未下载状态处理
                downloadState = 1
            }
        }
        manager.notifyState(downloadState)
        // Only the visible state view gets the listener, which receives the current state and the
        // clicked button.
        commonState.setButtonListener(object : IUpgradeState.ButtonListener {
            override fun onButtonClick(state: Int, btn: View) {
                // All actions sit in one Runnable so they can run directly or after a network
                // check.
                val btnAction = Runnable {
                    // Button one: state 2 cancels and returns to 1; state 3 installs the local apk
                    // and falls back to 1 if that fails. State 4 calls installOrOpenUrl, starts
                    // observing when it returns true, and moves to 2 either way.
                    if (btn.id == R.id.fa_upgrade_button_one) {
                        if (state == 2) {
                            UpdateUtil.cancelDownload(this@UpdateActivity, updateInfo?.setupFile)
                            manager.notifyState(1)
                        } else if (state == 3) {
                            val b = UpdateUtil.installLocalApk(this@UpdateActivity, updateInfo?.setupFile)
                            if (!b) {
                                manager.notifyState(1)
                            }
                        } else if (state == 4) {
                            val success = UpdateUtil.installOrOpenUrl(this@UpdateActivity, updateInfo?.setupFile)
                            if (success) {
                                startDownload(this@UpdateActivity, updateInfo?.setupFile)
                            }
                            manager.notifyState(2)
                        }
                    }
                    if (state == 1 && btn.id == R.id.fa_upgrade_force_download) {
                        val success = UpdateUtil.installOrOpenUrl(this@UpdateActivity, updateInfo?.setupFile)
                        if (success) {
                            startDownload(this@UpdateActivity, updateInfo?.setupFile)
                        }
                        manager.notifyState(2)
                    }
                    // Left tip button: during a download it cancels and returns to 1. In state 1
                    // it closes and, with ignoreUpdate set, stores newVersion so that version is
                    // skipped next time.
                    if (btn.id == R.id.fa_upgrade_tip_button_left) {
                        if (state == 2) {
                            UpdateUtil.cancelDownload(this@UpdateActivity, updateInfo?.setupFile)
                            manager.notifyState(1)
                        } else if (state == 1) {
                            finish()
                            if (ignoreUpdate) {
                                PreferenceHelper.putString(this@UpdateActivity, versionKey, newVersion)
                            }
                        }
                    }
                    // Right tip button: during a download it only closes the dialog without
                    // cancelling; in state 1 it begins the download flow and moves to 2.
                    if (btn.id == R.id.fa_upgrade_tip_button_right) {
                        if (state == 2) {
                            finish()
                        } else if (state == 1) {
                            val success = UpdateUtil.installOrOpenUrl(this@UpdateActivity, updateInfo?.setupFile)
                            if (success) {
                                startDownload(this@UpdateActivity, updateInfo?.setupFile)
                            }
                            manager.notifyState(2)
                        }
                    }
                }
                // For buttons that isUpgradeButtonEnabled accepts, the action runs only from the
                // checkNetwork success callback; any other button runs it immediately.
                if (UpdateUtil.isUpgradeButtonEnabled(state, btn)) {
                    NetworkHelper.checkNetwork(this@UpdateActivity, object :
                        NetworkCheckCallback() {
                        override fun onSuccess() {
                            btnAction.run()
                        }
                    })
                } else {
                    btnAction.run()
                }
            }
        })

        val metrics = resources.displayMetrics
        // Uses the shorter screen side so the width is the same in landscape; for example,
        // 1080x2340 gives 1080 * 0.85 = 918 px.
        val screenWidth = minOf(metrics.widthPixels, metrics.heightPixels)
        val dialogWidth = (screenWidth * 0.85f).toInt()
        val updateTopImg = findViewById<ImageView?>(R.id.update_top_view)
        if (updateTopImg != null) {
            // The background is preferred, and the image source is used only when there is none.
            var drawable = updateTopImg.background
            if (drawable == null) {
                drawable = updateTopImg.drawable
            }
            if (drawable != null) {
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight
                // Scales the header height to the dialog width while keeping the drawable's
                // aspect; for example, a 600x300 drawable at width 918 gets height 459.
                val ratio = intrinsicHeight * 1f / intrinsicWidth
                updateTopImg.layoutParams.height = (dialogWidth * ratio).toInt()
            }
        }

        // Fixes the window width to the computed dialog width and lets the height wrap the
        // content.
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * True only when update info exists and its forceUpdate is 1.
     */
    private val isForceUpdate: Boolean
        get() = this.updateInfo != null && this.updateInfo!!.forceUpdate == 1

    /**
     * Sets up observation for the download rather than enqueueing anything. It drops any previous
     * observer, rebuilds the same file path as setupViews, and reads the download id stored under
     * that path. It then watches that download's URI, or the general downloads URI when none is
     * returned.
     */
    private fun startDownload(context: Context, url: String?) {
        unregisterObserver(context)
        val name = AppConfig.getProductName() + "_" + (url?.hashCode() ?: 0) + ".apk"
        val downloadDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val absPath = File(downloadDir, name).absolutePath
        val value = PreferenceHelper.getString(context, absPath)
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A stored value that is not a number makes toLong throw; setupViews catches this and
        // falls back to state 1.
        val downloadId = value.toLong()
        var uri = downloadManager.getUriForDownloadedFile(downloadId)
        if (uri == null) {
            //设备兼容  获取不到uri情况下
            uri = Uri.parse("content://downloads/my_downloads")
        }
        // Stored in the companion field, so there is one observer per process, and setupViews
        // checks it before registering a receiver.
        downloadObserver = DownloadObserver(absPath, downloadId)
        downloadObserver?.registerObserver(context, uri) //监听下载管理器
    }

    /**
     * Errors while unregistering are printed and otherwise ignored.
     */
    private fun unregisterObserver(context: Context?) {
        if (context != null) {
            try {
                downloadObserver?.unregisterObserver(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun handleKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed for forced updates, so the dialog cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.isForceUpdate) {
            return true
        }
        return super.handleKeyDown(keyCode, event)
    }

    public override fun onDestroy() {
        super.onDestroy()
        SongSheetController.getInstance().release()
        unregisterObserver(this)
        manager.removeAllListeners()
    }

    /**
     * With no Handler, onChange is not posted to the main thread.
     */
    class DownloadObserver(private val savePath: String, private val downloadId: Long) :
        ContentObserver(null) {
        fun registerObserver(context: Context, uri: Uri?) {
            // Also notified for changes to descendants of the URI.
            context.contentResolver.registerContentObserver(uri!!, true, this)
        }

        fun unregisterObserver(context: Context) {
            context.contentResolver.unregisterContentObserver(this)
        }

        /**
         * Runs on every change under the URI and compares the id stored under savePath with its
         * own. A read or parse failure becomes -1, so no event is posted. A matching id posts the
         * event on each change, so one download may post it more than once.
         */
        override fun onChange(selfChange: Boolean) {
            var completeDownloadId: Long
            try {
                completeDownloadId =
                    PreferenceHelper.getString(FanxingAppFacade.getApplication(), savePath).toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                completeDownloadId = -1
            }

            if (completeDownloadId == downloadId) {
                EventBus2.getDefault().post(DownloadCompleteEvent(downloadId))
            }
        }
    }

    companion object {
        /**
         * Shared by all instances of this activity, so a new dialog sees an observer left by an
         * earlier one.
         */
        private var downloadObserver: DownloadObserver? = null
    }
}
