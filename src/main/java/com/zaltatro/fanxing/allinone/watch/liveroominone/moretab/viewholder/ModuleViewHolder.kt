/*
 * Binds a module header card: the title, a navigation arrow, and an expand icon whose drawable
 * follows both the expanded state and night mode, while the card's rounded corners change with
 * that state. Each bind also reports a module show event to MoreTabStatistics, and
 * getClickableViews names the parts that respond to taps.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundLayout
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabStatistics
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.entity.MoreTabDataEntity

class ModuleViewHolder(itemView: View?) : MoreTabViewHolder(itemView) {
    private var cardLayout: RoundLayout? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_card)
    private var titleView: TextView? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_title)
    private var arrowView: ImageView? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_arrow)
    private var dividerView: View? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_divider)
    private var expandIcon: ImageView? = itemView?.findViewById(ResourceIds.IdRes.more_tab_module_expand_icon)

    fun bind(module: MoreTabDataEntity.ModuleEntity?) {
        // A null module leaves every view as it was.
        if (module != null) {
            //标题
            titleView?.text = module.title

            //>
            arrowView?.visibility = if (module.gotoType == 99) View.GONE else View.VISIBLE

            //折叠/展开图标样式
            val isCollapse = !module.isExpand
            // isLandscape is true only in night mode when LiveRoomConfig does not say to ignore
            // it, and then picks the night drawables.
            val isLandscape = NightModeManager.getIntance().isNightMode() && !LiveRoomConfig.shouldIgnoreNightMode()
            if (isLandscape) {
                expandIcon?.setImageResource(if (isCollapse) ResourceIds.DrawableRes.more_tab_module_collapsed_night else ResourceIds.DrawableRes.more_tab_module_expanded_night)
            } else {
                expandIcon?.setImageResource(if (isCollapse) ResourceIds.DrawableRes.more_tab_module_collapsed else ResourceIds.DrawableRes.more_tab_module_expanded)
            }

            // 10dp converted to pixels for the current display.
            val radius = DisplayUtils.dip2px(itemView.context, 10f)
            if (isCollapse) {
                cardLayout?.setAllCornerRadius(radius)
            } else {
                // Expanded: clear all corners, then round only the top two so the bottom edge
                // stays square; updateCorners follows the per-corner setters.
                cardLayout?.setAllCornerRadius(0)
                cardLayout?.setTopLeftCornerRadius(radius)
                cardLayout?.setTopRightCornerRadius(radius)
                cardLayout?.updateCorners()
            }

            // Fires on every bind, so rebinding the same module reports it again.
            MoreTabStatistics.onEventModuleShow(module)
        }
    }

    /**
     * The expand icon and the card itself are not in this list.
     */
    override fun getClickableViews(): Array<View?> {
        return arrayOf(titleView, arrowView, dividerView)
    }
}
