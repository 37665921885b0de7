/*
 * Renders the task-center sidebar list in a RecyclerView. Each row shows a task's reward,
 * condition and rounded icon, colored by the task's status, and forwards throttled clicks by
 * status to a dialog, an event-bus post or a toast. The adapter only reads the list it is given,
 * so the owner must call a notify method for changes to show. Colors are resolved once per adapter
 * instance, while night mode is checked on every bind, so a mode switch shows only as rows are
 * rebound.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.adapter

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroom.event.SidebarTaskEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TaskCenterSidebarHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.FlagHolder
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterSidebarTask

class SidebarTaskAdapter(
    val context: Context,
    private val data: List<TaskCenterSidebarTask>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Colors are looked up once, when the adapter is built; at bind time the night-mode flag picks
     * which background is applied.
     */
    private val primaryTextColor = ColorUtils.getResourceColor(R.color.sidebar_task_text_primary)
    private val secondaryTextColor = ColorUtils.getResourceColor(R.color.sidebar_task_text_secondary)

    private val inactiveBgColor = ColorUtils.getResourceColor(R.color.sidebar_task_item_bg)
    private val activeBgColorNight = ColorUtils.getColor("",R.color.sidebar_task_item_bg_alt)
    private val inactiveBgColorNight = ColorUtils.getColor("",R.color.sidebar_task_item_bg_alt)
    private val activeBgColor = ColorUtils.getColor("",R.color.sidebar_task_item_bg_alt)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.sidebar_task_item_layout, parent, false)
        return TaskViewHolder(view)
    }

    /**
     * onCreateViewHolder only ever returns TaskViewHolder, so the type check always passes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val task = data[position]
        if (holder is TaskViewHolder) {
            holder.bind(task, position)
        }
    }

    override fun getItemCount(): Int = data.size

    inner class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(task: TaskCenterSidebarTask, position: Int) {
            itemView.tag = position
            val tvReward: TextView = itemView.findViewById(R.id.fa_reward_tv)
            tvReward.text = task.reward
            val tvCondition: TextView = itemView.findViewById(R.id.fa_condition_tv)
            tvCondition.text = task.condition

            val isNightMode = NightModeManager.getIntance().isNightMode
            val status = task.status
            // Status 1 gets primary text and the active background, and status 2 gets secondary
            // text and the inactive background. Any other value, such as 0, gets a primary reward,
            // a secondary condition and the inactive background.
            when (status) {
                1 -> {
                    tvReward.setTextColor(primaryTextColor)
                    tvCondition.setTextColor(primaryTextColor)
                    itemView.setBackgroundColor(if(isNightMode) activeBgColorNight else activeBgColor)
                }
                2 -> {
                    tvReward.setTextColor(secondaryTextColor)
                    tvCondition.setTextColor(secondaryTextColor)
                    itemView.setBackgroundColor(if(isNightMode) inactiveBgColorNight else inactiveBgColor)
                }
                else -> {
                    tvReward.setTextColor(primaryTextColor)
                    tvCondition.setTextColor(secondaryTextColor)
                    itemView.setBackgroundColor(if(isNightMode) inactiveBgColorNight else inactiveBgColor)
                }
            }

            // The icon gets 6dp rounded corners, converted to pixels for the device density, and
            // shows a placeholder color until the image arrives.
            val ivIcon = itemView.findViewById<ImageView>(R.id.fa_icon_iv)
            ImageLoader.with(itemView.context)
                    .load(task.icon)
                    .roundedCorners(DisplayUtils.dp2px(context, 6f))
                    .placeholder(R.color.sidebar_task_icon_placeholder)
                    .into(ivIcon)

            // Each bind replaces the listener, so a recycled row always acts on the task it
            // currently shows.
            itemView.setOnClickListener {
                // Clicks inside the throttle window return before the statistics call, so they are
                // neither counted nor handled.
                if (!ClickThrottle.tryAcquireEvery500ms()) return@setOnClickListener
                MoreTabStatistics.onEventCustomizeModuleClick("room_sidebar_00000004")
                onTaskClick(itemView.context, task)
            }
        }

        /**
         * 任务ITEM的点击事件转发
         */
        fun onTaskClick(context: Context, task: TaskCenterSidebarTask) {
            // Status 0 opens a dialog whose OK button posts FlagHolder(false) and then a
            // SidebarTaskEvent(5) carrying the task. Status 1 posts a SidebarTaskEvent(4) with the
            // task right away. Status 2 shows the task's receive toast, and any other status does
            // nothing.
            when (task.status) {
                0 -> {
                    // 显示弹窗
                    TaskCenterSidebarHelper.showUnreceivedDialog(context, task) {
                        EventBus2.getDefault().post(FlagHolder(false))

                        val event = SidebarTaskEvent(5)
                        event.task = task
                        EventBus2.getDefault().post(event)

                    }
                }
                1 -> {
                    val event = SidebarTaskEvent(4)
                    event.task = task
                    EventBus2.getDefault().post(event)
                }
                2 -> { //已领取
                    // 显示已领取文案
                    val toast = if (!TextUtils.isEmpty(task.receiveToast)) task.receiveToast else ""
                    // The toast is shown only when the context is an Activity; any other context
                    // gets no feedback.
                    if (context is Activity) {
                        FxToast.showInActivity(context, toast, 1)
                    }
                }
            }
        }
    }
}
