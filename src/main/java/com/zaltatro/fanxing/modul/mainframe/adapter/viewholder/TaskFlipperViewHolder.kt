/*
 * Binds one FlipperUiBean into a name view and a progress view; a null bean leaves the row
 * unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.R

class TaskFlipperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    data class FlipperUiBean(val name: String, val progress: String, val showTip: Boolean)

    private val nameView: TextView = itemView.findViewById(R.id.fx_tv_task_name)
    private val progressView: TextView = itemView.findViewById(R.id.fx_tv_task_progress)

    fun bind(bean: FlipperUiBean?) {
        if (null == bean) {
            return
        }

        /**
         * When showTip is set, the fixed 任务完成 text replaces the task name; the progress text is
         * shown either way.
         */
        if (bean.showTip) {
            nameView.text = "任务完成"
            progressView.text = bean.progress
        } else {
            nameView.text = bean.name
            progressView.text = bean.progress
        }
    }
}
