/*
 * Copies a fan-club badge's display state out of an IntimacyVo once, in the constructor; the URL,
 * levelText and icon fields are left for callers to fill and are not set here.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo

class IntimacyBadgeInfo(context: Context, intimacyVo: IntimacyVo) {
    var levelText: String? = null
    var icon: Drawable? = null
    var imageUrl: String? = null
    var lightUrl: String? = ""
    var darkUrl: String? = ""
    var grayUrl: String? = ""
    var isLightUp = false
        private set
    var level = 0
        private set
    var badgeType = 0
        private set
    var plateId = 0
        private set
    var nameplate: String? = ""
        private set
    var starIcon: Drawable? = null
        private set
    init {
        isLightUp = intimacyVo.isLightUp
        level = intimacyVo.level
        // Kucy rooms map into the 200 range by guard level and others into the 100 range by type,
        // so guardLevel 3 gives 203 and type 2 gives 102.
        badgeType = if (intimacyVo.isKucyRoom) 200 + intimacyVo.guardLevel else 100 + intimacyVo.type
        plateId = intimacyVo.plateId
        nameplate = if (intimacyVo.nameplate.isNullOrEmpty()) "粉丝团" else intimacyVo.nameplate
        // The star drawable is loaded only for lit badges at level 30 or above; otherwise it stays
        // null.
        if (intimacyVo.level >= 30 && isLightUp == true)
            starIcon = ContextCompat.getDrawable(context, R.drawable.fa_pub_icon_nianshou_star);
    }
}
