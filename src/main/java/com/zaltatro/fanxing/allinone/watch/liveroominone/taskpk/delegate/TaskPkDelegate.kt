/*
 * Drives the task-PK blood bar in a live room. attachView registers this object as a socket
 * listener and adopts the bar view. updateTaskInfo records the task id, side and starting scores,
 * and marks the task active, which opens socket handling. Score tickets (cmd 305102) are filtered
 * by task id, kept as running maximum totals, and queued per red or blue side. A handler drains
 * each queue every 600 ms and pushes the resulting score to the bar. resetState clears scores,
 * queues and pending messages, and a full reset also deactivates the task and hides the bar.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkDetailVo
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.utils.PkJsonUtil
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.callback.TaskPkCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.entity.TaskPkTicketSocket
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.widget.TaskPKBloodBarLayout
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper
import java.lang.ref.WeakReference
import java.util.LinkedList

class TaskPkDelegate(
    activity: Activity,
    mediaContext: MediaContext,
    private val isMainAnchor: Boolean
) : LiveRoomMediaBase(activity, mediaContext), SocketMessageListener, TaskPkCallback {

    /**
     * A queue longer than this is collapsed instead of drained one ticket at a time.
     */
    private val SOCKET_BATCH_THRESHOLD = 5
    private val SOCKET_DELAY_MS = 600L
    /**
     * Share of a long queue consumed in one drain; 11 queued gives int(5.5) = 5 polled.
     */
    private val SOCKET_BATCH_RATIO = 0.5
    private val SOCKET_HANDLER_WHAT_RED = 1
    private val SOCKET_HANDLER_WHAT_BLUE = 2

    /**
     * Each queue is guarded by its own lock (redLock or blueLock). enqueueSocket fills it, and
     * drainQueue and resetState empty it.
     */
    val redQueue = LinkedList<TaskPkTicketSocket>()
    val blueQueue = LinkedList<TaskPkTicketSocket>()
    private val redLock = Any()
    private val blueLock = Any()
    /**
     * True means no drain is scheduled for that side. The first queued ticket flips it and
     * schedules a drain, and a drain that finds the queue empty sets it back.
     */
    @Volatile private var redDelayPending = true
    @Volatile private var blueDelayPending = true
    private val handler = TaskPkHandler(this)
    /**
     * Read once on first use, so a later room change is not reflected.
     */
    private val roomIdLazy = lazy { RoomStateHelper.getRoomId().toLong() }
    private val roomId: Long get() = roomIdLazy.value

    private var isRedSide = true
    private val stateLock = Any()

    /**
     * Empty means no task is known, so the id filters accept any ticket.
     */
    private var currentTaskId = ""

    private val autoShowLazy = lazy { Runnable { bloodBarLayout?.visibility = View.VISIBLE } }
    private val autoShowTask: Runnable get() = autoShowLazy.value

    private var bloodBarLayout: TaskPKBloodBarLayout? = null

    /**
     * Displayed scores. The total fields further down hold the highest totalScore seen per side
     * from socket tickets.
     */
    private var ownScore: Long = 0
    private var opponentScore: Long = 0
    @Volatile private var ownTotalScore: Long = 0
    @Volatile private var opponentTotalScore: Long = 0

    private var taskActive = false

    private var dismissed = false

    private var callback: TaskPkCallback? = null

    /**
     * Only a TaskPKBloodBarLayout triggers registration; the bar stays hidden until
     * updateTaskInfo.
     */
    override fun attachView(view: View?) {
        super.attachView(view)
        if (view is TaskPKBloodBarLayout) {
            Logger.log("taskpk_tag", "registerSocketListener roomId:$roomId cmd:305102")
            SocketManager.register(roomId, this, *intArrayOf())
            bloodBarLayout = view
            bloodBarLayout?.visibility = View.GONE
        }
    }

    /**
     * The side is computed even when currentTask is null. setCurrentTaskId does a partial reset,
     * clearing old scores and queues, before the new scores are loaded.
     */
    fun updateTaskInfo(taskPkInfo: TaskPkInfo) {
        isRedSide = PkJsonUtil.isRedSide(RoomStateHelper.getUserId(), taskPkInfo)
        val taskDetail = taskPkInfo.currentTask ?: return
        val taskId = taskDetail.taskDetailId
        setCurrentTaskId(taskId)
        if (isRedSide) {
            ownScore = taskDetail.redScore
            opponentScore = taskDetail.blueScore
        } else {
            ownScore = taskDetail.blueScore
            opponentScore = taskDetail.redScore
        }
        bloodBarLayout?.let {
            it.initTaskInfo(taskPkInfo, isMainAnchor, isRedSide)
            it.visibility = View.VISIBLE
        }
        taskActive = true
    }

    fun setCallback(callback: TaskPkCallback) {
        this.callback = callback
    }

    private fun setCurrentTaskId(taskId: String) {
        synchronized(stateLock) {
            currentTaskId = taskId
            resetState(false)
        }
    }

    /**
     * A task change is detected only when a current id exists and differs. Coming from an empty id
     * there is no reset, and the bar receives isNewTaskId = false.
     */
    private fun updateScores(detail: TaskPkDetailVo) {
        val isNewTaskId = !TextUtils.isEmpty(currentTaskId) && !currentTaskId.contentEquals(detail.taskDetailId as CharSequence)
        if (isNewTaskId) {
            setCurrentTaskId(detail.taskDetailId)
        }
        if (isRedSide) {
            ownScore = detail.redScore
            opponentScore = detail.blueScore
        } else {
            ownScore = detail.blueScore
            opponentScore = detail.redScore
        }
        bloodBarLayout?.updateScores(ownScore, opponentScore, isNewTaskId)
    }

    /**
     * Unlike updateTaskInfo, this does not set taskActive, so socket tickets stay ignored until
     * updateTaskInfo runs.
     */
    fun showTaskInfo(taskPkInfo: TaskPkInfo) {
        val detail = taskPkInfo.currentTask ?: return
        updateScores(detail)
        bloodBarLayout?.updateTaskInfo(taskPkInfo)
        bloodBarLayout?.setCallback(this)
    }

    fun updateBloodBar(isActive: Boolean, redVote: Int, subDes: String, blueVote: Int) {
        bloodBarLayout?.updateTaskStatus(isActive, redVote, subDes, blueVote)
    }

    override fun onSocketMessage(message: SocketMessage?) {
        // Messages are dropped when the host is invalid, the chorus is not active, the content is
        // empty, or no task is active.
        if (isHostInvalid() || message == null) return
        Logger.log("taskpk_tag", "ticket SocketMessageEvent:$message  LiveAllStaticCache.isInTaskPk:${RoomStateHelper.isChorusActive()}")
        if (!RoomStateHelper.isChorusActive()) return
        val jsonStr = message.content
        if (TextUtils.isEmpty(jsonStr) || !taskActive) {
            return
        }
        Logger.log("taskpk_tag", "score change socket:$jsonStr")
        when (message.cmd) {
            305102 -> {
                val ticket = PkJsonUtil.fromJson(jsonStr, TaskPkTicketSocket::class.java)
                // Tickets for another task are dropped
                if (!TextUtils.isEmpty(currentTaskId) && !currentTaskId.contentEquals(ticket.taskPkDetailId as CharSequence)) {
                    return
                }
                // The id is checked again under stateLock because setCurrentTaskId may change it
                // after the unlocked check. Only tickets that add score are kept.
                synchronized(stateLock) {
                    if (!TextUtils.isEmpty(currentTaskId) && !currentTaskId.contentEquals(ticket.taskPkDetailId as CharSequence)) {
                        return
                    }
                    if (ticket != null && ticket.addScore > 0) {
                        val isSelf = isSelfKid(ticket.toKid)
                        if (isSelf) {
                            // Taking the maximum keeps late, lower totals from lowering the
                            // record: 500 then 480 leaves 500.
                            ownTotalScore = Math.max(ticket.totalScore, ownTotalScore)
                        } else {
                            opponentTotalScore = Math.max(ticket.totalScore, opponentTotalScore)
                        }
                        enqueueSocket(ticket)
                    }
                }
            }
        }
    }

    /**
     * Tickets addressed to the red anchor's kid go to the red queue and all others to blue.
     * Without PK info or a red kid the ticket is dropped.
     */
    private fun enqueueSocket(ticket: TaskPkTicketSocket) {
        val pkInfo = RoomStateHelper.getTaskPkInfo(isMainAnchor) ?: return
        val redAnchorKid = pkInfo.taskPkMainVO?.redKid ?: return
        if (ticket.toKid == redAnchorKid) {
            addToQueue(ticket, redQueue, true)
            if (redDelayPending) {
                redDelayPending = false
                handler.sendEmptyMessageDelayed(SOCKET_HANDLER_WHAT_RED, SOCKET_DELAY_MS)
            }
        } else {
            addToQueue(ticket, blueQueue, false)
            if (blueDelayPending) {
                blueDelayPending = false
                handler.sendEmptyMessageDelayed(SOCKET_HANDLER_WHAT_BLUE, SOCKET_DELAY_MS)
            }
        }
    }

    private fun addToQueue(ticket: TaskPkTicketSocket?, queue: LinkedList<TaskPkTicketSocket>, isRedSide: Boolean) {
        val lock = if (isRedSide) redLock else blueLock
        synchronized(lock) {
            ticket?.let { queue.offer(it) }
        }
    }

    /**
     * Finding the queue empty ends that side's drain cycle. Otherwise one ticket is applied and
     * the next drain is scheduled 600 ms later, so the cycle runs until a drain finds nothing.
     */
    private fun drainQueue(queue: LinkedList<TaskPkTicketSocket>, isRedSide: Boolean) {
        val lock = if (isRedSide) redLock else blueLock
        synchronized(lock) {
            if (queue.isEmpty()) {
                if (isRedSide) {
                    redDelayPending = true
                } else {
                    blueDelayPending = true
                }
                return
            }
        }
        var latestTicket: TaskPkTicketSocket? = null
        synchronized(lock) {
            val queueSize = queue.size
            if (queueSize > SOCKET_BATCH_THRESHOLD) {
                // A long backlog is collapsed: take part of it at once and keep the highest total
                val skipCount = Math.min((queueSize * SOCKET_BATCH_RATIO).toInt(), queueSize)
                var best: TaskPkTicketSocket? = null
                for (i in 0 until skipCount) {
                    if (best == null) {
                        best = queue.poll()
                    } else {
                        val next = queue.poll()
                        if (next != null && next.totalScore >= best!!.totalScore) {
                            best = next
                        }
                    }
                }
                latestTicket = best
            } else {
                latestTicket = queue.poll()
            }
        }
        latestTicket?.let { applyTicket(it, queue, isRedSide) }
        val what = if (isRedSide) SOCKET_HANDLER_WHAT_RED else SOCKET_HANDLER_WHAT_BLUE
        handler.sendEmptyMessageDelayed(what, SOCKET_DELAY_MS)
    }

    /**
     * While tickets remain queued the ticket's own total is shown. Once the queue is empty, the
     * highest total recorded for that party is shown. Displayed scores never decrease, and an
     * addScore of 1000 or more is flagged as a big gift.
     */
    private fun applyTicket(ticket: TaskPkTicketSocket, queue: LinkedList<TaskPkTicketSocket>, isRedSide: Boolean) {
        if (isHostInvalid()) return
        val batchAddScore = ticket.addScore
        val batchTotalScore = ticket.totalScore
        val isSelf = isSelfKid(ticket.toKid)
        val lock = if (isRedSide) redLock else blueLock
        // Once the queue is drained, show the highest total received so far
        val totalScore = synchronized(lock) {
            if (queue.isEmpty()) {
                if (isSelf) ownTotalScore else opponentTotalScore
            } else {
                batchTotalScore
            }
        }
        if (isSelf) {
            ownScore = Math.max(ownScore, totalScore)
        } else {
            opponentScore = Math.max(opponentScore, totalScore)
        }
        if (bloodBarLayout != null) {
            val isBigGift = batchAddScore >= 1000
            bloodBarLayout?.showAddScore(batchAddScore, totalScore, isSelf, isBigGift, ticket.extraTips)
        }
    }

    /**
     * With a positive delay the bar is shown again afterwards through autoShowTask.
     */
    private fun scheduleHide(delayMs: Long) {
        bloodBarLayout?.visibility = View.GONE
        if (delayMs > 0) {
            bloodBarLayout?.postDelayed(autoShowTask, delayMs)
        }
    }

    /**
     * finishTask, clearTask and onHostStop all do a full reset.
     */
    fun finishTask() {
        resetState(true)
        scheduleHide(0)
    }

    fun clearTask() {
        resetState(true)
    }

    override fun onHostStop() {
        resetState(true)
    }

    override fun onHostDestroy() {
        super.onHostDestroy()
        // An exception from unregistering is swallowed so the reset below still runs.
        try {
            SocketManager.unregister(roomId, this)
        } catch (_: Exception) {}
        resetState(true)
    }

    /**
     * A partial reset (new task) keeps taskActive, side, task id and visibility. Both kinds zero
     * the scores, empty the queues, reopen the drain cycles and remove every pending handler
     * message, so no stale drain fires.
     */
    private fun resetState(fullReset: Boolean) {
        if (fullReset) {
            taskActive = false
            isRedSide = true
            synchronized(stateLock) { currentTaskId = "" }
            dismissed = false
            scheduleHide(0)
            setBottomMargin(0)
        }
        ownScore = 0
        opponentScore = 0
        ownTotalScore = 0
        opponentTotalScore = 0
        synchronized(redLock) {
            redQueue.clear()
            redDelayPending = true
        }
        synchronized(blueLock) {
            blueQueue.clear()
            blueDelayPending = true
        }
        handler.removeCallbacksAndMessages(null)
        bloodBarLayout?.reset(fullReset)
    }

    fun isBloodBarVisible(): Boolean = bloodBarLayout?.visibility == View.VISIBLE

    /**
     * Requires the bar's layout params to be MarginLayoutParams, or the cast throws.
     */
    fun setBottomMargin(bottomMargin: Int) {
        bloodBarLayout?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
        }
    }

    /**
     * Forwards the bar's callback to the one set through setCallback, if any.
     */
    override fun notifyCallback(amount: Long) {
        callback?.notifyCallback(amount)
    }

    /**
     * Non-positive kids never count as the current user.
     */
    private fun isSelfKid(kid: Long): Boolean {
        if (kid <= 0) return false
        return kid == RoomStateHelper.getUserId()
    }

    /**
     * Holds the delegate weakly, so pending delayed drains do not keep it alive; messages arriving
     * after it is collected are ignored. The no-argument Handler binds to the looper of the thread
     * that creates the delegate, and drains run there.
     */
    private class TaskPkHandler(delegate: TaskPkDelegate) : Handler() {
        private val delegateRef = WeakReference(delegate)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val delegate = delegateRef.get() ?: return
            when (msg.what) {
                delegate.SOCKET_HANDLER_WHAT_RED -> delegate.drainQueue(delegate.redQueue, true)
                delegate.SOCKET_HANDLER_WHAT_BLUE -> delegate.drainQueue(delegate.blueQueue, false)
            }
        }
    }
}
