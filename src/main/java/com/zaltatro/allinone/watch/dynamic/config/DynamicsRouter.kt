/*
 * Opens the dynamics screens for a list of DynamicsItem and a clicked position: the full-screen
 * player, star detail, highlight and short-video players, the dynamics list activity and a web
 * page. The target is chosen from DynamicsConfig's video flag or the item's contentType.
 * openDynamicsActivity stores given items in a shared cache that the started screen can read
 * through getCachedItems until clearCachedItems empties it.
 */
package com.zaltatro.allinone.watch.dynamic.config

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.zaltatro.allinone.watch.dynamic.entity.FullScreenActivityParams
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper
import com.zaltatro.allinone.watch.dynamic.helper.DynamicsNavigator
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.constant.AppConstants
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.user.UserSession
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.StarInfo
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.dynamics.DynamicsModule
import com.zaltatro.fanxing.router.FARouterManager

object DynamicsRouter {

    /**
     * Shared between openDynamicsActivity, which refills it, and getCachedItems; it stays null
     * until the first non-empty list is passed in.
     */
    private var cachedItems: MutableList<DynamicsItem>? = null

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Source {
        companion object {
            const val HOT_DYNAMIC = 1
            const val HOT_SECONDARY_PAGE = 2
            const val FROM_SEARCH = 6
            const val HOME_LIST_LABEL = 8
        }
    }

    /**
     * Search entry point: fixed FROM_SEARCH source, maxNum 1 and no item view.
     */
    @JvmStatic
    fun openDetailAt(context: Context?, items: List<DynamicsItem>?, index: Int) {
        openFullScreenDetail(context, Source.FROM_SEARCH, items, index, 1, null)
    }

    @JvmStatic
    fun openSearchResults(context: Context?, kw: String?, items: List<DynamicsItem>?) {
        openDynamicsActivity(context, Source.FROM_SEARCH, kw, items)
    }

    @JvmStatic
    fun openFullScreenDetail(
        context: Context?,
        source: Int,
        items: List<DynamicsItem>?,
        position: Int,
        maxNum: Int,
        itemView: View?
    ) {
        // A null context, an empty list or an out-of-range position opens nothing; for 3 items,
        // only positions 0 to 2 pass.
        if (context == null || items.isNullOrEmpty() || position < 0 || position >= items.size) return

        // With the video flag off, the click is routed by contentType instead of opening the
        // full-screen player.
        if (!DynamicsConfig.isVideoEnabled()) {
            dispatchItemClick(context, items, position, itemView)
            return
        }

        FanxingAppFacade.showDynamicsFullScreenActivity(
            context,
            items,
            FullScreenActivityParams.create(source, position, maxNum, 0, 0)
        )
    }

    @JvmStatic
    fun openDynamicsItem(
        context: Context,
        items: List<DynamicsItem>?,
        position: Int,
        source: Int,
        type: Int
    ) {
        if (items.isNullOrEmpty()) return

        // A position past the end or a null entry shows a short toast instead of opening anything.
        if (position >= items.size || items[position] == null) {
            FxToast.show(context, "该动态不存在", 0, 1)
            return
        }

        val item = items[position]
        // Content types 1, 3, 5, 10 and 11 go to the full-screen player; any other type, such as
        // 2, opens the star's detail page.
        val isVideo = item.contentType == 1 || item.contentType == 3 ||
            item.contentType == 5 || item.contentType == 10 || item.contentType == 11

        if (isVideo) {
            // This list, not items, is handed to the full-screen activity after
            // buildParamsFromList receives it.
            val dynamicsList = mutableListOf<DynamicsItem>()
            val params = FullScreenActivityParams.buildParamsFromList(
                items[position],
                items,
                0,
                source,
                0,
                0,
                dynamicsList
            )
            params.setStarKugouId(item.kugouId)
            params.setSource(type)
            FanxingAppFacade.showDynamicsFullScreenActivity(context, dynamicsList, params)
        } else {
            openStarDetail(context, item)
        }
    }

    @JvmStatic
    fun openHotSecondaryPage(context: Context?) {
        openDynamicsActivity(context, Source.HOT_SECONDARY_PAGE)
    }

    @JvmStatic
    fun openDynamicsActivity(
        context: Context?,
        from: Int = Source.HOT_SECONDARY_PAGE,
        kw: String? = "",
        items: List<DynamicsItem>? = emptyList()
    ) {
        if (context == null) return

        val args = Bundle()
        if (!kw.isNullOrEmpty()) {
            args.putString("key_activity_title", kw)
        }
        // Only a non-empty list replaces the cache and sets the flag telling the screen to use it
        // for the first page; an empty or null list leaves any earlier cache untouched.
        if (!items.isNullOrEmpty()) {
            args.putBoolean("key_use_cache_first_page_data", true)
            // clear returns Unit, so run only executes when the cache is still null.
            cachedItems?.clear() ?: run { cachedItems = mutableListOf() }
            cachedItems?.addAll(items)
        }
        args.putInt("key_from", from)
        FARouterManager.getInstance().startActivity(context, 797320197, args)
    }

    @JvmStatic
    fun getCachedItems(): List<DynamicsItem>? = cachedItems

    @JvmStatic
    fun clearCachedItems() {
        cachedItems?.clear()
    }

    @JvmStatic
    fun openSuperVideo(context: Context?) {
        context?.let {
            // The configured URL wins; when it is null or empty a built-in address is used, and
            // the from=7 query is appended after that in both cases.
            var url: String? = FxConfigManager.getInstance().getConfigUrl(ApiPaths.SUPER_VIDEO_PAGE)
            if (url.isNullOrEmpty()) {
                url = "https://m.example/cterm/super_video/m/views/index.html"
            }
            if (!url.isNullOrEmpty()) {
                url += "?from=7"
            }
            FanxingAppFacade.showBrowser(it, url)
        }
    }

    private fun openStarDetail(context: Context?, item: DynamicsItem?) {
        item ?: return

        // The star's own id is preferred over the item's; a missing starInfo is replaced by one
        // carrying the item's id, and isSelf is true when that id matches the logged-in user.
        val userId = if (item.starInfo != null) item.starInfo.kugouId else item.kugouId
        val starInfo = item.starInfo ?: StarInfo().apply { kugouId = userId }
        val isSelf = UserSession.getKugouId() == userId

        DynamicsNavigator.openDetail(
            context,
            14,
            item,
            starInfo,
            isSelf,
            false,
            false
        )
    }

    private fun dispatchItemClick(
        context: Context?,
        items: List<DynamicsItem>,
        index: Int,
        itemView: View?
    ) {
        val item = items[index]
        // Only content types 1, 3 and 5 are handled; any other type ends the click silently.
        when (item.contentType) {
            1 -> openStarDetail(context, item)
            3 -> openHighlightDetail(context, item, items)
            5 -> handleHighLightClick(context, item, items)
        }
    }

    private fun openHighlightDetail(context: Context?, item: DynamicsItem?, items: List<DynamicsItem>) {
        item ?: return
        // Returns for any non-Activity context, so context is an Activity in the openShortVideo
        // call.
        if (context !is Activity) return

        val userId = if (item.starInfo != null) item.starInfo.kugouId else item.kugouId
        val starInfo = item.starInfo ?: StarInfo().apply { kugouId = userId }
        val isSelf = UserSession.getKugouId() == userId

        val entity = DynamicsDetailEntity().apply {
            list.addAll(items)
        }

        (LiveDelegateHolder.getDelegate().dynamicsOperator as DynamicsModule).openShortVideo(
            context,
            item,
            isSelf,
            starInfo,
            entity,
            14,
            true
        )
    }

    private fun handleHighLightClick(context: Context?, item: DynamicsItem?, items: List<DynamicsItem>) {
        item ?: return

        val highDetail = item.highDetail
        // Without highDetail nothing opens and no event is logged.
        if (highDetail != null) {
            val starInfo = item.starInfo
            // vlogEventType 4 opens a single MV; otherwise the list player is used when
            // AppConstants enables it, else a single highlight player. The click event is logged
            // after whichever branch ran.
            if (highDetail.vlogEventType == 4) {
                val starUserId = if (starInfo != null) starInfo.userId else 0L
                FanxingAppFacade.showSingleMvPlay(context, highDetail.mvOriginId, starUserId)
            } else if (AppConstants.isHighLightListPlayEnabled()) {
                openHighLightList(context, item, items)
            } else {
                FanxingAppFacade.showHighLightPlayActivity(context, item, starInfo, null)
            }

            DynamicEventHelper.onEvent(
                context,
                "fx_dynamics_content_click",
                AppConstants.getDynamicsEventExtra(),
                item,
                getEventSource()
            )
        }
    }

    private fun openHighLightList(context: Context?, item: DynamicsItem, items: List<DynamicsItem>) {
        // Keeps only type-5 items with highDetail and a vlogEventType other than 4, the same
        // conditions the clicked item met, so indexOf finds it. Items [type 1, type 5 A, type 5 B]
        // with A clicked give [A, B] and start index 0.
        val filtered = items.filter {
            it.contentType == 5 && it.highDetail != null && it.highDetail.vlogEventType != 4
        }.toCollection(ArrayList())

        FanxingAppFacade.showHighLightListPlayActivity(
            context,
            filtered,
            filtered.indexOf(item),
            null,
            true
        )
    }

    /**
     * Event source code derived from the same fixed 14 used when opening the detail pages.
     */
    private fun getEventSource(): Int {
        return DynamicEventHelper.mapToCode(14)
    }
}
