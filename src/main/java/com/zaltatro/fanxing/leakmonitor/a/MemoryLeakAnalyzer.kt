/*
 * Runs a Shark heap analysis on an hprof file and logs each progress step through Logger. It uses
 * Android's default reference matchers, object inspectors and leaking-object filters, with
 * retained-size computation switched off. The outcome goes to the optional listener through
 * onHeapAnalysisSuccess: the analysis itself on success, null otherwise. The raw HeapAnalysis is
 * always returned.
 */
package com.zaltatro.fanxing.leakmonitor.a

import com.zaltatro.common.memory.HeapDumper
import com.zaltatro.fanxing.leakmonitor.b.Logger
import java.io.File
import shark.AndroidObjectInspectors
import shark.AndroidReferenceMatchers
import shark.FilteringLeakingObjectFinder
import shark.HeapAnalysis
import shark.HeapAnalysisSuccess
import shark.HeapAnalyzer
import shark.OnAnalysisProgressListener

/**
 * 内存泄漏分析器，用于分析内存泄漏
 */
class MemoryLeakAnalyzer {

    /**
     * 分析内存泄漏，传入 hprof 文件以及解析监听器
     */
    fun analyze(file: File, listener: HeapDumper.HeapAnalysisListener?): HeapAnalysis {
        val progressListener = object : OnAnalysisProgressListener {
            override fun onAnalysisProgress(step: OnAnalysisProgressListener.Step) {
                Logger.debug(
                    "MemoryMonitor",
                    "Analysis in progress, working on: " + step.name
                )
            }
        }
        val heapAnalyzer = HeapAnalyzer(progressListener)

        val excludedRefs = AndroidReferenceMatchers.appDefaults

        val inspectedObjects = AndroidObjectInspectors.appDefaults
        // This call parses the whole dump synchronously and blocks until it finishes. The boolean
        // false is computeRetainedHeapSize.
        val heapAnalysis = heapAnalyzer.analyze(
            file,
            FilteringLeakingObjectFinder(AndroidObjectInspectors.appLeakingObjectFilters),
            excludedRefs,
            false,
            inspectedObjects
        )
        Logger.debug("MemoryMonitor", "start analysis ......")
        if (heapAnalysis is HeapAnalysisSuccess) {
            Logger.debug(
                "MemoryMonitor", "======================="
            )
            listener?.onHeapAnalysisSuccess(heapAnalysis)

        } else {
            Logger.debug("MemoryMonitor", "analysis not success")
            // A failure uses the same success callback with null, so listeners must handle a null
            // analysis.
            listener?.onHeapAnalysisSuccess(null)
        }
        return heapAnalysis
    }


}
