/*
 * Shows a horizontally scrolling row of recommendation modules inside a category list item. When
 * the battle feature is on, it also forwards battle updates and lifecycle calls to a
 * BattleDelegate. setData replaces the shared entities list only when it differs element by
 * element. It then recomputes the divider width, sends a BI show event per module and refreshes
 * the inner ModuleAdapter, which binds and handles clicks from that same list. Scrolling triggers
 * exposure reports, deduplicated through exposedKeys. A tap on an item reaches handleModuleClick,
 * which sends statistics and routes by skipType to a destination page.
 */
package com.zaltatro.fanxing.modul.mainframe.helper

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.bi.BiReporter
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.config.AppConfig
import com.zaltatro.fanxing.allinone.common.constant.FxConfig
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.ListUtils
import com.zaltatro.fanxing.allinone.common.utils.SpHelper
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper
import com.zaltatro.fanxing.core.common.session.UserSession
import com.zaltatro.fanxing.core.modul.browser.entity.CommonTabEntity
import com.zaltatro.fanxing.core.modul.livehall.entity.NewModuleEntity
import com.zaltatro.fanxing.core.modul.user.event.UserTabEvent
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener
import com.zaltatro.fanxing.modul.mainframe.adapter.CategoryListAdapter
import com.zaltatro.fanxing.modul.mainframe.adapter.viewholder.AttachAwareViewHolder
import com.zaltatro.fanxing.modul.mainframe.delegate.BattleDelegate
import com.zaltatro.fanxing.modul.mainframe.entity.BattleCommentDataEntity
import com.zaltatro.fanxing.modul.mainframe.entity.CrossbattleInfoEntity
import com.zaltatro.fanxing.modul.mainframe.helper.battle.BattleHelper
import com.zaltatro.fanxing.videocard.ui.VideoCardPlayerActivity

/**
 * Uses the constructor's Activity as the context for every report, navigation and image load.
 * initViews runs during construction, so the recycler, adapter and optional battle delegate exist
 * before any setData or battle call.
 */
class RecommendModuleViewHolder(mContext: Activity, itemView: View, type: Int, listener: LiveHallListener?) : CategoryListAdapter.ItemHolder(itemView, type), AttachAwareViewHolder {

    private val activity: Activity = mContext
    private var callback: LiveHallListener? = listener
    private var moduleView: View? = null
    private var moduleRecycler: RecyclerView? = null
    private var layoutManager: FixLinearLayoutManager? = null
    private var adapter: ModuleAdapter? = null
    private var battleDelegate: BattleDelegate? = null
    /**
     * These pixel sizes are shared by the item decoration and layoutItem. itemSpacing and
     * edgePadding are fixed in initViews, while dividerWidth is recomputed by updateDividerWidth
     * whenever the data changes.
     */
    private var itemSpacing = 0
    private var edgePadding = 0
    private var dividerWidth = 0

    /**
     * Backing list for ModuleAdapter, exposure reporting and click handling. Only setData mutates
     * it, which is why adapter positions can index it directly.
     */
    private val entities = ArrayList<NewModuleEntity>()
    /**
     * Holds the exposure keys already reported. setData does not clear it, so a module with the
     * same name and skip type is reported once for the life of this holder, even across data
     * changes.
     */
    private val exposedKeys = HashMap<String, Boolean>()

    init {
        initViews(itemView)
    }

    private fun initViews(view: View) {
        moduleView = view
        layoutManager = FixLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        adapter = ModuleAdapter()
        
        // For example, at a density of 3 these are 12 px and 45 px.
        itemSpacing = DisplayUtils.dp2px(activity, 4f)
        edgePadding = DisplayUtils.dp2px(activity, 15f)

        moduleRecycler = view.findViewById(R.id.fx_module_recycler_view)
        
        moduleRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item gets itemSpacing minus dividerWidth on both sides. With 12 px spacing
                // and a 1 px divider that is 11 px per side, so neighbours sit 22 px apart.
                outRect.left = itemSpacing - dividerWidth
                outRect.right = itemSpacing - dividerWidth
                
                val pos = parent.getChildAdapterPosition(view)
                // The first item's left and the last item's right are replaced by edgePadding.
                // Because this is an else-if, a single item gets the edge padding only on its
                // left.
                if (pos == 0) {
                    outRect.left = edgePadding
                } else if (pos == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.right = edgePadding
                }
            }
        })
        
        moduleRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Exposure reporting runs on every scroll callback, and runCatching swallows
                // anything it throws so scrolling continues.
                kotlin.runCatching {
                    reportExposure()
                }
            }
        })
        
        moduleRecycler?.adapter = adapter
        moduleRecycler?.layoutManager = layoutManager
        moduleRecycler?.isFocusableInTouchMode = false

        // The delegate is created only when the feature check passes at construction. Otherwise
        // every battle method below is a no-op through the safe call.
        if (BattleHelper.isBattleEnabled()) {
            battleDelegate = BattleDelegate(callback)
            battleDelegate?.bindViews(view)
        }
    }

    // Reports each visible module once per name and skip type
    private fun reportExposure() {
        val lm = layoutManager ?: return
        if (entities.isEmpty()) return

        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // Returns when the layout manager reports no visible item (-1), an inverted range, or a
        // position past the end of entities, so the loop below stays inside the list.
        if (first < 0 || last < 0 || first > last || last >= entities.size || first > last) return

        for (i in first..last) {
            val entity = entities[i]
            // The key joins name and skip type, so module "Rank" with skipType 2 gives "Rank#2".
            // The event carries the 1-based position, so visible index 0 is reported as "1".
            val id = entity.moduleName + "#" + entity.skipType
            
            if (exposedKeys[id] != true) {
                StatisticsReporter.onEvent(activity, "fx_recommendtab_singlemodule_show", (i + 1).toString(), id)
                exposedKeys[id] = true
            }
        }
    }

    /**
     * ListUtils turns null input into a list before the comparison. An unchanged list returns
     * early, so neither the reports nor a full rebind happen.
     */
    fun setData(source: List<NewModuleEntity>?) {
        val newData = ListUtils.toSafeList(source)
        if (isSameEntities(newData)) return

        entities.clear()
        entities.addAll(newData)
        // The divider width is set before notifyDataSetChanged so the decoration uses the new
        // value when items are laid out again.
        updateDividerWidth()
        // Sends one BI show event per module id every time the content actually changes, unlike
        // the deduplicated exposure event.
        reportAllModules()
        adapter?.notifyDataSetChanged()
    }

    fun onBattleInfoChanged(info: CrossbattleInfoEntity?, comment: BattleCommentDataEntity?, animate: Boolean) {
        battleDelegate?.updateBattleInfo(info, comment, animate)
    }

    fun onBattleCommentChanged(comment: BattleCommentDataEntity?) {
        battleDelegate?.updateBattleComment(comment)
    }

    private fun reportAllModules() {
        for (entity in entities) {
            BiReporter.onEvent(activity, StatisticsReporter.MODULE_SHOW_PREFIX + entity.id)
        }
    }

    private fun updateDividerWidth() {
        if (entities.isEmpty()) return
        // More than three modules gives a half-dp divider, which shrinks the decoration gap on
        // each side; three or fewer leaves the spacing untouched. An empty list returns early
        // above and keeps the previous width.
        dividerWidth = if (entities.size > 3) DisplayUtils.dp2px(activity, 0.5f) else 0
    }

    private fun isSameEntities(newData: List<NewModuleEntity>): Boolean {
        // An empty current list counts as different even when newData is also empty, so setData
        // still runs in that case.
        if (entities.isEmpty()) return false
        val size = entities.size
        if (size != newData.size) return false
        
        // Compares in order with objectEquals, so a reordering of the same modules counts as a
        // change.
        for (i in 0 until size) {
            if (!entities[i].objectEquals(newData[i])) return false
        }
        return true
    }

    private fun reportModuleClick(entity: NewModuleEntity, pos: Int) {
        val statPos = pos.toString()
        val statSkip = entity.moduleName + "#" + entity.skipType
        StatisticsReporter.onEvent(activity, "fx_recommendtab_singlemodule_click", statPos, statSkip)
    }

    /**
     * position is 1-based, being the adapter position plus one as passed from the item holder. It
     * is used both in the statistics and in notifyItemChanged below.
     */
    private fun handleModuleClick(entity: NewModuleEntity?, position: Int) {
        if (entity == null) return
        // Throttled clicks are dropped before any report is sent.
        if (!ClickThrottle.isClickAllowed()) return

        reportModuleClick(entity, position)
        BiReporter.onEvent(activity, "fx3_module_click_index_$position")
        
        // Only skipType 9 sets biEvent; every other type sends the final module click event with
        // an empty value.
        var biEvent = ""
        val skipType = entity.skipType
        
        // Branches that return early skip the final click event at the end: missing skipData, an
        // invalid room id, an empty url, or type 5 without login. Skip types not listed here get
        // only the generic reports.
        when (skipType) {
            1 -> {
                AccountJumpHelper.openSongPlayHome(activity)
                val redPointKey = "key_song_square_red_point"
                // The red point flag defaults to 1 when unset. It is sent in the event payload and
                // then cleared to 0.
                val redPoint = SpHelper.get(activity, redPointKey, 1) as Int
                StatisticsReporter.onEvent(activity, "fx_reward_square_list_top_entry_click", "{\\\"red_dot\\\":$redPoint}")
                SpHelper.put(activity, redPointKey, 0)
                // Subtracting one gives back the 0-based adapter position, so the clicked item is
                // rebound. updateRedPoint then hides its red point because the flag is now 0.
                adapter?.notifyItemChanged(position - 1)
                BiReporter.onEvent(activity, "fx3_songsquare_module_click")
            }
            2 -> {
                val partition = 6
                AccountJumpHelper.openRankPage(activity, partition, false)
                BiReporter.onEvent(activity, "fx3_hour_rank_module_click")
            }
            3 -> {
                val skipData = entity.skipData ?: return
                val roomId = skipData.roomId
                // Room ids of zero or below are ignored without navigation.
                if (roomId <= 0) return
                
                val kugouId = skipData.kugouId
                // Builds the room entity from kugouId and the room id widened to Long, with empty
                // strings for the two remaining arguments.
                val roomInfo = LiveRoomEntityFactory.create(kugouId, roomId.toLong(), "", "")
                AccountJumpHelper.openLiveRoom(activity, roomInfo)
            }
            4 -> {
                val skipData = entity.skipData ?: return
                val url = skipData.skipUrl
                if (url.isNullOrEmpty()) return
                
                // Only the module whose name equals this literal, and only when the new list flag
                // is on, opens a two-tab page. Every other type 4 module opens its url directly.
                if ("\u6392\u4f4d\u8d5b" != entity.moduleName || !FxConfig.isNewPkRankListShown()) {
                    UrlUtils.openUrl(activity, url)
                } else {
                    val tabList = ArrayList<CommonTabEntity>()
                    tabList.add(CommonTabEntity("\u4e3b\u64ad\u6392\u4f4d\u8d5b", url))
                    
                    // The second tab uses the remote config url when present, otherwise a path
                    // built on the H5 host.
                    var guildWarsUrl = FxConfigManager.getInstance().getConfig(ConfigKeys.GUILD_RANK_URL)
                    if (guildWarsUrl.isNullOrEmpty()) {
                        guildWarsUrl = AppConfig.getH5Host() + "/cterm/guild_wars/m/views/rank.html"
                    }
                    tabList.add(CommonTabEntity("\u516c\u4f1a\u6392\u4f4d\u8d5b", guildWarsUrl))
                    AccountJumpHelper.openTabPage(activity, tabList, "")
                }
            }
            5 -> {
                // Without login info the login page opens and the method returns, so no module
                // click event is sent.
                if (!UserSession.hasLoginInfo()) {
                    AccountJumpHelper.openLogin(activity)
                    return
                } else {
                    AccountJumpHelper.openFaceScore(activity)
                    StatisticsReporter.onEvent(activity, "fx_facescore_entrance_click")
                }
            }
            7 -> {
                AccountJumpHelper.openRedPacketSquare(activity)
                BiReporter.onEvent(activity, "fx_hongbao_square_entrence_click")
            }
            9 -> {
                val skipData = entity.skipData ?: return
                val androidUrl = skipData.androidUrl
                if (androidUrl.isNullOrEmpty()) return
                
                // If the package is installed, it is launched through an explicit VIEW intent with
                // a custom scheme and reported as "2"; otherwise androidUrl is opened and reported
                // as "1". Launch exceptions are caught, and biEvent is still set to "2".
                if (DisplayUtils.isPackageInstalled(activity, "com.fanxing.love")) {
                    try {
                        val scheme = StringBuilder()
                            .append("partnerapp://")
                            .append("partner.example?action")
                            .append("=")
                            .append("mainPage")
                            
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(scheme.toString())
                        intent.setPackage("com.fanxing.love")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.addCategory("android.intent.category.DEFAULT")
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    biEvent = "2"
                } else {
                    AccountJumpHelper.openAndroidUrl(activity, androidUrl)
                    biEvent = "1"
                }
            }
            11 -> {
                val skipData = entity.skipData ?: return
                val skipUrl = skipData.skipUrl
                if (skipUrl.isNullOrEmpty()) return
                
                // skipUrl acts as a selector here. "1" opens the video card player with fixed
                // source arguments and "2" posts a user tab event. Any other non-empty value
                // triggers only the reports.
                if (skipUrl == "1") {
                    val args = Bundle()
                    args.putInt("key.from", 61)
                    args.putInt("key.from.list.source", 14)
                    VideoCardPlayerActivity.start(activity, args, null)
                } else if (skipUrl == "2") {
                    EventBus2.getDefault().post(UserTabEvent("2"))
                }
            }
        }
        
        BiReporter.onEvent(activity, StatisticsReporter.MODULE_CLICK_PREFIX + entity.id, biEvent)
    }

    /**
     * These lifecycle and battle methods only forward to the delegate and do nothing when battles
     * were disabled at construction.
     */
    override fun onBindView() {
        battleDelegate?.onBindView()
    }

    fun setBattleEnabled(enabled: Boolean) {
        battleDelegate?.setEnabled(enabled)
    }

    override fun onViewHolderAttach() {
        battleDelegate?.onViewHolderAttach()
    }

    override fun onViewHolderDetach() {
        battleDelegate?.onViewHolderDetach()
    }

    /**
     * Returns false when there is no delegate, otherwise the delegate's isShowing.
     */
    fun isBattleShowing(): Boolean? {
        if (battleDelegate == null) return false
        return battleDelegate?.isShowing
    }

    /**
     * Reads the outer holder's entities directly, so it should be notified only after setData has
     * replaced that list.
     */
    private inner class ModuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder comes from createItemHolder, so this cast holds for each bound holder.
            bindItemHolder(holder as ModuleItemHolder, position)
        }

        override fun getItemCount(): Int = entities.size

        fun createItemHolder(parent: ViewGroup, viewType: Int): ModuleItemHolder {
            // The view is inflated without a parent, so layoutItem supplies RecyclerView layout
            // params itself when none exist.
            val view = View.inflate(activity, R.layout.fx_livehall_module_item_v2_list_item, null)
            return ModuleItemHolder(view)
        }

        inner class ModuleItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val contentView: View? = itemView.findViewById(R.id.fx_module_content)
            private val coverImage: ImageView? = itemView.findViewById(R.id.fx_module_img)
            private val titleLayout: View? = itemView.findViewById(R.id.fx_title_layout)
            private val titleView: TextView? = itemView.findViewById(R.id.fx_module_title)
            private val subtitleView: TextView? = itemView.findViewById(R.id.fx_module_sec_title)
            private val redPointView: View? = itemView.findViewById(R.id.fx_module_red_point)

            init {
                contentView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        val pos = adapterPosition
                        // adapterPosition is -1 for a holder that is no longer bound. These checks
                        // keep a click during a data change from indexing outside entities.
                        if (pos > -1 && entities.isNotEmpty() && pos < entities.size) {
                            // The position is passed as 1-based, matching the statistics position
                            // used elsewhere.
                            handleModuleClick(entities[pos], pos + 1)
                        }
                    }
                })
            }

            fun getCoverImage() = coverImage
            fun getTitleView() = titleView
            fun getSubtitleView() = subtitleView
            fun getRedPointView() = redPointView

            // Sizes the item so that three fit across the screen
            fun layoutItem(itemView: View) {
                // itemCount here is the adapter's count; with no items, sizing is skipped.
                if (itemCount <= 0) return

                val screenWidth = DisplayUtils.getScreenWidth(itemView.context)
                val totalSpacing = edgePadding * 2 + itemSpacing * 4
                // Screen width minus both edge paddings and four item spacings, split in three.
                // For example, 1080 px with 45 px padding and 12 px spacing gives (1080 - 138) / 3
                // = 314 px.
                val itemWidth = (screenWidth - totalSpacing) / 3
                // Height follows a fixed ratio: 314 / 2.0769231 truncates to 151 px.
                val itemHeight = (itemWidth / 2.0769231f).toInt()

                var layoutParams = itemView.layoutParams
                if (layoutParams is RecyclerView.LayoutParams) {
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                } else {
                    layoutParams = RecyclerView.LayoutParams(itemWidth, itemHeight)
                }
                itemView.layoutParams = layoutParams

                // The cover image gets the same size as the item, and new params are created when
                // the existing ones are not RelativeLayout params.
                var imgLp = coverImage?.layoutParams
                if (imgLp is RelativeLayout.LayoutParams) {
                    imgLp.width = itemWidth
                    imgLp.height = itemHeight
                } else {
                    imgLp = RelativeLayout.LayoutParams(itemWidth, itemHeight)
                }
                coverImage?.layoutParams = imgLp

                // Both scale from the item height: at 151 px the title layout becomes 127 px tall
                // and the red point top margin 8 px.
                setTitleLayoutHeight(titleLayout, itemHeight)
                setRedPointMargin(redPointView, itemHeight)
            }

            private fun setTitleLayoutHeight(view: View?, height: Int) {
                if (view == null) return
                val lp = view.layoutParams
                // Only RelativeLayout params are adjusted; other param types leave the view as it
                // is.
                if (lp is RelativeLayout.LayoutParams) {
                    lp.height = (height * 0.84615386f).toInt()
                    view.layoutParams = lp
                }
            }

            private fun setRedPointMargin(view: View?, height: Int) {
                if (view == null) return
                val lp = view.layoutParams
                if (lp is RelativeLayout.LayoutParams) {
                    lp.topMargin = (height * 0.057692308f).toInt()
                    view.layoutParams = lp
                }
            }
        }

        /**
         * Sizes the item first, then binds the image, titles and red point. Null holders and
         * out-of-range positions are ignored.
         */
        fun bindItemHolder(holder: ModuleItemHolder?, position: Int) {
            if (holder == null) return
            if (entities.isEmpty() || position < 0 || position >= entities.size) return

            holder.layoutItem(holder.itemView)
            
            val entity = entities[position]
            // This visibility is provisional; updateRedPoint below decides the final state.
            holder.getRedPointView()?.visibility = View.VISIBLE

            ImageLoader.with(activity)
                .load(entity.bgImg)
                .placeholder(R.drawable.fa_white_10_shape)
                .into(holder.getCoverImage())

            holder.getTitleView()?.text = entity.moduleName
            holder.getSubtitleView()?.text = entity.subTitle

            updateRedPoint(holder.getRedPointView(), entity)
        }

        /**
         * Only skipType 1 modules can show the red point, and only while the stored flag is
         * non-zero (default 1). A null entity and every other case hide it.
         */
        private fun updateRedPoint(view: View?, entity: NewModuleEntity?) {
            if (view == null) return
            
            if (entity != null && entity.skipType == 1) {
                val redPoint = SpHelper.get(activity, "key_song_square_red_point", 1) as Int
                if (redPoint != 0) {
                    view.visibility = View.VISIBLE
                    return
                }
            }
            view.visibility = View.GONE
        }
    }

    companion object
}
