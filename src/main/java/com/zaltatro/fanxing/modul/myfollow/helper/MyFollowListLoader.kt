/*
 * Fetches the current user's follow list, puts it after a caller-supplied list of anchors, keeps
 * the merged result in shared companion state, and then asks the live delegate to open the follows
 * page. loadFollowList shows a loading dialog and starts the request. Its callback either shows a
 * failure toast or passes the returned list to mergeAndShow. mergeAndShow drops anchors from the
 * leading list whose room already appears, then writes insertIndex and cachedAnchors. Other code
 * reads that state through hasCachedAnchors, getCachedAnchorList and getInsertPosition, and
 * clearCache resets it. isLoading blocks a second request until the callback's onFinish clears it.
 */
package com.zaltatro.fanxing.modul.myfollow.helper

import android.content.Context
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialog
import com.zaltatro.fanxing.allinone.network.callbacks.NetworkCallback
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorInfo
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList
import com.zaltatro.fanxing.core.protocol.FollowProtocol
import com.zaltatro.fanxing.livebase.LiveDelegateHolder
import com.zaltatro.fanxing.modul.follow.SortTypeMenu

/**
 * 关注列表加载工具类
 */
class MyFollowListLoader {

    /**
     * Built at most once per loader by showLoading and reused on later loads; it is dismissed in
     * the callback or by hideLoading.
     */
    private var loadingDialog: LoadingDialog? = null
    private var isLoading = false

    private fun showLoading(context: Context) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context, 500, "加载中")
        }
    }

    /**
     * 加载关注列表
     * @param context 上下文
     * @param cacheList 合并时放在关注列表之前的主播数据
     */
    fun loadFollowList(context: Context?, cacheList: MutableList<CategoryAnchorInfo>?) {
        // A null context or a request already in flight makes the call do nothing.
        if (context == null || isLoading) return
        isLoading = true
        showLoading(context)

        loadingDialog?.show()
        // Requests the current user's follow list with fixed arguments and the default sort; only
        // the list in the response is used.
        FollowProtocol.FollowListProtocol(context, false).request(
            UserSession.getKugouId(),
            1,
            80,
            SortTypeMenu.defaultSortType(),
            1,
            object : NetworkCallback<FollowInfoList>() {
                override fun onSuccess(entity: BaseResponse?) {
                    // A null response goes to the failure path in handleFollowList.
                    handleFollowList(entity as FollowInfoList?)
                }

                override fun onFail(errorCode: Int?, message: String?) {
                    loadingDialog?.dismiss()
                    FxToast.show(context, "加载失败", 0)
                }

                override fun onNetworkError() {
                    loadingDialog?.dismiss()
                    FxToast.show(context, "网络似乎不太好哦", 0)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Clearing the flag here, rather than in each branch, lets the next
                    // loadFollowList call go ahead whatever the outcome was.
                    isLoading = false
                }

                private fun handleFollowList(followList: FollowInfoList?) {
                    if (followList == null) {
                        // A null body is handled like a server failure: the dialog is dismissed
                        // and the failure toast is shown.
                        onFail(-1, "")
                        return
                    }
                    loadingDialog?.dismiss()
                    mergeAndShow(context, cacheList, followList.list)
                }
            }
        )
    }

    /**
     * 隐藏加载对话框
     */
    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The merged list is kept here as process-wide state, so it outlives this loader instance and
     * other code reads it statically.
     */
    companion object {
        // 合并列表中关注列表数据的起始位置，-1 表示无缓存
        var insertIndex = -1
        val cachedAnchors = ArrayList<CategoryAnchorInfo>(0)

        /**
         * 检查是否有有效的缓存
         */
        @JvmStatic
        fun hasCachedAnchors(): Boolean {
            // Both checks are needed: insertIndex stays -1 until a successful merge, and the list
            // can be empty after clearCache.
            return insertIndex >= 0 && cachedAnchors.isNotEmpty()
        }

        @JvmStatic
        fun getCachedAnchorList(): List<CategoryAnchorInfo> = cachedAnchors

        @JvmStatic
        fun getInsertPosition(): Int = insertIndex

        /**
         * 清空缓存
         */
        @JvmStatic
        fun clearCache() {
            insertIndex = -1
            cachedAnchors.clear()
        }
    }

    /**
     * 合并数据并显示
     * @param context 上下文
     * @param cacheList 放在前面的主播数据
     * @param livingList 关注列表接口返回的主播列表
     */
    private fun mergeAndShow(context: Context, cacheList: MutableList<CategoryAnchorInfo>?, livingList: MutableList<CategoryAnchorInfo>?) {
        // An empty follow response clears any earlier merge but still opens the follows page.
        if (livingList.isNullOrEmpty()) {
            clearCache()
            LiveDelegateHolder.getDelegate().showMyFollowsList(context, 1)
            return
        }

        // Removing duplicates first keeps any room that is in the follow list out of the leading
        // part.
        removeDuplicateAnchors(cacheList, livingList)

        val unionList = ArrayList<CategoryAnchorInfo>()
        if (!cacheList.isNullOrEmpty()) {
            unionList.addAll(cacheList)
        }
        // The follow list starts right after the leading part. For example, 3 leading anchors and
        // 10 followed give index 3 and a merged list of 13, with followed anchors at 3 to 12.
        val index = unionList.size
        unionList.addAll(livingList)

        // The list is cleared before writing so entries from an earlier merge do not pile up.
        clearCache()
        insertIndex = index
        cachedAnchors.addAll(unionList)
        LiveDelegateHolder.getDelegate().showMyFollowsList(context, 1)
    }

    /**
     * 去重：从缓存列表中删除与关注列表或自身重复房间的主播
     */
    private fun removeDuplicateAnchors(cacheList: MutableList<CategoryAnchorInfo>?, livingList: MutableList<CategoryAnchorInfo>?) {
        if (cacheList.isNullOrEmpty()) return
        val livingRoomIds = HashSet<Any?>()
        // The set starts with every follow-list room id, so any leading anchor in one of those
        // rooms is dropped.
        livingList?.forEach { livingRoomIds.add(it.roomId) }

        val iterator = cacheList.iterator()
        while (iterator.hasNext()) {
            val anchor = iterator.next()
            // add returns false when the room is already in the set, so the first leading anchor
            // per room is kept and later ones are removed. For example, leading rooms [A, B, A]
            // and follow rooms [B] leave [A]. This removal changes the caller's own list.
            if (livingRoomIds.add(anchor.roomId)) continue
            iterator.remove()
        }
    }
}
