/*
 * A screen for heap dumps. On open it shows the hprof storage path and, if there is one, the last
 * formatted analysis. One button dumps the heap on the calling thread. The other posts the
 * analysis to HeapDumpManager's dump-thread handler, and the listener then posts the result back
 * to the UI thread to update both text views.
 */
package com.zaltatro.common.memory.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.common.memory.HeapAnalysisFormatter
import com.zaltatro.common.memory.HeapDumpManager
import com.zaltatro.common.memory.HeapDumper
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper
import shark.HeapAnalysisSuccess

@PageInfoAnnotation(id = 548452836)
class LeakActivity : BaseUIActivity(), View.OnClickListener {

    /**
     * These lazy lookups must not be read before setContentView in onCreate, or findViewById finds
     * nothing.
     */
    private val mTvContent by lazy { findViewById<TextView>(R.id.content) }
    private val mTvPath by lazy { findViewById<TextView>(R.id.path) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleBar(true)
        setContentView(R.layout.activity_leak)
        findViewById<TextView>(R.id.dump).setOnClickListener(this)
        findViewById<TextView>(R.id.analysis).setOnClickListener(this)
        mTvPath.text = "Hprof文件存储路径 : ${HeapDumpManager.getHeapDumpPath()}"
        // With no earlier analysis, let is skipped and the content view is set to null text.
        mTvContent.text = HeapDumpManager.getLastAnalysis()?.let { HeapAnalysisFormatter.formatAnalysis(it) }
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.dump -> dumpHeap()
            R.id.analysis -> ensureContentInitialized()
        }
    }

    private fun dumpHeap() {
        mTvPath.text = "dumping"
        val hprof = HeapDumpManager.getHeapDumpFile(false)
        // A null file shows as "null" in the path text.
        mTvPath.text = "dump成功:Hprof文件存储路径 : ${hprof?.absolutePath}"
    }

    private fun ensureContentInitialized() {
        mTvContent.text = "分析中"
        // The dump file is fetched inside the posted block, so it is also resolved on the dump
        // thread.
        HeapDumpManager.getDumpThreadHandler().post {
            HeapDumpManager.analyzeHeapDump(object : HeapDumper.HeapAnalysisListener {
                override fun onHeapAnalysisSuccess(heapAnalysis: HeapAnalysisSuccess?) {
                    // The listener is called off the UI thread, so view updates are posted back.
                    ThreadHelper.runOnUiThread {
                        // A null result only updates the path view and leaves the content text
                        // unchanged.
                        if(heapAnalysis == null) {
                            mTvPath.text = "无内存泄漏或分析错误"
                        } else {
                            mTvPath.text = "Hprof文件存储路径 : ${HeapDumpManager.getHeapDumpPath()}"
                            mTvContent.text = HeapAnalysisFormatter.formatAnalysis(heapAnalysis)
                        }
                    }
                }
            }, HeapDumpManager.getHeapDumpFile(false))
        }
    }
}
