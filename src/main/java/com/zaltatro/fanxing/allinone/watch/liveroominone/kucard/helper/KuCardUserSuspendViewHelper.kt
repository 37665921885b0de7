/*
 * Builds a tip view from a KuCardUserSwitch and, after a 2 s delay, hands it to the live room
 * through a message. It only does so when every gate in show() passes: the room is not restricted,
 * the user is logged in, the tip text is set, the daily show cap is not reached and the room
 * intimacy is high enough. Once the view attaches to a window, a 5 s timer removes it again. The
 * daily count and last show time are kept through SpHelper. The handler, suspendView, showRunnable
 * and roomId are shared between show(), dismiss() and cancelByRoomId(), and all runnables run on
 * the main looper.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DateUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.entity.KuCardUserSwitch
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.FollowRemindDelegate
import com.zaltatro.fanxing.allinone.common.base.MessageFactory

/**
 * Tracks delayed display and dismissal for the room-level Ku Card suspend view.
 */
class KuCardUserSuspendViewHelper {
    private val tag = "KuCardUserSuspendViewHelper"
    /**
     * Preference keys for the time of the last show and the number of shows on that day; together
     * they enforce the per-day cap in show().
     */
    private val lastShowTimeKey = "KEY_KU_CARD_USER_SUSPEND_LAST_SHOW_TIME"
    private val showNumKey = "KEY_KU_CARD_USER_SUSPEND_SHOW_NUM"
    /**
     * How long the view stays attached before dismissRunnable removes it.
     */
    private val delayMillis = 5000L
    /**
     * Bound to the main looper, so both runnables touch views on the UI thread.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var showRunnable: Runnable? = null
    private var suspendView: View? = null
    /**
     * Room blocked by cancelByRoomId; when it is positive and equals the current room, the pending
     * show is skipped, and 0 means no room is blocked.
     */
    private var roomId = 0

    private val dismissRunnable = Runnable {
        dismiss()
    }

    /**
     * Gates run in order and any failure returns without scheduling anything; for example, with
     * chatTipsShowNum 3 and a stored count of 3 from today, nothing is shown.
     */
    fun show(context: Context, liveRoom: MediaContext, kcus: KuCardUserSwitch, callback: () -> Unit) {
        if (!LiveRoomConfig.isRestrictedRoom() && UserSession.isLoggedIn()) {
            if (TextUtils.isEmpty(kcus.chatTips)) {
                return
            }
            // A cap of zero means the tip may never be shown.
            if (kcus.chatTipsShowNum == 0) {
                return
            }
            val lastShowTime = SpHelper.get(context, lastShowTimeKey, 0L) as Long
            val now = System.currentTimeMillis()
            var showNum = 0
            // A stored time of 0 means never shown; on a new day the stored count is not read and
            // counting restarts from 0.
            val isSameDay = lastShowTime > 0 && DateUtils.isSameDay(lastShowTime, now)
            if (isSameDay) {
                showNum = SpHelper.get(context, showNumKey, 0) as Int
                if (showNum >= kcus.chatTipsShowNum) {
                    return
                }
            }
            val intimacyValue = LiveRoomConfig.getRoomIntimacy()
            Logger.log(tag, "当前亲密度:$intimacyValue")
            // For example, with minIntimacy 10 and room intimacy 8, the method returns here.
            if (kcus.minIntimacy > intimacyValue) {
                return
            }
            // Inflated without a parent, so whoever adds it supplies the layout params, and the
            // size is fixed on attach.
            val suspendInflate = LayoutInflater.from(context).inflate(
                ResourceIds.LayoutIds.kuCardUserSuspendLayout,
                null
            )
            suspendView = suspendInflate
            val suspendTv: TextView? = suspendView?.findViewById(ResourceIds.IdRes.kuCardUserSuspendTips)
            suspendTv?.text = kcus.chatTips
            suspendView?.findViewById<View>(ResourceIds.IdRes.kuCardUserSuspendClickArea)?.setOnClickListener(RoomClickListener(liveRoom))
            suspendView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View?) {
                    Logger.log(tag, "onViewAttachedToWindow")
                    view?.layoutParams?.apply {
                        width = DisplayUtils.dp2px(context, 255f)
                        height = DisplayUtils.dp2px(context, 48f)
                    }
                    // The auto-dismiss timer starts only when the view is really on screen, not
                    // when it is scheduled.
                    handler?.postDelayed(dismissRunnable, delayMillis)
                }

                override fun onViewDetachedFromWindow(view: View?) {
                    Logger.log(tag, "onViewDetachedFromWindow")
                    // Cancelling stops a pending dismiss from firing after the view is already
                    // gone; the caller's callback runs on every detach.
                    handler?.removeCallbacks(dismissRunnable)
                    callback.invoke()
                    // The listener is removed only when the detached view is still the current
                    // suspendView.
                    if (view == suspendView) {
                        suspendView?.removeOnAttachStateChangeListener(this)
                    }
                }
            })

            // Captures now and showNum from this call, so the saved values reflect the gate check
            // made when the view was scheduled.
            val showRunnable = object : Runnable {
                override fun run() {
                    if (roomId > 0 && roomId == LiveRoomConfig.getRoomId()) {
                        Logger.log(tag, "指定房间不展示:$roomId")
                        return
                    }
                    Logger.log(tag, "通过指定房间检查")
                    val msg = MessageFactory.obtainMessage(205336)
                    msg.obj = FollowRemindDelegate.RemindInfo(null, suspendView)
                    liveRoom.handleMessage(msg)
                    // For example, one earlier show today gives a stored count of 2 after this
                    // run, saved together with now as the last show time.
                    showNum++
                    SpHelper.put(context, lastShowTimeKey, now)
                    SpHelper.put(context, showNumKey, showNum)
                    StatisticsReporter.onEvent(context, "fx_liveroom_kuplus_personalletter_recommend_show")
                }
            }
            // Kept so cancelPending can remove it; a later show() call overwrites this reference.
            this@KuCardUserSuspendViewHelper.showRunnable = showRunnable
            handler?.postDelayed(showRunnable, 2000L)
        }
    }

    /**
     * Clears the room block and cancels both the pending show and the timer, then detaches the
     * view, which fires the detach listener and the caller's callback.
     */
    fun dismiss() {
        roomId = 0
        cancelPending()
        handler?.removeCallbacks(dismissRunnable)
        try {
            if (isSuspendVisible() && suspendView != null) {
                val parent = suspendView?.parent
                (parent as ViewGroup).removeView(suspendView)
            }
        } catch (e: Exception) {
            // Reached when the parent is not a ViewGroup and the cast throws; the view is hidden
            // instead of removed.
            suspendView?.visibility = View.GONE
        }
        Logger.log(tag, "dismiss")
    }

    /**
     * The recorded room stays blocked until dismiss() resets roomId to 0.
     */
    fun cancelByRoomId(roomId: Int) {
        this.roomId = roomId
        cancelPending()
        Logger.log(tag, "cancelByRoomId:$roomId")
    }

    private fun cancelPending() {
        showRunnable?.let { handler?.removeCallbacks(it) }
        Logger.log(tag, "cancel")
    }

    private fun isSuspendVisible(): Boolean {
        // Counts as visible only when the view has a parent and is VISIBLE.
        return suspendView?.parent != null && suspendView?.visibility == View.VISIBLE
    }

    private class RoomClickListener(private val liveRoom: MediaContext) : View.OnClickListener {
        override fun onClick(view: View?) {
            KuCardRoomActions.sendCardEvent(liveRoom)
        }
    }

}
