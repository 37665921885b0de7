/*
 * Shows one FuncBean row: an icon, a name and four badge views (subtitle, task badge, red dot,
 * unread count). bind fills the icon and name, records the item and its one-based position, hides
 * every badge and wires the tap to the shared MineEntryHolder. The bindX methods then reveal
 * badges for particular keys, so they must run after bind, which would hide them again. The three
 * red-point methods return without change when the bean is null or its key is not theirs.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseActivity
import com.zaltatro.fanxing.allinone.common.base.BaseFragment
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.resources.ResourceIds
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncBean
import com.zaltatro.fanxing.modul.mine.viewmodel.FuncKey

class FuncViewHolder(itemView: View, val activity: BaseActivity, val baseFragment: BaseFragment, val inLive: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val picView: ImageView? = itemView?.findViewById(ResourceIds.IdRes.funcIcon)
    private val nameView: TextView? = itemView?.findViewById(ResourceIds.IdRes.funcName)
    private val subtitleView: TextView? = itemView?.findViewById(ResourceIds.IdRes.funcSubtitle)
    private val taskBadge: TextView? = itemView?.findViewById(ResourceIds.IdRes.funcTaskBadge)
    private val redDot: View? = itemView?.findViewById(ResourceIds.IdRes.funcRedPoint)
    private val countView: TextView? = itemView?.findViewById(ResourceIds.IdRes.funcUnreadCount)
    /**
     * Set by the adapter right after construction; while null, taps on the row do nothing.
     */
    var clickHandler: MineEntryHolder? = null

    /**
     * 对应的key 值
     */
    var key = ""
        private set

    var funcBean: FuncBean? = null
        private set

    fun bind(funcBean: FuncBean?, position: Int) {

        if (null == funcBean) {
            return
        }

        key = funcBean.key ?: ""
        this.funcBean = funcBean
        // Stored one-based, so the first row (position 0) records 1.
        funcBean.positionForStat = position + 1
        val funcPic = funcBean.funcPic
        // A null or blank picture leaves the previous image in place, as a null name below leaves
        // the previous text.
        if (!funcPic.isNullOrBlank()) {
            ImageLoader.with(itemView.context)
                    .load(funcPic)
                    .size(-1, -1)
                    .into(picView)
        }
        val name = funcBean.funcName
        if (name != null) {
            nameView?.text = name
        }
        // All badges start hidden on every bind, so a recycled view never keeps the previous row's
        // badges.
        subtitleView?.visibility = View.GONE
        taskBadge?.visibility = View.GONE
        redDot?.visibility = View.GONE
        countView?.visibility = View.GONE
        // The listener captures this call's funcBean, so rebinding the view replaces it with the
        // new item.
        itemView?.setOnClickListener { view ->
            if (view != null) {
                clickHandler?.onFuncClick(activity, baseFragment, view, inLive, funcBean)
            }
        }
    }


    fun bindMessageRedPoint(funcBean: FuncBean?) {
        if (null == funcBean || funcBean.key != FuncKey.MESSAGE.key) {
            return
        }
        val imRedPointBean = funcBean.imRedPointBean
        // With no red-point data the views keep their current state. A positive count wins over
        // the dot and is capped in text: 42 shows "42", 150 shows "99+".
        if (imRedPointBean != null) {

            if (imRedPointBean.unreadCount > 0) {
                redDot?.visibility = View.GONE
                countView?.text = if (imRedPointBean.unreadCount > 99) "99+" else imRedPointBean.unreadCount.toString()
                countView?.visibility = View.VISIBLE
            } else if (imRedPointBean.isSystemPoint || imRedPointBean.isShortVideoPoint) {
                countView?.visibility = View.GONE
                redDot?.visibility = View.VISIBLE
            } else {
                countView?.visibility = View.GONE
                redDot?.visibility = View.GONE
            }

        }


    }

    fun bindTaskRedPoint(funcBean: FuncBean?) {

        if (funcBean == null || funcBean.key != FuncKey.TASK_LIST.key) {
            return
        }
        // isNotSignToday takes priority over hasPrizeTaskToDo: the first shows the task badge, the
        // second only the red dot.
        if (funcBean.isNotSignToday) {
            taskBadge?.visibility = View.VISIBLE
            redDot?.visibility = View.GONE
        } else if (funcBean.hasPrizeTaskToDo) {
            taskBadge?.visibility = View.GONE
            redDot?.visibility = View.VISIBLE
        } else {
            taskBadge?.visibility = View.GONE
            redDot?.visibility = View.GONE
        }
    }

    fun bindBossGroupRedPoint(funcBean: FuncBean?) {

        if (funcBean == null || funcBean.key != FuncKey.BOSS_GROUP.key) {
            return
        }
        if (funcBean.isShowRedPointForBossGroup) {
            redDot?.visibility = View.VISIBLE
        } else {
            redDot?.visibility = View.GONE
        }

    }


    fun bindMedalText(funcBean: FuncBean?) {

        if (funcBean == null) {
            return
        }
        // Any key other than the three below leaves the text empty, yet the subtitle is still made
        // visible at the end.
        var text = ""
        val key = funcBean.key
        if (key == FuncKey.MEDAL.key) {
            if (funcBean.medal > 0) {
                text = "${funcBean.medal}枚"
            }

        } else if (key == FuncKey.PROFIT.key) {
            // The bean amount is floored before both the check and the display, so 12.7 shows as
            // 12 and 0.9 shows nothing.
            if (Math.floor(funcBean.bean).toInt() > 0) {
                text = "${NumberFormatUtils.formatNumber(Math.floor(funcBean.bean).toInt())}星豆"
            }
        } else if (key == FuncKey.RECHARGE.key) {
            // Logged-out users always get the 首充返好礼 text; logged-in users with no coins get it
            // only when a recharge state is present with hasRecharge equal to 0, otherwise the
            // text stays empty.
            if (UserSession.hasLoginInfo()) {
                if (funcBean.coin > 0) {
                    text = "${NumberFormatUtils.formatNumber(funcBean.coin.toInt())}星币"
                } else {
                    funcBean.rechargeStateEvent?.let { rechargeStateEvent ->
                        if (rechargeStateEvent.hasRecharge == 0) {
                            text = "首充返好礼"
                        }
                    }
                }
            } else {
                text = "首充返好礼"
            }
        }
        subtitleView?.text = text
        subtitleView?.visibility = View.VISIBLE
    }

    companion object
}
