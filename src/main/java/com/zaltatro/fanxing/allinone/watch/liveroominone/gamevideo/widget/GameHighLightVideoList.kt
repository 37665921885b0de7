/*
 * A horizontal RecyclerView strip of highlight videos that pages its data from
 * GameVideoProtocolManager, removes duplicate videoIds and reports which entries are on screen.
 * refresh resets the view and loads page 1, marks its first entry as selected, and shows the view
 * only when that page has entries. When a scroll comes to rest, loadPage preloads later pages, and
 * a visibility report is scheduled. The loading flag blocks overlapping page loads, and
 * loadGeneration lets reset discard callbacks from loads that started before it. saveState and
 * restoreState copy the page, the paging flag, the visibility and the list through a ViewState,
 * and item taps and refresh completion go to listener.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget

import android.content.Context
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseResponse
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils
import com.zaltatro.fanxing.allinone.common.utils.ListUtils
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoProtocolManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoStats
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager
import java.util.HashSet

/**
 * 集锦视频列表
 */
class GameHighLightVideoList : RelativeLayout {

    /**
     * The last page number loaded. refresh leaves it at 1, and each page response in
     * handleVideoList increments it, so loadPage always asks for currentPage + 1.
     */
    private var currentPage = 1

    /**
     * Set from response.hasNext == 1, so any other value stops the scroll preload.
     */
    private var hasNextPage = true
    /**
     * True from the start of loadPage until its success or its failure is handled, and any
     * loadPage call made meanwhile returns at once. refresh does not set it.
     */
    private var loading: Boolean = false
    /**
     * Bumped on reset so that page loads started earlier are ignored when they return.
     */
    private var loadGeneration = 0
    private val layoutManager: LinearLayoutManager
    private val recyclerView: RecyclerView
    private val adapter: GameVideoAdapter
    /**
     * The list passed to adapter.setData. Both the paging path and refresh keep it free of
     * repeated videoIds.
     */
    private val videoList: MutableList<GameVideoProtocolManager.VideoEntity> = mutableListOf()
    var listener: Listener? = null
    /**
     * Used only to delay visibility reports. scheduleReport and reset both drop any report still
     * pending.
     */
    private val handler = Handler()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView = RecyclerView(context)
        adapter = GameVideoAdapter()
        addView(recyclerView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        adapter.setListener(object : GameVideoAdapter.OnVideoSelectListener {
            override fun onItemSelected(entity: GameVideoProtocolManager.VideoEntity) {
                onEntityPicked(entity)
            }
        })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 20 items, a last visible position of 12 or more gives 12 >= 20
                    // - 8, so the next page loads.
                    var count = layoutManager.itemCount
                    val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
                    // 距离末尾不足 8 条时预加载下一页
                    if (hasNextPage && NetworkUtils.isNetworkAvailable(context) && lastVisiblePos >= count - 8) {
                        loadPage(currentPage + 1)
                    }
                    scheduleReport()
                }
            }
        })
        updateBackground()
        // The strip starts hidden. Only a non-empty first page from refresh, or restoreState,
        // makes it visible.
        visibility = View.INVISIBLE
    }

    fun updateBackground() {
        val id = if (isLightTheme()) ResourceIds.ColorRes.highlight_video_list_light_bg else ResourceIds.ColorRes.highlight_video_list_dark_bg
        setBackgroundResource(id)
    }

    private fun isLightTheme(): Boolean {
        // Light only when neither the room's dark style, night mode nor the full-screen (dark) player is on.
        return !LiveRoomConfig.isDarkRoomStyle() && !NightModeManager.getIntance().isNightMode() && !LiveRoomConfig.isFullScreen()
    }

    private fun loadPage(page: Int) {
        if (loading) return
        loading = true
        // Captured now so the callback can tell whether reset ran while the request was in flight.
        val generation = loadGeneration
        GameVideoProtocolManager.requestVideoList(page, object : NetworkCallback<GameVideoProtocolManager.VideoListEntity>() {
            override fun onSuccess(response: BaseResponse) {
                // reset clears loading itself, so a stale response returns without touching any
                // state.
                if (generation != loadGeneration) return
                handleVideoList(response as GameVideoProtocolManager.VideoListEntity?)
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                if (generation != loadGeneration) return
                // currentPage is left unchanged, so the next idle scroll asks for the same page
                // again.
                loading = false
            }

            override fun onNetworkError() {
                onFail(-1, context.getString(ResourceIds.StringRes.network_error))
            }

            private fun handleVideoList(response: GameVideoProtocolManager.VideoListEntity?) {
                // Incremented even for a null or empty response. Example: with currentPage 2, an
                // empty page 3 moves it to 3, and the next request is page 4.
                currentPage++
                if (response != null && response.list != null && response.list!!.size > 0) {
                    videoList.run {
                        addAll(response.list!!)

                        // Keeps the first entry for each videoId in its order. Example: existing
                        // ids [1, 2] plus page [2, 3] give [1, 2, 3].
                        val hashSet = HashSet<Long>()
                        val listNew = mutableListOf<GameVideoProtocolManager.VideoEntity>()
                        forEach {
                            if (hashSet.add(it.videoId)) {
                                listNew.add(it)
                            }
                        }
                        clear()
                        addAll(listNew)
                    }
                    adapter.setData(videoList)
                }
                // A null response leaves hasNextPage as it was, so preloading may still try again.
                if (response != null) {
                    hasNextPage = response.hasNext == 1
                }
                loading = false
            }
        })
    }

    private fun scheduleReport() {
        // Clearing all pending posts means a run of idle events yields one report, 500 ms after
        // the last one.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                reportVisibleItems()
            }
        }, 500)
    }

    private fun reportVisibleItems() {
        try {
            if (layoutManager == null || adapter == null) return
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val lastPos = layoutManager.findLastVisibleItemPosition()
            val list = adapter.items
            if (firstPos < 0 || lastPos < 0 || CollectionUtils.isEmpty(list)) {
                return
            }
            val count = list.size
            // Clamps the last position to the adapter's item count. Example: lastPos 9 with 8
            // items gives 7.
            val last = if (lastPos >= count) count - 1 else lastPos
            for (i in firstPos..last) {
                if (i < 0 || count <= i) continue
                val entity = list[i] ?: continue
                // Logs one show event per visible entry. Any exception raised in this method is
                // caught and ignored.
                GameVideoStats.onEvent(context, "fx_game_vediofloating_video_show", entity)
            }
        } catch (e: Exception) {
        }
    }

    private fun onEntityPicked(entity: GameVideoProtocolManager.VideoEntity?) {
        if (entity != null) {
            GameVideoStats.startPlay(context, entity)
            // The listener receives the entity after it has been converted with toGameVideoEntity.
            listener?.onVideoSelected(entity.toGameVideoEntity())
        }
    }

    fun reset() {
        visibility = View.INVISIBLE
        currentPage = 1
        hasNextPage = true
        videoList.clear()
        adapter.setData(null)
        // Any loadPage callback still pending now sees a different generation and does nothing.
        loadGeneration++
        loading = false
        handler.removeCallbacksAndMessages(null)
        // Runs on every reset, and therefore on every refresh as well.
        GameVideoStats.reportPlayDuration(context)
    }

    fun refresh() {
        reset()
        // currentPage is 1 after reset, and this callback does not change it, so the first later
        // loadPage asks for page 2. The callback does not compare loadGeneration and does not
        // touch loading.
        GameVideoProtocolManager.requestVideoList(currentPage, object : NetworkCallback<GameVideoProtocolManager.VideoListEntity>() {
            override fun onSuccess(response: BaseResponse) {
                handleFirstPage(response as GameVideoProtocolManager.VideoListEntity?)
            }

            private fun handleFirstPage(response: GameVideoProtocolManager.VideoListEntity?) {
                val hasValidList = response != null && response.list != null && response.list!!.size > 0
                if (hasValidList) {
                    // Marks the first entry of page 1 so that scrollToSelected can find it after a
                    // restore.
                    response!!.list!![0]?._isSelect = true
                    videoList.run {
                        clear()
                        addAll(response.list!!)

                        val hashSet = HashSet<Long>()
                        val listNew = mutableListOf<GameVideoProtocolManager.VideoEntity>()
                        forEach {
                            if (hashSet.add(it.videoId)) {
                                listNew.add(it)
                            }
                        }
                        clear()
                        addAll(listNew)
                    }
                    adapter.setData(videoList)
                    updateBackground()
                    // An empty or null first page leaves the view INVISIBLE, as reset left it.
                    visibility = View.VISIBLE
                    scheduleReport()
                }
                if (response != null) {
                    hasNextPage = response.hasNext == 1
                }
                // onRefreshDone is called both after a success, even an empty one, and after a
                // failure or network error.
                listener?.onRefreshDone()
            }

            override fun onFail(errorCode: Int?, errorMessage: String?) {
                listener?.onRefreshDone()
            }

            override fun onNetworkError() {
                onFail(-1, context.getString(ResourceIds.StringRes.network_error))
            }
        })
    }

    fun updateVideo(entity: GameVideoEntity?) {
        // Updates are ignored unless the strip is visible and holds data.
        if (entity == null || !hasValidState()) return
        for (item in videoList) {
            // Only the first item with a matching videoId is changed, and the dedupe allows no
            // second one.
            if (item == null || item.videoId != entity.videoId) continue
            item.status = entity.status
            item.imageUrl = entity.picUrl
            item.videoInfo?.horizontalFileUrl = entity.videoUrl
            break
        }
        // setData runs even when no item matched.
        adapter.setData(videoList)
    }

    fun saveState(): ViewState? {
        // Returns null when the strip is hidden or empty.
        if (isVisibleWithData(visibility, videoList)) {
            val state = ViewState()
            state.vsVisibility = visibility
            state.vsCurrentPage = currentPage
            state.vsHasNextPage = hasNextPage
            // Copies references, so the state and the view share the same entity objects.
            state.vsListDatas.addAll(videoList)
            return state
        }
        return null
    }

    fun restoreState(state: ViewState?) {
        state ?: return
        // The same visible-with-data rule as saveState, so a state built from a hidden strip is
        // never applied.
        if (!isVisibleWithData(state.vsVisibility, state.vsListDatas)) return

        updateBackground()
        visibility = state.vsVisibility
        currentPage = state.vsCurrentPage
        hasNextPage = state.vsHasNextPage
        videoList.run {
            clear()
            addAll(state.vsListDatas)
        }
        adapter.setData(videoList)
        // Scrolls to the first entry marked as selected, or to position 0 if none is marked.
        scrollToSelected()
        scheduleReport()
    }

    private fun scrollToSelected() {
        var index = 0
        if (ListUtils.isEmpty(videoList)) return
        for ((i, entity) in videoList.withIndex()) {
            if (entity != null && entity._isSelect) {
                index = i
                break
            }
        }
        recyclerView.scrollToPosition(index)
    }

    /**
     * Builds a full ViewState on each call just to test it.
     */
    fun hasValidState() = isStateValid(saveState())

    /**
     * The defaults match the values reset gives: invisible, page 1, more pages, and an empty list.
     */
    data class ViewState(
        var vsVisibility: Int = View.INVISIBLE,
        var vsCurrentPage: Int = 1,
        var vsHasNextPage: Boolean = true,
        val vsListDatas: MutableList<GameVideoProtocolManager.VideoEntity> = mutableListOf()
    ) : BaseResponse

    /**
     * 集锦视频列表状态监听
     */
    interface Listener {

        fun onRefreshDone()

        fun onVideoSelected(entity: GameVideoEntity)
    }

    companion object {

        fun isVisibleWithData(visibility: Int, dataList: MutableList<out GameVideoProtocolManager.VideoEntity?>?): Boolean {
            // True only when visibility is exactly VISIBLE and ListUtils reports that the list is
            // not empty.
            return visibility == View.VISIBLE && !ListUtils.isEmpty(dataList)
        }

        fun isStateValid(state: ViewState?): Boolean {
            state ?: return false
            return isVisibleWithData(state.vsVisibility, state.vsListDatas)
        }
    }

}
