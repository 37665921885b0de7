/*
 * Builds the friend and room-audience invite pages. At construction it picks which of the two
 * pages to show, and their titles. getItem creates one InviteFragment per position the first time
 * it is asked for, passing it the page type and the shared param. After invalidatePages, getCount
 * reports 0 and getItemPosition reports POSITION_NONE, so the pager drops every page on the
 * notifyDataSetChanged that follows.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.fragment.InviteFragment
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper

class InvitePagerAdapter(private val param: MPInviteShareParam, fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    companion object {
        private const val TYPE_FRIEND = 1 // 我的好友
        private const val TYPE_AUDIENCE = 2 // 房间观众
    }

    /**
     * 置为 true 后不再显示任何页面
     */
    private var invalidated = false

    /**
     * Created fragments, cached by position. Two slots cover the most pages the init block can
     * produce, and each index matches pageTypes and titles.
     */
    private val fragments = arrayOfNulls<InviteFragment>(2)
    private val titles: Array<String>
    private val pageTypes: Array<Int>

    /**
     * Traces: a match user type with online count 0 gives only the friend page. A non-match param
     * with both audience and friend flags gives two pages. A non-match param with neither flag
     * falls back to the friend page alone.
     */
    init {
        if (param.isMatchUserType()) {
            // The audience page is added only while the room reports at least one online viewer.
            if (RoomStateHelper.getOnlineCount() > 0) {
                titles = arrayOf("我的好友", "房间观众")
                pageTypes = arrayOf(TYPE_FRIEND, TYPE_AUDIENCE)
            } else {
                titles = arrayOf("我的好友")
                pageTypes = arrayOf(TYPE_FRIEND)
            }
        } else {
            if (param.isAudienceUserType() && param.isFriendUserType()) {
                titles = arrayOf("我的好友", "房间观众")
                pageTypes = arrayOf(TYPE_FRIEND, TYPE_AUDIENCE)
            } else if (param.isAudienceUserType()) {
                titles = arrayOf("房间观众")
                pageTypes = arrayOf(TYPE_AUDIENCE)
            } else {
                titles = arrayOf("我的好友")
                pageTypes = arrayOf(TYPE_FRIEND)
            }
        }
    }

    override fun getCount(): Int {
        return if (invalidated) {
            0
        } else {
            titles.size
        }
    }

    override fun getPageTitle(position: Int) = titles[position]

    override fun getItem(position: Int): Fragment {
        // Each position's fragment is built once and then reused from the cache.
        if (fragments[position] == null) {
            fragments[position] = InviteFragment().apply {
                arguments = Bundle().apply {
                    // The fragment gets its page type and the share param under these two argument
                    // keys.
                    putInt("key_page_type", pageTypes[position])
                    putParcelable("key_invite_param", param)
                }
            }
        }
        return fragments[position]!!
    }

    override fun getItemPosition(item: Any): Int {
        // POSITION_NONE marks every existing page as removed once invalidated, matching the zero
        // count.
        return if (invalidated) POSITION_NONE else super.getItemPosition(item)
    }

    fun invalidatePages() {
        // The flag must be set before the notify, so the pager sees a count of 0 and POSITION_NONE
        // during that refresh.
        invalidated = true
        notifyDataSetChanged()
    }

}
