/*
 * Gates and serializes a PreLoadingHelper. start needs the condition to pass, by default network
 * availability. It then starts a HandlerThread only when the device level is at least 1 and the
 * feature toggle is on, and posts TASK_START. The helper itself is built on that thread when the
 * first start task runs. stop posts TASK_STOP, while findCacheItems and clear call the helper
 * directly and do nothing useful until it exists. release drops queued tasks, quits the thread and
 * releases the helper but keeps the reference for a later start.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.modul.playlist.SelectedItem

/**
 * Wrapper around PreLoadingHelper that keeps preloading work on a background thread.
 *
 * 线程模型：
 * - 预加载的开始/停止在独立 HandlerThread 中执行，避免阻塞主线程。
 * - 缓存命中查询在调用线程执行。
 * - 由 handler 消息串行调度，改变执行顺序请同步调整 [handleTask]。
 */
class PreLoadingHelperWrapper(private val playListSource: PlayListProvider?) : PreLoader {
    /**
     * Stays null until the first TASK_START is handled on the background thread.
     */
    private var helper: PreLoader? = null
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var condition: PreLoadCondition? = null
    /**
     * -1 marks that the device level has not been read yet; checkDeviceSupport fills this field
     * and featureEnabled together.
     */
    private var deviceLevel: Int = -1
    private var featureEnabled: Boolean = true

    /**
     * 后台任务类型。
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Task {
        companion object {
            /**
             * These values are sent as Message.what, and handleTask ignores any other value.
             */
            const val TASK_START = 1
            const val TASK_STOP = 2
        }
    }

    /**
     * 预加载规则定义。
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class PreLoadingRule {
        companion object {
            const val RULE_CLOSE = 0
            const val RULE_ONE = 1
        }
    }

    /**
     * The thread argument is not kept. The catch stops an exception in a task from ending the
     * handler thread, and the CostTimeUtils calls around it have no effect.
     */
    private class TaskHandler(
        thread: HandlerThread,
        looper: Looper,
        private val wrapper: PreLoadingHelperWrapper
    ) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                CostTimeUtils.log()
                wrapper.handleTask(msg)
                CostTimeUtils.endCost("handleTaskMessage msg = " + msg.what)
            } catch (error: Throwable) {
                Logger.error(TAG, "handleTaskMessage msg = " + msg.what + ", error: " + error.message + "-" + error.stackTrace)
            }
        }
    }

    companion object {
        private val TAG: String = PreLoadingHelperWrapper::class.java.simpleName
    }

    private fun releaseHandler() {
        // Queued start and stop messages are dropped before the looper quits, so no task runs
        // after release; a stop sent afterwards goes nowhere because handler is null.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        thread?.quit()
        thread = null
    }

    private fun ensureThread() {
        // When the device is not supported, no thread is made, handler stays null and sendTask
        // silently drops every task.
        if (thread != null && handler != null) {
            return
        }
        if (!isEnabled()) {
            return
        }
        val handlerThread = HandlerThread(TAG).apply {
            start()
        }
        thread = handlerThread
        handler = TaskHandler(handlerThread, handlerThread.looper, this)
    }

    @Suppress("unused") // invoked via Handler callback
    private fun handleTask(message: Message) {
        when (message.what) {
            Task.Companion.TASK_START -> startTask()
            Task.Companion.TASK_STOP -> stopTask()
            else -> Unit
        }
    }

    private fun startTask() {
        // The helper is created here on the handler thread, so its construction and its start both
        // run off the caller's thread.
        ensureHelper()
        helper?.start()
    }

    private fun stopTask() {
        helper?.stop()
    }

    override fun start() {
        // The condition is checked on the caller's thread before any thread is created; a failed
        // check sends nothing.
        if (!canPreLoad()) {
            return
        }
        ensureThread()
        sendTask(Task.Companion.TASK_START)
    }

    override fun stop() {
        // Unlike start, this creates no thread, so a stop before any start or after release does
        // nothing.
        sendTask(Task.Companion.TASK_STOP)
    }

    override fun release() {
        try {
            releaseHandler()

            // The helper reference is kept, so a later start reuses it. PreLoadingHelper.release
            // left its player null, so the next preload registers the listener again.
            helper?.release()

        } catch (error: Throwable) {
            Logger.error(TAG, "release error: " + error.message)
        }
    }

    override fun setCondition(condition: PreLoadCondition?) {
        this.condition = condition
    }

    override fun findCacheItems(list: List<SelectedItem>?): List<SelectedItem>? {
        return try {
            // Runs on the caller's thread. It returns null until a start task has built the
            // helper, and also when the lookup throws.
            helper?.findCacheItems(list)
        } catch (error: Throwable) {
            Logger.error(TAG, "findCacheItems error: " + error.message)
            null
        }
    }

    override fun clear() {
        try {
            helper?.clear()
        } catch (error: Throwable) {
            Logger.error(TAG, "clear error: " + error.message)
        }
    }

    private fun canPreLoad(): Boolean {
        // With no condition set, a default PreLoadCondition is created once and kept.
        if (condition == null) {
            condition = PreLoadCondition()
        }
        return condition?.canPreLoad() ?: false
    }

    private fun sendTask(@Task task: Int) {
        handler?.sendEmptyMessage(task)
    }

    private fun isEnabled(): Boolean = checkDeviceSupport()

    private fun checkDeviceSupport(): Boolean {
        // Device level / feature toggle only needs to be fetched once.
        if (deviceLevel < 0) {
            // If the device level comes back negative, both values are read again on the next
            // call. Level 0 disables preloading even with the toggle on.
            deviceLevel = AppConstants.getDeviceLevel()
            featureEnabled = AppConstants.isPreLoadingEnabled()
        }
        return deviceLevel >= 1 && featureEnabled
    }

    private fun ensureHelper() {
        // Support is checked again here, so no helper is built on an unsupported device.
        if (helper == null && isEnabled()) {
            helper = PreLoadingHelper(playListSource)
        }
    }
}
