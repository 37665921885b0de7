/*
 * Logs the name of each heap analysis step reported through the shark progress listener under the
 * MemoryMonitor tag.
 */
package com.zaltatro.common.memory

import com.zaltatro.fanxing.allinone.common.base.Logger
import shark.OnAnalysisProgressListener

class AnalysisProgressLogger : OnAnalysisProgressListener {
    override fun onAnalysisProgress(step: OnAnalysisProgressListener.Step) {
        Logger.debug("MemoryMonitor", "Analysis in progress, working on: " + step.name)
    }
}
