/*
 * Controls the look of the main screen's bottom tab bar, switching tab icons, labels, the
 * open-live button and the bar background between two styles. bindView locates the bar, and
 * setTabViews supplies the item views; without them the background or item updates are skipped.
 * selectTab, called directly or through a TabStyleEvent, always records the selected index with
 * MainTabManager. It redraws only when the style differs from the last applied one or refresh is
 * true. currentStyle remembers that last applied style.
 */
package com.zaltatro.fanxing.modul.mainframe.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.modul.mainframe.delegate.ITabStyle
import com.zaltatro.fanxing.modul.mainframe.event.TabStyleEvent
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabImageView
import com.zaltatro.fanxing.modul.mainframe.widget.MainDynamicTabTextView

/**
 * 首页底部Tab控制类
 */
class MainTabController(activity: Activity?) : MessageFactory(activity) {

    private var tabBar: View? = null
    private var tabViews: Array<View>? = null
    /**
     * Starts at 0, so a first selectTab with style 0 and no refresh redraws nothing.
     */
    private var currentStyle: Int = 0

    public override fun bindView(view: View?) {
        super.bindView(view)
        if (view != null) {
            tabBar = view.findViewById<View?>(R.id.fx_main_tab_bar)
        }
    }

    fun setTabViews(tabViews: Array<View>?) {
        this.tabViews = tabViews
    }

    /**
     * Always uses refresh false and animation true, so an event with an unchanged style only
     * records the selected index.
     */
    fun onEventMainThread(event: TabStyleEvent?) {
        if (event != null) {
            selectTab(event.index, event.style, false, true)
        }
    }

    fun selectTab(currentItem: Int, @ITabStyle.TabStyle style: Int) {
        selectTab(currentItem, style, false, true)
    }

    /**
     * For example, moving from tab 0 to tab 2 while the style stays 0 stores index 2 but leaves
     * the views untouched unless refresh is true. An exception during the update is printed and
     * swallowed before currentStyle is set, so the next call with that style tries again.
     */
    fun selectTab(currentItem: Int, @ITabStyle.TabStyle style: Int, refresh: Boolean, publicAnimation: Boolean) {
        com.zaltatro.fanxing.modul.mainframe.helper.MainTabManager.getInstance().setSelectedTab(currentItem)
        try {
            if (currentStyle != style || refresh) {
                updateTabViews(currentItem, style, publicAnimation)
                updateBackground(style)
                currentStyle = style
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun updateTabViews(currentItem: Int, @ITabStyle.TabStyle style: Int, animation: Boolean) {
        val views: Array<View> = tabViews ?: return
        if (views.isEmpty()) {
            return
        }
        // Only style 1 takes the new-style path; every other value is handled as the old style.
        val isNewStyle = style == 1

        for (i in views.indices) {
            val item: View = views[i]
            if (item is ViewGroup) {
                val tabIcon =
                    item.findViewById<MainDynamicTabImageView?>(R.id.tab_icon)
                val tabText =
                    item.findViewById<MainDynamicTabTextView?>(R.id.fa_tab_text)
                // In style 1 the selected tab's icon changes only when animation is true, while
                // applySelectedColor runs on every tab's text, selected or not.
                if (isNewStyle) {
                    tabIcon?.clearAnimation()
                    if (i != currentItem) {
                        tabIcon?.showUnselectedImage()
                    } else if (animation) {
                        tabIcon?.showSelectedImage()
                    }
                    tabText?.applySelectedColor()
                } else {
                    // In the other style, unselected icons are always refreshed and the selected
                    // one only when animation is true. The text color and text then follow whether
                    // the icon reports a dynamic image, which counts as false when no icon is
                    // found.
                    if (i != currentItem || animation) {
                        tabIcon?.refreshDynamicIcon()
                    }
                    val isDynamic = tabIcon?.isDynamicApplied == true
                    tabText?.updateTextColor(isDynamic)
                    tabText?.updateText(isDynamic)
                }
            } else if (item is ImageView) {
                if (item.getId() == R.id.main_bottom_tab_open_live) {
                    item.setImageResource(if (isNewStyle) R.drawable.fx_main_tab_open_live_normal_new_dark else R.drawable.fx_main_tab_open_live)
                }
            }
        }
    }

    private fun updateBackground(@ITabStyle.TabStyle style: Int) {
        val tab: View? = tabBar
        if (tab != null) {
            // Style 1 uses the background without a shadow.
            val resid: Int = if (style == 1) R.drawable.fx_home_bottom_tab_no_shadow_bg else R.drawable.fx_home_bottom_tab_bg
            // 设置背景会改变padding，这里先保存再还原
            val paddingLeft: Int = tab.paddingLeft
            val paddingRight: Int = tab.paddingRight
            val paddingTop: Int = tab.paddingTop
            val paddingBottom: Int = tab.paddingBottom
            tab.setBackgroundResource(resid)
            tab.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }
}
