/*
 * Draws an intimacy fan badge into a TextView as a single BadgeSpan. showIntimacyBadge builds an
 * IntimacyBadgeInfo from an IntimacyVo, taking colors and the icon URL from FansPlateManager's
 * plate config when one matches, and from FansPlateSpanHelper's local style otherwise, then greys
 * out badges that are not lit. When the info carries an icon URL, loadBadgeIcon fetches it with
 * ImageLoader and draws the badge in the callback, on success or error alike. Without a URL, the
 * badge is drawn at once. showBadge draws straight from an info that is already built.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansPlateSpanHelper.PlateStyle
import com.zaltatro.fanxing.modul.follow.FollowModeHelper
import com.zaltatro.fanxing.modul.mainframe.widget.BadgeSpan

object FansBadgeHelper {
    @JvmStatic
    fun showBadge(view: TextView, bean: IntimacyBadgeInfo) {
        setBadgeSpan(view, bean)
    }

    @JvmStatic
    fun showIntimacyBadge(view: TextView?, vo: IntimacyVo?) {
        // A null result leaves the view's text and visibility exactly as they were.
        var bean = buildBadgeInfo(view?.context, vo)
        if (view != null && bean != null) {
            loadBadgeIcon(view, bean)
        }
    }

    private fun buildBadgeInfo(context: Context?, vo: IntimacyVo?): IntimacyBadgeInfo? {
        val style: PlateStyle
        // Null context, null vo or a level of zero or less yields no badge.
        if (context == null || vo == null || vo.level <= 0) {
            return null
        }
        var info = IntimacyBadgeInfo(context, vo)
        // The ...Url fields mostly carry color strings: imageUrl becomes the text color, lightUrl
        // and darkUrl the gradient ends, and grayUrl the count background, while levelText holds
        // the icon URL loaded later.
        var plateConfig = FansPlateManager.getInstance().findPlateConfig(info.plateId, info.level, info.badgeType)
        if (plateConfig != null) {
            info.levelText = plateConfig.iconUrl
            info.imageUrl = withHash(plateConfig.localNameColor)
            info.grayUrl = withHash(plateConfig.levelNumColor)
            info.lightUrl = withHash(plateConfig.bgColorLeft)
            info.darkUrl = withHash(plateConfig.bgColorRight)
        } else {
            // With no matching config the icon comes directly as a drawable, and levelText keeps
            // whatever the info already had.
            style = FansPlateSpanHelper.getPlateStyle(context, info.badgeType, info.level)
            info.icon = style.icon
            info.imageUrl = withHash(style.nameColor)
            info.grayUrl = withHash(style.levelNumColor)
            info.lightUrl = withHash(style.bgColorLeft)
            info.darkUrl = withHash(style.bgColorRight)
        }
        // Unlit badges get white text and a flat grey gradient, while grayUrl and the icon are
        // kept.
        if (!info.isLightUp) {
            info.imageUrl = "#FFFFFFFF"
            info.lightUrl = "#A6A6A6"
            info.darkUrl = "#A6A6A6"
        }
        return info
    }

    private fun setBadgeSpan(view: TextView, bean: IntimacyBadgeInfo) {
        // The span covers the whole nameplate, so the text's length sets the span range.
        val builder = SpannableStringBuilder(bean.nameplate)
        builder.setSpan(BadgeSpan.Builder(view.context)
                .setIcon(bean.icon)
                .setCount(bean.level)
                .setText(bean.nameplate)
                .setTextColor(bean.imageUrl)
                .setGradientStart(bean.lightUrl)
                .setGradientEnd(bean.darkUrl)
                .setCountBgColor(bean.grayUrl)
                .setCompact(FollowModeHelper.isModeThree())
                .setShowCount(true)
                .setTrailingIcon(bean.starIcon)
                .setStyle2(bean.badgeType)
                .setBorderEnabled(bean.isLightUp)
                .build(), 0, builder.length,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this appended space outside the span, so it shows as a
        // gap after the badge.
        builder.append(" ")
        view.text = builder
        // Visibility is set only here, so every path that draws a badge also shows the view.
        view.visibility = View.VISIBLE
    }

    private fun loadBadgeIcon(view: TextView, bean: IntimacyBadgeInfo) {
        // A null or empty levelText skips the image request and draws with the icon already in the
        // info.
        if (bean.levelText.isNullOrEmpty()) {
            setBadgeSpan(view, bean)
        } else {
            ImageLoader.with(view.context).load(bean.levelText).callback(object : ImageLoadCallback<Bitmap>() {
                override fun onResult(result: Bitmap) {
                    result as Bitmap
                    // The loaded bitmap replaces bean.icon on the same bean object before drawing.
                    bean.icon = BitmapDrawable(view.context.getResources(), result)
                    showBadge(view, bean)
                }

                override fun onError(canceled: Boolean) {
                    // On failure the badge is still drawn, using whatever icon the bean already
                    // holds.
                    showBadge(view, bean)
                }
            }).request()
        }
    }

    /**
     * For example, "FF0000" becomes "#FF0000", "#FF0000" is returned unchanged, and null or empty
     * values pass through as they are.
     */
    private fun withHash(value: String?): String? {
        return if (!value.isNullOrEmpty() && value.get(0) != '#') {
            "#$value"
        } else value
    }
}
