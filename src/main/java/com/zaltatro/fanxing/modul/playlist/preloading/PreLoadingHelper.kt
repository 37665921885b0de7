/*
 * Preloads one short video from the next page of a play list into the local proxy cache and
 * remembers which videos are cached. start pulls candidates from the provider and keeps the short
 * videos. It moves those already fully cached into cachedItems and hands one random uncached video
 * to the shared PreLoadingPlayManager; when that player reports prepared, the pending item joins
 * cachedItems too. findCacheItems then matches list items against that map by the same CacheKeys
 * key and copies their preload status. Only one item is pending at a time, and stop, release and
 * clear each reset a different part of this state.
 */
package com.zaltatro.fanxing.modul.playlist.preloading

import android.support.v7.widget.LinearLayoutManager
import com.zaltatro.fanxing.allinone.adapter.player.PlayerAdapter as PlayerHandle
import com.zaltatro.fanxing.allinone.adapter.player.listener.OnPreparedListener as PlayerListener
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.player.PlayerParam
import com.zaltatro.fanxing.core.player.proxy.LocalProxyManager
import com.zaltatro.fanxing.modul.playlist.SelectedItem
import com.zaltatro.fanxing.modul.playlist.grouping.CacheKeys
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

class PreLoadingHelper(private val playListSource: PlayListProvider?) : PlayerListener,
    PreLoader {

    companion object {
        private val TAG = PreLoadingHelper::class.java.simpleName

        private val random = Random()

        /**
         * random.nextInt throws for a count of zero or less, so callers must pass a positive size;
         * pickRandomItem returns early on an empty pool.
         */
        private fun nextRandomIndex(count: Int): Int {
            return random.nextInt(count)
        }

        /**
         * Returns the positions next to the completely visible ones. For the next page, last
         * visible 7 and count 3 give (8, 11); otherwise, first visible 5 and count 3 give (1, 4).
         * Positions are not clamped, and when nothing is completely visible the manager reports
         * -1, giving (0, count) or (-2 - count, -2).
         */
        @JvmStatic
        fun getVisibleRange(layoutManager:LinearLayoutManager, isNextPage: Boolean, count: Int): Pair<Int, Int> {
            return if (isNextPage) {
                val start =layoutManager. findLastCompletelyVisibleItemPosition() + 1
                start to start + count
            } else {
                val end = layoutManager.findFirstCompletelyVisibleItemPosition() - 1
                end - count to end
            }
        }
    }

    /**
     * 视频预加载
     */
    private var player: PreLoadingPlayManager? = null
    /**
     * Only one item waits for the prepared callback at a time; a new preload replaces it, and
     * onPrepared caches whatever is here at that moment.
     */
    private var pendingItem: PreLoadingItem? = null

    /**
     * Keyed by the item's mvHash, which PreLoadingItem already turns into a CacheKeys key, so
     * lookups must build keys the same way.
     */
    private val cachedItems: ConcurrentHashMap<String, PreLoadingItem> = ConcurrentHashMap()

    /**
     * 开始预加载视频
     */
    override fun start() {
        // Runs the whole pipeline on the caller's thread. Any empty stage ends in a null item, and
        // preLoadVideo then does nothing.
        log("startPreLoading")
        val nextPageCandidateItems = fetchNextPageCandidates()
        val videoCandidates = filterVideoCandidates(nextPageCandidateItems)
        preLoadVideo(pickRandomItem(videoCandidates))
    }

    override fun stop() {
        log("stopPreLoading")
        player?.stopPlay()
        // With pendingItem cleared, a prepared callback that still arrives after stop caches
        // nothing.
        pendingItem = null
    }

    override fun release() {
        player?.run {
            // The listener is removed under the index from getCurrentIndex, the same lookup
            // ensurePlayer used to add it.
            removeListener(getCurrentIndex(), this@PreLoadingHelper)
            stopPlay()
        }
        // With player null, the next preload registers the listener again through ensurePlayer.
        player = null
        pendingItem = null
        cachedItems.clear()
    }

    override fun findCacheItems(list: List<SelectedItem>?): List<SelectedItem>? {
        // Returns null, not an empty list, when the input is empty or nothing has been cached;
        // once both are present, the result may still be empty.
        if (list.isNullOrEmpty()) {
            return null
        }
        if (cachedItems.isEmpty()) {
            return null
        }
        val result = ArrayList<SelectedItem>()
        list.forEach {
            // Builds the key from the cover hash and cover URL the way PreLoadingItem builds it
            // from mvHash and playUrl, so a match needs both pairs to agree. Items without a key
            // are skipped.
            val realHash = CacheKeys.buildKey(it.videoCoverHash, it.videoCover)
            if (realHash.isNullOrEmpty()) {
                return@forEach
            }
            val preLoadingItem = cachedItems[realHash]
            if (preLoadingItem != null) {
                // The list item takes the cached item's status first, and only then is the cached
                // item marked 2. So an entry cached after onPrepared reports 1 on its first match
                // and 2 on later ones.
                it.preLoadingBiStatus = preLoadingItem.preLoadingBiStatus
                preLoadingItem.preLoadingBiStatus = 2
                result.add(it)
            }
        }
        log("findCacheItems tempList size = " + result.size)
        return result
    }

    /**
     * Does nothing here; PreLoadingHelperWrapper keeps and checks its own condition and does not
     * forward it.
     */
    override fun setCondition(condition: PreLoadCondition?) {
    }

    private fun logList(list: List<*>?, listTag: String) {
        if (list.isNullOrEmpty()) {
            log("logList $listTag list.isNullOrEmpty()")
            return
        }
        log("logList $listTag size = " + list.size)
        list.forEach {
            log("logList $listTag" + " item = " + it?.toString())
        }
    }

    private fun fetchNextPageCandidates(): List<PreLoadingItem> {
        val provider = playListSource?.getProvider()
        // getProvider is typed PreLoadingProvider?, so this is-check acts as a null check; the
        // items from getItems(true, 6) are logged and returned as they are.
        if (provider is PreLoadingProvider) {
            val list = provider.getItems(true, 6)
            logList(list, "getNextPageCandidateItems")
            return list
        }
        return emptyList()
    }

    private fun filterVideoCandidates(list: List<PreLoadingItem>?): List<PreLoadingItem> {
        if (list.isNullOrEmpty()) {
            return emptyList()
        }
        val result = ArrayList<PreLoadingItem>()
        list.forEach {
            // isShortVideo is true only for items whose playUrl was set non-empty, so this keeps
            // items that have a URL to preload.
            if (it.isShortVideo) {
                result.add(it)
            }
        }
        logList(result, "getVideoCandidateItems")
        return result
    }

    private fun pickRandomItem(list: List<PreLoadingItem>?): PreLoadingItem? {
        if (list.isNullOrEmpty()) {
            return null
        }
        val tempList = ArrayList<PreLoadingItem>()
        list.forEach {
            // isCached asks the local proxy whether the file is fully fetched and marks such items
            // 2. Those items go straight into cachedItems and leave the pool, so only uncached
            // videos get preloaded.
            val isCached = isCached(it)
            log("getRandomVideoItem mvHash = " + it.mvHash + ", isVideoCacheExists = " + isCached)
            if (isCached) {
                cacheItem(it)
            } else {
                tempList.add(it)
            }
        }
        log("getRandomVideoItem candidateList size = " + tempList.size)
        if (tempList.isEmpty()) {
            return null
        }
        val count = tempList.size
        // nextInt yields a value in 0 until count, so with three candidates the index is 0, 1 or 2
        // with equal chance, and the in-range branch returns that element.
        val nextRandomIndex = nextRandomIndex(count)
        return if (nextRandomIndex in 0 until count) {
            tempList[nextRandomIndex]
        } else {
            null
        }
    }

    private fun preLoadVideo(item: PreLoadingItem?) {
        // A null item, meaning no candidate, returns before the shared player is created.
        item ?: return
        ensurePlayer()
        player?.run {
            // If createPlayerParam yields null, the inner return leaves preLoadVideo entirely, so
            // the item keeps its status and pendingItem is unchanged.
            val preLoadingParams = PreLoadingParams(
                getCurrentIndex(),
                createPlayerParam(
                    item.playUrl,
                    item.mvHash
                )
                    ?: kotlin.run {
                        log("preLoadingVideo null == playerParam item = $item")
                        return
                    }
            )
            // Status 1 and pendingItem are set just before startPreload so the prepared callback
            // finds this item.
            item.preLoadingBiStatus = 1
            pendingItem = item
            startPreload(preLoadingParams)
            log("preLoadingVideo item = $item")
        }
    }

    private fun createPlayerParam(path: String?, hash: String?): PlayerParam? {
        // Both URL and hash must be non-empty; otherwise the result is null and preLoadVideo skips
        // the item. The hash goes into proxyHash with useProxy on.
        return if (path.isNullOrEmpty() || hash.isNullOrEmpty()) {
            null
        } else {
            PlayerParam().apply {
                this.path = path
                playType = 1
                useProxy = true
                proxyHash = hash
            }
        }
    }

    override fun onPrepared(playerHandle: PlayerHandle?, width: Int, height: Int) {
        // Caches whatever item is pending when any prepared callback arrives, without checking
        // playerHandle; cacheItem ignores a null pending item.
        cacheItem(pendingItem)
        pendingItem = null
    }

    private fun ensurePlayer() {
        if (player != null) {
            return
        }
        // The play manager is a shared instance, so this helper registers its listener under the
        // current index only once per player reference.
        player = PreLoadingPlayManager.instance.apply {
            val listener = this@PreLoadingHelper
            addListener(getCurrentIndex(), listener)
        }
    }

    @IPreLoadingSource
    private fun getCurrentIndex(): Int {
        // Yields the provider's source, or -1 when there is no provider; this value tags the
        // listener and the preload parameters.
        return playListSource?.getProvider().run {
            if (this is PreLoadingProvider) {
                source
            } else {
                -1
            }
        }
    }

    private fun cacheItem(item: PreLoadingItem?) {
        val preLoadingItem = item ?: return
        val hash = preLoadingItem.mvHash
        // Items with a null or empty mvHash are never cached, and a repeated hash replaces the
        // earlier item.
        if (!hash.isNullOrEmpty()) {
            cachedItems[hash] = preLoadingItem
        }
    }

    private fun isCached(item: PreLoadingItem): Boolean {
        val url = item.playUrl
        val hash = item.mvHash
        // prefetchFile reports whether the proxy already holds the whole file for this URL and
        // hash; a full hit also marks the item 2.
        val isCachedCompletelyForProxy = LocalProxyManager.prefetchFile(url,hash)
        if (isCachedCompletelyForProxy) {
            item.preLoadingBiStatus = 2
        }
        log("isVideoCacheExists hash = $hash, isCachedCompletelyForProxy = $isCachedCompletelyForProxy")
        return isCachedCompletelyForProxy
    }

    private fun log(message: String) {
        if (Logger.enabled) {
            Logger.debug(TAG, message)
        }
    }

    override fun clear() {
        // Only the cache is emptied. The player and pendingItem remain, so a preload in flight can
        // still add its item when prepared.
        cachedItems.clear()
    }
}
