/*
 * Shows one function entry as an icon, a name and a badge dot inflated into this ConstraintLayout.
 * bind fills them from a FuncBean, choosing a remote image or a built-in drawable, deriving the
 * dot from view model flags for two keys, and installing a click handler. Clicks go to the
 * MineEntryHolder given to setListener, which may be called before or after bind.
 */
package com.zaltatro.fanxing.modul.mainframe.ui.mine

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.res.R
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.MineEntryHolder
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncKey
import com.zaltatro.fanxing.modul.mine.viewmodel.MineEntryAndSideViewModel

class SideFunctionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var iconView: ImageView? = null
    private var nameView: TextView? = null
    private var dotView: View? = null

    private var listener: MineEntryHolder? = null

    var funcBean: FuncBean? = null
        private set

    init {
        val contentView = View.inflate(context, R.layout.mine_side_function_view, this)
        contentView?.let {
            iconView = it.findViewById(R.id.iv_function_pic)
            nameView = it.findViewById(R.id.tv_function_name)
            dotView = it.findViewById(R.id.view_dot)
        }
    }

    fun bind(activity: BaseActivity, fromSide: Boolean, func: FuncBean?, viewModel: MineEntryAndSideViewModel?) {
        // A null func leaves the view and funcBean as they were last bound.
        func ?: return
        funcBean = func
        val picUrl = func.funcPic
        if (!picUrl.isNullOrBlank()) {
            iconView?.let {
                ImageLoader.with(context)
                    .load(picUrl)
                    .size(-1, -1)
                    .into(it)
            }
        }
        val key = func.key
        // Only these three keys have built-in icons for a missing URL; other keys without a URL
        // keep whatever image was shown before.
        if ((key == FuncKey.SETTING.key || key == FuncKey.TEENAGER_MODE.key || key == FuncKey.PRIVACY_CENTER.key)
            && (picUrl == null || picUrl.isBlank())
        ) {
            if(key == FuncKey.SETTING.key) iconView?.setImageResource(R.drawable.mine_side_setting_ic)
            else if(key == FuncKey.TEENAGER_MODE.key) iconView?.setImageResource(R.drawable.mine_side_teenager_mode_ic)
            else if(key == FuncKey.PRIVACY_CENTER.key) iconView?.setImageResource(R.drawable.mine_side_privacy_ic)
        }
        val funcName = func.funcName
        // A blank name keeps the previous text, so a reused view can show an older name.
        if (!funcName.isNullOrBlank()) {
            nameView?.text = funcName
        }
        if (key == FuncKey.BOSS_GROUP.key) {
            // A null view model or flag counts as no new message and hides the dot.
            val active = viewModel?.teamHasNewMsg?.value ?: false
            dotView?.visibility = if (active) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else if (key == FuncKey.TASK_LIST.key) {
            // Either the red-point or the status flag shows the dot; nulls count as false.
            val active = viewModel != null && ((viewModel.taskRedPoint.value ?: false) || (viewModel.taskStatus.value ?: false))
            dotView?.visibility = if (active) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            dotView?.visibility = View.GONE
        }

        setOnClickListener {
            // Listener and funcBean are read at click time, so a later setListener or bind still
            // applies.
            val listener = listener
            if (null != listener) {
                listener.onFuncClick(activity, null, it, fromSide, funcBean)
            }
        }
    }

    /**
     * Overrides the dot set by bind until the next bind recomputes it from the key.
     */
    fun setDotVisible(visible: Boolean) {
        dotView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setListener(listener: MineEntryHolder?) {
        this.listener = listener
    }
}
