/*
 * Binds a CategoryAnchorInfo to a HomePortraitSubView card by overriding the nickname, cover and
 * tag-label steps of BaseCategoryViewHolder. Follow mode applies only when FollowModeHelper
 * reports it is in range and the data is not recommended. In that case the left tag shows an
 * intimacy badge with no padding. Otherwise the base class draws its tag labels, and the tag gets
 * side padding instead. Either way, setFollowPadding runs first and wipes the tag's drawables and
 * background, so a recycled card starts clean before the new content draws.
 */
package com.zaltatro.fanxing.modul.livehall.card

import android.view.View
import android.view.ViewGroup
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig
import com.zaltatro.fanxing.core.widget.HomePortraitSubView
import com.zaltatro.fanxing.modul.follow.FollowModeHelper
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.BaseCategoryViewHolder
import com.zaltatro.fanxing.modul.mainframe.helper.CategoryImageBinder
import com.zaltatro.fanxing.modul.mainframe.helper.FansBadgeHelper
import com.zaltatro.fanxing.modul.mainframe.helper.SingerTextBinder

class CategoryAnchorViewHolder(itemView: HomePortraitSubView):
        BaseCategoryViewHolder<CategoryAnchorInfo>(itemView)  {
    /** The part of the card that opens the room when tapped. */
    fun getClickView(): View = subView.clickableView

    override fun bindNickName(info: CategoryAnchorInfo) {
        info?.let {
            // The last argument is true only when isNewLive equals exactly 1.
            SingerTextBinder.setSingerTextWithNew(subView.nickname, it.nickName, it.isOfficialSinger, it.singerExt, it.isNewLive == 1)
        }
    }

    override fun bindRoomCover(info: CategoryAnchorInfo, config: CategoryConfig?) {
        CategoryImageBinder.loadCover(info, subView.userImage)
    }

    override fun bindTagLabels(info: CategoryAnchorInfo?, config: CategoryConfig?) {
        // All three conditions are needed. A null info or recommended data takes the base path
        // even in follow mode.
        if (FollowModeHelper.isInRange() && info != null && !info.isRecommendData) {
            setFollowPadding(true)
            FansBadgeHelper.showIntimacyBadge(subView.leftTag, info.intimacyVo)
        } else {
            setFollowPadding(false)
            super.bindTagLabels(info, config)
        }
    }

    private fun setFollowPadding(bigger: Boolean) {
        // Nothing happens when the card has no left tag.
        subView.leftTag?.apply {
            if (bigger) {
                setPadding(0, 0, 0, 0)
                // In mode three the tag also gets 8dp left and top margins. This applies only if
                // its layout params carry margins; other params types are left as they are.
                if (FollowModeHelper.isModeThree()) {
                    val layoutParams = this.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        layoutParams.leftMargin = DisplayUtils.dip2px(context, 8f)
                        layoutParams.topMargin = DisplayUtils.dip2px(context, 8f)
                    }
                }
            } else {
                // With the base labels, the tag gets 7dp of horizontal padding and no vertical
                // padding.
                setPadding(DisplayUtils.dip2px(context, 7f), 0, DisplayUtils.dip2px(context, 7f), 0)
            }
            // This runs on both paths before the badge or the base labels are drawn, so it clears
            // any drawable or background left by a previous bind.
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            this.background = null
        }

    }

}
