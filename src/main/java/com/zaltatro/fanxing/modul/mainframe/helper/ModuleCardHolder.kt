/*
 * Shows a horizontal row of module cards inside one category list item and turns taps on those
 * cards into navigation and analytics events. setEntities copies new data into the entities list,
 * which ModuleAdapter reads directly, so the list is replaced before the adapter is notified. It
 * also recomputes separatorWidth, which the item decoration subtracts from each gap. Each card is
 * sized when bound so three cards fill the screen width. Scrolling reports each newly visible card
 * once for the life of the holder, and handleItemClick routes a tap by skipType before ending with
 * a per-module click event.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.tracker.StatisticsTracker
import com.zaltatro.fanxing.allinone.common.constant.FanxingConfig
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2
import com.zaltatro.fanxing.allinone.common.statistics.Statistics
import com.zaltatro.fanxing.allinone.common.utils.ListUtils
import com.zaltatro.fanxing.allinone.common.utils.SpUtils
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder
import com.zaltatro.fanxing.core.common.navigation.LoginNavigator
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.browser.entity.CommonTabEntity
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity
import com.zaltatro.fanxing.core.modul.user.event.UserEvent
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter
import com.zaltatro.fanxing.videocard.ui.VideoCardPlayerActivity

/**
 * The module RecyclerView is looked up inside itemView during init; if the id is absent, the
 * null-safe calls leave the row empty, while the adapter still exists so setEntities keeps
 * working.
 */
class ModuleCardHolder(
    private val context: Context,
    itemView: View,
    viewType: Int
) : CategoryListAdapter.ItemViewHolder(itemView, viewType) {

    companion object {
        /**
         * Converted to pixels in initViews and used both in the item decoration and in the card
         * width formula.
         */
        private const val MODULE_ITEM_GUTTER_DP = 4f // 两项之间的间距
    }

    private var recyclerView: RecyclerView? = null
    private lateinit var layoutManager: FixLinearLayoutManager
    private lateinit var adapter: ModuleAdapter

    private var itemSpacing: Int = 0
    private var edgeSpacing: Int = 0 // 行首、行尾额外间距
    /**
     * Half a dp in pixels when more than three cards are shown, otherwise 0; subtracted from both
     * side offsets of every card.
     */
    private var separatorWidth: Int = 0

    /**
     * Shared with ModuleAdapter for item count, binding and clicks; it is changed only in
     * setEntities, which calls notifyDataSetChanged afterwards.
     */
    private val entities = mutableListOf<NewModuleEntity>()
    /**
     * Keys of the form moduleName#skipType that have already sent a show event; nothing here
     * clears it, so each key is reported at most once while this holder lives, even across
     * setEntities calls.
     */
    private val redPointStates = HashMap<String, Boolean>()

    init {
        initViews(itemView)
    }

    /**
     * The layout manager and adapter are created before the view lookup, so these lateinit fields
     * are set even when the RecyclerView is missing.
     */
    private fun initViews(itemView: View) {
        layoutManager = FixLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = ModuleAdapter()
        itemSpacing = DisplayUtils.dip2px(context, MODULE_ITEM_GUTTER_DP)
        edgeSpacing = DisplayUtils.dip2px(context, 10f) // 行首、行尾额外间距

        recyclerView = itemView.findViewById(R.id.fx_module_recycler_view)
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect,
                                        view: View,
                                        parent: RecyclerView,
                                        state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Example with itemSpacing 8 px: with up to three cards separatorWidth is 0 and
                // each side gets 8; with more cards and a separatorWidth of 1, each side gets 7.
                outRect.left = itemSpacing - separatorWidth
                outRect.right = itemSpacing - separatorWidth

                // The first card's left offset and the last card's right offset become
                // edgeSpacing; with a single card only its left side changes, because the
                // position-0 branch is checked first.
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.left = edgeSpacing
                } else if (itemPosition == parent.adapter!!.itemCount - 1) {
                    outRect.right = edgeSpacing
                }
            }
        })
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any exception from reporting is swallowed, so a statistics failure cannot
                // interrupt scrolling.
                runCatching { reportVisibleExposure() }
            }
        })
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = layoutManager
        recyclerView?.isFocusableInTouchMode = false
    }

    private fun reportVisibleExposure() {
        val layout = layoutManager ?: return
        if (entities.isEmpty()) return
        val firstPos = layout.findFirstVisibleItemPosition()
        val lastPos = layout.findLastVisibleItemPosition()
        // Visible positions are -1 when nothing is laid out; the size check below also skips the
        // whole pass when the layout is ahead of entities.
        if (firstPos < 0 || lastPos < 0 || firstPos > lastPos) return
        val size = entities.size
        if (lastPos >= size) return
        var pos = firstPos
        while (pos <= lastPos) {
            val entity = entities[pos]
            val key = entity.moduleName + "#" + entity.skipType
            val hasReport = redPointStates[key] ?: false
            if (!hasReport) {
                // One-based: the card at position 2 reports "3".
                val index = (pos + 1).toString() // 位置索引
                Statistics.onEvent(context, "fx_recommendtab_singlemodule_show", index, key)
                redPointStates[key] = true
            }
            pos++
        }
    }

    fun setEntities(moduleEntities: List<NewModuleEntity>) {
        val list = ListUtils.safeList(moduleEntities)
        // A list equal item by item to the current one is ignored, so rebinding the same data
        // sends no exposure events and triggers no full redraw.
        if (isSameEntities(list)) {
            return
        }
        entities.clear()
        entities.addAll(list)
        // Updated before notifyDataSetChanged so the decoration uses the new width on the next
        // layout.
        updateSeparatorWidth()
        // Unlike the scroll-driven show event, this fires for every entity, visible or not, each
        // time the list actually changes.
        reportEntityExposure()
        adapter.notifyDataSetChanged()
    }

    private fun reportEntityExposure() {
        val list = entities
        for (entity in list) {
            StatisticsTracker.onEvent(context, Statistics.MODULE_SHOW_EVENT_PREFIX + entity.id)
        }
    }

    private fun updateSeparatorWidth() {
        // An empty list keeps the previous width.
        if (entities.isEmpty()) {
            return
        }
        // 超过3个时，间距减去分隔宽度
        separatorWidth = if (entities.size > 3) DisplayUtils.dip2px(context, 0.5f) else 0
    }

    /**
     * Compares position by position with objectEquals; an empty current list always counts as
     * different, so the first call always applies.
     */
    private fun isSameEntities(newEntities: List<NewModuleEntity>): Boolean {
        val size = entities.size
        if (size == 0) {
            return false
        }
        if (size != newEntities.size) {
            return false
        }
        for (i in 0 until size) {
            if (!entities[i].objectEquals(newEntities[i])) {
                return false
            }
        }
        return true
    }

    private fun reportItemClick(entity: NewModuleEntity, position: Int) {
        // position arrives already one-based from the click listener, so it matches the index used
        // by the show event.
        val index = position.toString() // 位置索引
        val key = entity.moduleName + "#" + entity.skipType
        Statistics.onEvent(context, "fx_recommendtab_singlemodule_click", index, key)
    }

    /**
     * position is the adapter position plus one. A null entity or a refusal from
     * LoginHelper.canClick returns before any event. tabId stays empty except for skipType 9.
     */
    private fun handleItemClick(entity: NewModuleEntity?, position: Int) {
        if (entity == null || !LoginHelper.canClick()) {
            return
        }
        reportItemClick(entity, position)
        StatisticsTracker.onEvent(context, "fx3_module_click_index_$position")
        var tabId = ""
        when (entity.skipType) {
            1 -> {
                //去歌曲广场
                LoginNavigator.startSongSquare(context)
                // 清除歌曲广场红点，并上报点击时的红点状态
                val redDot = SpUtils.get(context,
                    "key_song_square_red_point",
                    1) as Int
                // Embeds the stored flag, which defaults to 1 when never written, in a payload
                // string with escaped quotes.
                var json = "{\\\"" + "red_dot" + "\\\":" + redDot + "}"
                Statistics.onEvent(context, "fx_reward_square_list_top_entry_click", json)
                // Storing 0 and redrawing this card (position - 1 is the adapter position again)
                // makes updateRedPoint hide its dot.
                SpUtils.put(context, "key_song_square_red_point", 0)
                adapter.notifyItemChanged(position - 1)
                StatisticsTracker.onEvent(context, "fx3_songsquare_module_click")
            }
            2 -> {
                //去小时榜
                LoginNavigator.startRankList(context, 6, false)
                StatisticsTracker.onEvent(context, "fx3_hour_rank_module_click")
            }
            3 -> {
                // Missing skip data or a roomId of 0 or less returns here, which also skips the
                // final module click event.
                val skipData = entity.skipData ?: return
                if (skipData.roomId <= 0) {
                    return
                }
                val kugouId = skipData.kugouId
                LoginNavigator.enterLiveRoom(context,
                    LiveRoomListBuilder.build(kugouId, skipData.roomId, "", ""))
            }
            4 -> {
                val skipData = entity.skipData ?: return
                val skipUrl = skipData.skipUrl
                if (skipUrl.isNullOrEmpty()) {
                    return
                }
                // Only the module with this fixed name, and only with the config flag on, opens a
                // two-tab web page; any other type-4 module opens skipUrl directly.
                if ("排位赛" == entity.moduleName && FanxingConfig.isShowNewPkRankList()) {// 排位赛 进入之前先展示tab
                    val titles = ArrayList<CommonTabEntity>()
                    titles.add(CommonTabEntity("主播排位赛", skipUrl))

                    // The second tab uses the configured URL, or the built-in default when the
                    // config value is null or empty.
                    var h5Url = HttpConfigManager.getInstance().getConfig(HttpParams2.KEY_GUILD_RANK_URL)
                    if (h5Url.isNullOrEmpty()) {
                        h5Url = "https://web.example/cterm/guild_wars/m/views/rank.html"
                    }
                    titles.add(CommonTabEntity("公会排位赛", h5Url))
                    LoginNavigator.startTabWebPage(context, titles, "")
                } else {
                    UrlUtils.openUrl(context, skipUrl)
                }
            }
            5 -> {
                // Logged-out users are sent to login, and the final click event is not sent.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.startLogin(context)
                    return
                }
                LoginNavigator.startFaceScore(context)
                Statistics.onEvent(context, "fx_facescore_entrance_click")
            }
            7 -> {
                LoginNavigator.startRedPacketSquare(context)
                StatisticsTracker.onEvent(context, "fx_hongbao_square_entrence_click")
            }
            9 -> {
                val skipData = entity.skipData ?: return
                val androidUrl = skipData.androidUrl
                if (androidUrl.isNullOrEmpty()) {
                    return
                }
                // When the companion package is installed, it is launched through a VIEW intent
                // restricted to that package; FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                // context is not an Activity. tabId records the path taken: "2" for the app and
                // "1" for the web page.
                if (DisplayUtils.isAppInstalled(context, "com.fanxing.love")) {
                    val scheme = "qianban://app.example"
                    val sb = StringBuilder(scheme)
                    sb.append("?").append("action").append("=").append("mainPage")
                    val intent =
                        Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
                    intent.setPackage("com.fanxing.love")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    try {
                        context.startActivity(intent)
                        tabId = "2"
                    } catch (e: Exception) {
                        LoginNavigator.startWebPage(context, androidUrl)
                        tabId = "1"
                    }
                } else {
                    LoginNavigator.startWebPage(context, androidUrl)
                    tabId = "1"
                }
            }
            11 -> {
                val skipData = entity.skipData ?: return
                val skipUrl = skipData.skipUrl
                if (skipUrl.isNullOrEmpty()) {
                    return
                }
                // "1" opens the video card player with fixed source extras and "2" posts a
                // UserEvent; any other value does nothing here but still reaches the final click
                // event.
                if (skipUrl == "1") {
                    val bundle = Bundle()
                    bundle.putInt("key.from", 61)
                    bundle.putInt("key.from.list.source", 14)
                    VideoCardPlayerActivity.start(context, bundle, null)
                } else if (skipUrl == "2") {
                    EventBus2.getDefault().post(UserEvent("2"))
                }
            }
        }
        // Reached by every path that did not return early, including unknown skip types, with
        // tabId filled only by case 9.
        StatisticsTracker.onEvent(context,
            Statistics.MODULE_CLICK_EVENT_PREFIX + entity.id,
            tabId)
    }

    private inner class ModuleAdapter : RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup,
                                        viewType: Int): ModuleViewHolder {
            // Inflated without a parent, so the root starts without RecyclerView layout params;
            // resizeItem creates them when needed.
            val itemView: View =
                View.inflate(context, R.layout.fx_livehall_module_item_v2_list_item, null)
            return ModuleViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return entities.size
        }

        override fun onBindViewHolder(holder: ModuleViewHolder, position: Int) {
            if (entities.isEmpty() || position < 0 || position >= entities.size) {
                return
            }
            holder.resizeItem(holder.itemView)
            val entity = entities[position]
            // Set visible first, then updateRedPoint hides it unless the card has skipType 1 and
            // the stored flag is non-zero.
            holder.redPointView?.visibility = View.VISIBLE

            ImageLoader.with(context)
                .load(entity.bgImg)
                .placeholder(R.drawable.fa_white_10_shape)
                .into(holder.imageView)
            holder.titleView?.text = entity.moduleName
            holder.subTitleView?.text = entity.subTitle
            updateRedPoint(holder.redPointView, entity)
        }

        private fun updateRedPoint(redPointView: View?, entity: NewModuleEntity?) {
            if (redPointView == null) {
                return
            }
            // The flag defaults to 1, so the dot shows until a tap on that card stores 0.
            if (entity != null && entity.skipType == 1) { // 去歌曲广场
                val redDot = SpUtils.get(context, "key_song_square_red_point", 1) as Int
                if (redDot != 0) {
                    redPointView.visibility = View.VISIBLE
                    return
                }
            }
            redPointView.visibility = View.GONE
        }

        inner class ModuleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val contentView: View? = itemView.findViewById(R.id.fx_module_content)
            var imageView: ImageView? = itemView.findViewById(R.id.fx_module_img)
            private val titleLayout: View? = itemView.findViewById(R.id.fx_title_layout)
            var titleView: TextView? = itemView.findViewById(R.id.fx_module_title)
            var subTitleView: TextView? = itemView.findViewById(R.id.fx_module_sec_title)
            var redPointView: View? = itemView.findViewById(R.id.fx_module_red_point)

            init {
                contentView?.setOnClickListener(View.OnClickListener {
                    // adapterPosition is -1 while the holder has no position; such taps and
                    // out-of-range positions are ignored, and the handler receives a one-based
                    // position.
                    val adapterPosition = adapterPosition
                    if (adapterPosition > -1 && entities.isNotEmpty() && adapterPosition < entities.size) {
                        handleItemClick(entities[adapterPosition], adapterPosition + 1)
                    }
                })
            }

            fun resizeItem(itemView: View) {
                // This is the adapter's count; with no entities nothing is resized.
                val itemCount = itemCount
                if (itemCount <= 0) {
                    return
                }
                // 3个Item铺满屏幕宽度
                val screenWidth = DisplayUtils.getScreenWidth(itemView.context)

                // 间距之和 = 4 * 单个间距 + 两侧额外边距
                val totalSpacing = 4 * itemSpacing + 2 * edgeSpacing
                // Example: a 972 px screen with itemSpacing 8 and edgeSpacing 20 gives
                // totalSpacing 72, availableWidth 900, itemWidth 300 and itemHeight 300 /
                // 2.0769231 ≈ 144.
                val availableWidth = screenWidth - totalSpacing
                val itemWidth = availableWidth / 3
                val itemHeight = (itemWidth / 2.0769231f).toInt()

                var lp = itemView.layoutParams
                // Existing params are edited in place; otherwise new ones are created. In both
                // cases they are reassigned so the view lays out again.
                if (lp is RecyclerView.LayoutParams) {
                    lp.width = itemWidth
                    lp.height = itemHeight
                } else {
                    lp = RecyclerView.LayoutParams(itemWidth, itemHeight)
                }
                itemView.layoutParams = lp

                var ivLp = imageView?.layoutParams
                if (ivLp is RelativeLayout.LayoutParams) {
                    ivLp.width = itemWidth
                    ivLp.height = itemHeight
                } else {
                    ivLp = RelativeLayout.LayoutParams(itemWidth, itemHeight)
                }
                imageView?.layoutParams = ivLp

                // Both scale with itemHeight: with a height of 144 the title layout becomes 121 px
                // tall and the red dot's top margin 8 px. Either is left unchanged unless its
                // params are RelativeLayout params.
                resizeTitleLayout(titleLayout, itemHeight)
                setRedPointMargin(redPointView, itemHeight)
            }

            private fun resizeTitleLayout(titleLayout: View?, itemHeight: Int) {
                val layoutParams = titleLayout?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.height = (itemHeight * 0.84615386f).toInt()
                    titleLayout?.layoutParams = layoutParams
                }
            }

            /**
             * 按Item高度设置红点上边距
             */
            private fun setRedPointMargin(redPointView: View?, itemHeight: Int) {
                val layoutParams = redPointView?.layoutParams
                if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.topMargin = (itemHeight * 0.057692308f).toInt()
                    redPointView?.layoutParams = layoutParams
                }
            }
        }
    }
}
