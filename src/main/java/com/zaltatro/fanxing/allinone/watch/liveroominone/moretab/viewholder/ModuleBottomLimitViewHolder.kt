/*
 * Shows or hides the limit and expand texts under a module and moves the limit text between the
 * left edge and the centre, based on the module's flags and state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

class ModuleBottomLimitViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {
    private var expandView: TextView? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_expand_text)
    private var limitView: TextView? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_limit_text)

    fun bind(module: MoreTabDataEntity.ModuleEntity?) {
        if (module != null) {
            // Only state 0 with isShowBottomLimit set can show anything; every other case hides
            // both texts.
            if (module.isShowBottomLimit && module.state == 0) {
                // Visible only when showRows exceeds contentRows: showRows 4 with contentRows 3
                // shows it, 3 with 3 hides it.
                limitView?.visibility = if (module.showRows > module.contentRows) View.VISIBLE else View.GONE

                val layoutParams = limitView?.layoutParams
                if (module.isMaxLimited) {
                    expandView?.visibility = View.VISIBLE

                    if (layoutParams is RelativeLayout.LayoutParams) {
                        // The opposite rule is removed first because a recycled holder may still
                        // carry it from an earlier bind.
                        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    }
                } else {
                    expandView?.visibility = View.GONE

                    if (layoutParams is RelativeLayout.LayoutParams) {
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }
            } else {
                limitView?.visibility = View.GONE
                expandView?.visibility = View.GONE
            }
        }
    }

    /**
     * Both texts are reported as clickable whether or not they are visible.
     */
    override fun getClickableViews(): Array<View?> {
        return arrayOf(expandView, limitView)
    }

}
