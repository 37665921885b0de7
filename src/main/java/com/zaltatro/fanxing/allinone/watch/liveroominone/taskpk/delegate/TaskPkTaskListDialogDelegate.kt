/*
 * Shows a dialog listing the tasks of a task PK when its first round has not yet begun, then hides
 * it again after a configured delay. showTaskPkDialog checks the incoming TaskPkInfo, creates the
 * dialog once through ensureDialog, fills it through bindTaskInfo, and schedules dismissTask on a
 * main-looper Handler. createContentView inflates the content once and calls bindViews to wire up
 * the views, the list adapter and the close button. The dialogShown flag keeps the dialog from
 * appearing twice; only hideDialog clears it, while the timed dismissal and the close button leave
 * it set. Each change in visibility is announced as a ShowStateEvent on EventBus2.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.delegate

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.ImageView
import android.widget.TextView

import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.taskpk.TaskPkInfo
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowStateEvent
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.a.TaskPkAdapter
import com.zaltatro.fanxing.allinone.watch.liveroominone.taskpk.utils.PkJsonUtil
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

class TaskPkTaskListDialogDelegate(
  activity: Activity?,
  mediaContext: MediaContext?,
  private val showOnStart: Boolean,
) : LiveRoomDelegate(activity, mediaContext), View.OnClickListener {
    private var backgroundView: View? = null
    private var closeButton: ImageView? = null
    private var contentView: View? = null
    /**
     * Set when the dialog is shown and cleared only by hideDialog, so a later first-round
     * TaskPkInfo cannot show it again until the host stops or is destroyed.
     */
    private var dialogShown = false
    /**
     * Bound to the main looper, so dismissTask runs on the UI thread wherever it was posted from.
     */
    private val mHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Taken from PkJsonUtil.isRedSide; it picks the red or blue background and decides which
     * side's logo goes on the left.
     */
    private var isUserWinning = false
    private var leftBadge: ImageView? = null
    private var leftLogo: ImageView? = null
    private var rightBadge: ImageView? = null
    private var rightLogo: ImageView? = null
    /**
     * Zero until showTaskPkDialog reads the config; reset sets it back to zero.
     */
    private var showDelayMillis = 0L
    private var taskListView: RecyclerView? = null
    private var titleText: TextView? = null
    private val taskPkDialogListAdapter: TaskPkAdapter by lazy {
        TaskPkAdapter(getActivity())
    }
    // Posted with showDelayMillis to hide the dialog again
    private val dismissTask: Runnable = Runnable {
        EventBus2.getDefault().post(ShowStateEvent(false))
        dismissDialog()
    }

    fun getTaskListView(): RecyclerView? {
        return taskListView
    }

    override fun onHostStop() {
        hideDialog()
    }

    override fun onHostDestroy() {
        super.onHostDestroy()
        hideDialog()
    }

    /**
     * Clears the list, releases the adapter's background, and removes every pending callback on
     * the handler, which includes a scheduled dismissTask.
     */
    fun reset() {
        getTaskAdapter().setData(null)
        getTaskAdapter().recycleBackground()
        showDelayMillis = 0L
        getHandler().removeCallbacksAndMessages(null as Any?)
    }

    /**
     * Inflates and binds only on the first call, then returns the cached view; if inflation yields
     * null, an empty View is returned instead.
     */
    override fun createContentView(): View? {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getActivity())
              .inflate(ResourceIds.LayoutIds.task_pk_task_list_dialog, null as ViewGroup?)
            bindViews(this.contentView!!)
        }
        return this.contentView ?: View(getActivity())
    }

    override fun shouldHandleBack(): Boolean {
        return false
    }

    /**
     * Only the close button is handled here. Unlike hideDialog, this path leaves dialogShown set,
     * so the dialog stays suppressed afterwards.
     */
    override fun onClick(view: View?) {
        if (view != null && view.id == ResourceIds.IdRes.task_pk_close) {
            dismissDialog()
            EventBus2.getDefault().post(ShowStateEvent(false))
            reset()
        }
    }

    fun showTaskPkDialog(taskInfo: TaskPkInfo?) {
        if (taskInfo != null && taskInfo.taskPkMainVO != null) {
            val detailVOList = taskInfo.taskPkMainVO?.detailVOList
            // Goes on when the detail list is null or non-empty; only an empty list stops here.
            if (detailVOList == null || !detailVOList.isEmpty()) {
                taskInfo.currentTask?.let { taskRoundInfo ->
                    if (!dialogShown && taskRoundInfo.taskRound == 1) {
                        // Shows only while the round's begin time is at or after the current time,
                        // i.e. the first round has not started yet.
                        if (taskRoundInfo.beginTime - taskInfo.nowTime >= 0) {
                            val config = PkJsonUtil.getConfig()
                            // taskDelay is given in seconds, 5 when no config is present
                            showDelayMillis = (if (config != null) config.taskDelay else 5) * 1000L
                            ensureDialog()
                            bindTaskInfo(taskInfo)
                            // dialogShown is set before show(), and the timer starts right after,
                            // so the dialog stays open for showDelayMillis.
                            if (!mDialog!!.isShowing) {
                                dialogShown = true
                                mDialog!!.show()
                                scheduleDismiss()
                                EventBus2.getDefault().post(ShowStateEvent(true))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog and posts the hidden state only if it is actually showing, but it
     * always resets and re-arms dialogShown.
     */
    fun hideDialog() {
        if (mDialog != null && mDialog!!.isShowing) {
            dismissDialog()
            EventBus2.getDefault().post(ShowStateEvent(false))
        }
        reset()
        dialogShown = false
    }

    /**
     * Clears anything already queued first, so only one dismissal is pending at a time.
     */
    private fun scheduleDismiss() {
        getHandler().removeCallbacksAndMessages(null as Any?)
        getHandler().postDelayed(dismissTask, showDelayMillis)
    }

    /**
     * Builds the dialog only once, 275 dp wide. When it has a window, touches outside and cancel
     * requests do not close it, which leaves the close button and the timer as the ways out.
     */
    fun ensureDialog() {
        if (mDialog == null) {
            mDialog =
              createDialog(
                DisplayUtils.dip2px(mActivity, 275.0f),
                -2,
                true
              )
            val window = mDialog!!.window
            if (window != null) {
                window.setWindowAnimations(ResourceIds.ResStyleHolder.task_pk_dialog_animation)
                val layoutParams = window.attributes
                layoutParams.gravity = 17
                window.attributes = layoutParams
                mDialog!!.setCanceledOnTouchOutside(false)
                mDialog!!.setCancelable(false)
            }
        }
    }

    fun bindViews(view: View) {
        backgroundView = view.findViewById(ResourceIds.IdRes.task_pk_background)
        closeButton = view.findViewById(ResourceIds.IdRes.task_pk_close) as ImageView?
        titleText = view.findViewById(ResourceIds.IdRes.task_pk_title) as TextView?
        leftLogo = view.findViewById(ResourceIds.IdRes.task_pk_left_logo) as ImageView?
        leftBadge = view.findViewById(ResourceIds.IdRes.task_pk_left_badge) as ImageView?
        rightLogo = view.findViewById(ResourceIds.IdRes.task_pk_right_logo) as ImageView?
        rightBadge = view.findViewById(ResourceIds.IdRes.task_pk_right_badge) as ImageView?
        taskListView = view.findViewById(ResourceIds.IdRes.task_pk_task_list)
        // The adapter is created lazily here and reused for every later bind.
        taskListView?.adapter = getTaskAdapter()
        val layoutManager = FixLinearLayoutManager(getActivity(), 1, false)
        layoutManager.setTag("TaskPkTaskListDialogDelegate")
        taskListView?.setHasFixedSize(true)
        taskListView?.layoutManager = layoutManager
        closeButton?.setOnClickListener(this)
    }

    /**
     * Fills the title, background, list and both logos; taskPkMainVO is accessed directly, which
     * relies on showTaskPkDialog having checked it.
     */
    fun bindTaskInfo(taskInfo: TaskPkInfo) {
        isUserWinning = PkJsonUtil.isRedSide(RoomStateHelper.getUserId(), taskInfo)
        titleText?.setText("${taskInfo.taskPkMainVO.taskSize}个任务比拼，总比分大者获胜")
        backgroundView?.setBackgroundResource(
          if (isUserWinning) ResourceIds.DrawableRes.task_pk_dialog_bg_red else ResourceIds.DrawableRes.task_pk_dialog_bg_blue)

        // The red side uses the background image as decoded; the other side gets a mirrored copy.
        val bitmap: Bitmap = if (isUserWinning) {
            BitmapFactory.decodeResource(this.getActivity().resources, ResourceIds.DrawableRes.task_pk_list_items_bg)
        } else {
            // Otherwise the list background is mirrored horizontally
            var originBitmap = BitmapFactory.decodeResource(this.getActivity().resources, ResourceIds.DrawableRes.task_pk_list_items_bg)
            val matrix = Matrix()
            matrix.setScale(-1.0f, 1.0f)
            // A scale of (-1, 1) flips the bitmap around its vertical axis, keeping its width and
            // height.
            val newBitmap = Bitmap.createBitmap(
                originBitmap,
                0,
                0,
                originBitmap.width,
                originBitmap.height,
                matrix,
                true
            )
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap was made.
            if (originBitmap != newBitmap && !originBitmap.isRecycled()) {
                originBitmap.recycle()
            }
            newBitmap
        }

        getTaskAdapter().setBackground(
            BitmapDrawable(
                this.getActivity().resources,
                bitmap
            )
        )
        // A null detail list is passed through unchanged when detailVOList is null.
        getTaskAdapter().setData(taskInfo.taskPkMainVO?.detailVOList)
        this.setListLayoutAnimation()
        // The animation starts 50 ms later on the list's queue; if the delegate has been detached
        // by then, nothing runs.
        taskListView?.postDelayed(Runnable {
            if (this@TaskPkTaskListDialogDelegate.isDetached) {
                return@Runnable
            }
            getTaskListView()?.scheduleLayoutAnimation()
            getTaskListView()?.startLayoutAnimation()
        }, 50L)
        // The user's side always sits on the left: red logo and badge left when isUserWinning is
        // true, otherwise blue left and red right.
        if (isUserWinning == true) {
            ImageLoader.with(this.mActivity)
                .load(ImageUrlHelper.getSizedUrl(taskInfo.taskPkMainVO.redLogo, "200x200"))
                .placeholder(ResourceIds.DrawableRes.default_logo).build().into(this.leftLogo)
            this.leftBadge?.setImageResource(ResourceIds.DrawableRes.task_pk_red_badge)
            ImageLoader.with(this.mActivity)
                .load(ImageUrlHelper.getSizedUrl(taskInfo.taskPkMainVO.blueLogo, "200x200"))
                .placeholder(ResourceIds.DrawableRes.default_logo).build().into(rightLogo)
            rightBadge?.setImageResource(ResourceIds.DrawableRes.task_pk_blue_badge)
        } else {
            ImageLoader.with(this.mActivity)
                .load(ImageUrlHelper.getSizedUrl(taskInfo.taskPkMainVO.blueLogo, "200x200"))
                .placeholder(ResourceIds.DrawableRes.default_logo).build().into(leftLogo)
            leftBadge?.setImageResource(ResourceIds.DrawableRes.task_pk_blue_badge)
            ImageLoader.with(this.mActivity)
                .load(ImageUrlHelper.getSizedUrl(taskInfo.taskPkMainVO.redLogo, "200x200"))
                .placeholder(ResourceIds.DrawableRes.default_logo).build()
                .into(rightLogo)
            rightBadge?.setImageResource(ResourceIds.DrawableRes.task_pk_red_badge)
        }

    }

    private fun setListLayoutAnimation() {
        val animation =
          AnimationUtils.loadAnimation(this.context, ResourceIds.AnimRes.fa_task_pk_left_in)
        val layoutAnimationController = LayoutAnimationController(animation)
        layoutAnimationController.order = 0
        // Each list item starts its slide-in 0.2 of the animation's duration after the previous
        // one, giving a staggered entry.
        layoutAnimationController.delay = 0.2f
        taskListView?.layoutAnimation = layoutAnimationController
    }

    private fun getHandler(): Handler {
        return this.mHandler
    }

    private fun getTaskAdapter(): TaskPkAdapter {
        return this.taskPkDialogListAdapter
    }
}
