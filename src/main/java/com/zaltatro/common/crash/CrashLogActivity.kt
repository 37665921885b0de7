/*
 * Shows a saved crash log and lets the user copy it to external storage. onCreate sets the layout,
 * then loadCrashLog reads the log file on a background task and posts the text back to the main
 * thread for the title and content views. The shared content field links the two halves. The
 * button handler writes a file only after the background read has filled that field, and it asks
 * for storage permission before writing.
 */
package com.zaltatro.common.crash

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.adapter.permission.PermissionAdapter.RationaleRequestCallback
import com.zaltatro.fanxing.allinone.base.famultitask.dispatch.TaskDispatcher
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.helper.NetworkHelper
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.file.FileUtils
import com.zaltatro.fanxing.core.common.test.FxMockInterfaceProxy

@PageInfoAnnotation(id = 976631695)
class CrashLogActivity : BaseActivity() {

    private var content: String? = null
    /**
     * The view lookups are lazy, so findViewById runs on first use; that first use must come after
     * setContentView in onCreate.
     */
    private val tvContentLazy = lazy{  findViewById<TextView>(R.id.tv_content) }
    private val tvTitleLazy = lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvPathLazy =  lazy {  findViewById<TextView>(R.id.tv_dir) }
    /**
     * Export target resolved once: the external storage root plus /fanxing/crash.txt.
     */
    private val fileNameLazy = lazy {  Environment.getExternalStorageDirectory().absolutePath + "/fanxing/crash.txt" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crash_log)
        // Must follow setContentView, because it touches the lazy views and the button at once.
        loadCrashLog()
    }

    val fileName: String
        get() = fileNameLazy.value

    private fun loadCrashLog() {
        tvTitle.setText("读取中...")
        TaskDispatcher.runInBackground(Runnable {
            // The log is read from the path FxMockInterfaceProxy supplies, not from fileName,
            // which is only where the copy is written.
            val fileName3 = FxMockInterfaceProxy.getFileName3()
            content = FileUtils.readFileContent(fileName3)
            // View updates go back to the main thread, and the title reports whether the read came
            // back empty.
            ThreadHelper.runOnMainThread(Runnable {
                tvTitle.setText("读取完毕," + if (TextUtils.isEmpty(content)) "没有记录" else "有记录")
                tvContent.setText("崩溃日志:\n$content")
            })
        })
        findViewById<Button>(R.id.btn_generate).setOnClickListener {
            // A click before the background read finishes, or after an empty read, sees null or
            // empty content and only shows a toast.
            if (TextUtils.isEmpty(content)) {
                FxToast.show(this@CrashLogActivity, "没有日志")
                return@setOnClickListener
            }
            NetworkHelper.requestPermission(this@CrashLogActivity, object : RationaleRequestCallback() {
                override fun onGranted() {
                    super.onGranted()
                    // Runs only once permission is granted: the file is created, the log bytes are
                    // written, and then the path row is made visible with the location.
                    FileUtils.createFile(fileName, 1)
                    FileUtils.writeFile(fileName, content?.toByteArray())
                    tvPath.setVisibility(View.VISIBLE)
                    tvPath.setText("生成崩溃文件于存储卡目录:$fileName")
                }

                override fun onDenied() {
                    super.onDenied()
                    FxToast.show(this@CrashLogActivity, "不授权无法写入")
                }
            })
        }
    }

    private val tvContent: TextView
        get() = tvContentLazy.value
    private val tvTitle: TextView
        get() = tvTitleLazy.value
    private val tvPath: TextView
        get() = tvPathLazy.value
}
