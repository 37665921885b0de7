/*
 * Runs the live room's side "more" panel, which has two parts. The first is a grid list that
 * MoreTabPresenter fills and controls through the contract callbacks: show and hide the layer,
 * loading and retry states, scrolling. The second is a fixed row of four menu slots, a settings
 * button and the user's avatar. setMenuItems fills the slots and keeps any overflow in menuItems,
 * and showMorePopup builds a popup grid from that overflow with MoreTabAdapter. Taps on slots and
 * on popup cells both go through onMenuItemClick. It may refuse the clear-screen entry; otherwise
 * it sends the item in a message, toggles the item and redraws. cleanScreenEnabled is shared
 * state: mic events set it, interceptMenuItem reads it and onReset clears it.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.ui

import android.app.Activity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.common.DpUtils
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseAdapter2
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade
import com.zaltatro.fanxing.allinone.common.base.MessageFactory
import com.zaltatro.fanxing.allinone.common.global.UserSession
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.BottomMenuManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabPanelContract
import com.zaltatro.fanxing.allinone.watch.liveroominone.moretab.MoreTabPresenter
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState

/**
 * 更多tab的面板，用于显示更多的功能
 */
class MoreTabPanel : LiveRoomMediaBase, View.OnClickListener, MoreTabPanelContract.MoreTabPanelCallback {

    /**
     * In onAvatarClick this picks between opening the user's own info and the home or login path.
     * It is also passed to the presenter.
     */
    private val isSelf: Boolean
    private val liveRoom: MediaContext
    /**
     * Built on demand by showMorePopup and dropped by setMenuItems, so a later popup reflects the
     * new overflow items.
     */
    private var popupWindow: EasyPopupWindow<*>? = null
    private var adapter: MoreTabAdapter? = null
    /**
     * The entries that do not fit in the slots. It is null when all of them fit, and popupWidth,
     * popupHeight and showMorePopup all read it.
     */
    private var menuItems: List<BottomMenuItemEntity>? = null
    /**
     * True while a ConnectMicEvent reports a connection. While it is true, the clear-screen entry
     * is refused.
     */
    private var cleanScreenEnabled: Boolean = false
    /** The tab's entries: the modules of the list that the presenter loads, a row each. */
    private val listAdapter = MoreSlideTabAdapter()
    private val presenter: MoreTabPresenter
    /** The layer that holds the panel over the room; a tap on it beside the panel closes the panel. */
    private var panelLayer: View? = null
    private var listView: RecyclerView? = null

    /**
     * The presenter is created before the listener is set, so every row action reaches it along
     * with the list adapter.
     */
    constructor(context: Activity, liveRoom: MediaContext, isSelf: Boolean) : super(context, liveRoom) {
        this.isSelf = isSelf
        this.liveRoom = liveRoom
        presenter = MoreTabPresenter(this, liveRoom, isSelf)
        listAdapter.setListener(object : MoreSlideTabAdapter.OnItemActionListener {
            override fun onItemAction(view: View, action: Int, payLoad: Int) {
                // The row's holder names its position and its view type.
                presenter.onItemClick(view, listAdapter, action, payLoad)
            }
        })
    }

    override fun attachView(view: View) {
        // The base class gets the inner container, while panelLayer keeps the outer view. A tap on
        // the outer view hides the layer through refreshPanel.
        super.attachView(view.findViewById(ResourceIds.IdRes.more_tab_container))
        panelLayer = view
        view.setOnClickListener { refreshPanel() }
        listView = view.findViewById<RecyclerView>(R.id.more_tab_list).apply {
            layoutManager = GridLayoutManager(context, 60)
            adapter = listAdapter
        }
        // Retry calls the same refresh(false) that showPanel uses.
        view.findViewById<View>(R.id.more_tab_retry).setOnClickListener { presenter.refresh(false) }
    }

    /** Opens the tab over the room (the bottom bar's side bar button, 26) and has its entries loaded. */
    fun showPanel() {
        panelLayer?.visibility = View.VISIBLE
        presenter.refresh(false)
    }

    override fun onEnterRoom(roomId: Long) {
        presenter.bindRoom(roomId)
    }

    override fun onDestroy() {
        // The presenter is torn down before the base class.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getHostActivity(): Activity = mActivity

    /** The presenter closes the tab once an entry has opened its page, and when the room changes. */
    override fun refreshPanel() {
        // The layer is only made GONE, so showPanel can show it again without rebuilding anything.
        panelLayer?.visibility = View.GONE
    }

    /** While the list loads, and after it failed (a tap then loads it again). */
    override fun setPanelEnabled(loading: Boolean, failed: Boolean) {
        // The two flags are applied separately, so both views can be visible at once.
        panelLayer?.findViewById<View>(R.id.more_tab_loading)?.visibility = if (loading) View.VISIBLE else View.GONE
        panelLayer?.findViewById<View>(R.id.more_tab_retry)?.visibility = if (failed) View.VISIBLE else View.GONE
    }

    /** A task's reward is asked for: the loading shows until the answer. */
    override fun onPanelShown() {
        panelLayer?.findViewById<View>(R.id.more_tab_loading)?.visibility = View.VISIBLE
    }

    override fun onPanelHidden() {
        panelLayer?.findViewById<View>(R.id.more_tab_loading)?.visibility = View.GONE
    }

    /** The row that a module's expansion leaves at: the list scrolls to it. */
    override fun setTabState(tabId: Int, state: Int) {
        // tabId is used directly as the adapter position; state is not used.
        listView?.scrollToPosition(tabId)
    }

    override fun showPanelItems(items: ArrayList<Pair<Int, Any?>>?) {
        // A null list is replaced by an empty one, which clears the rows.
        listAdapter.setDataList(items ?: ArrayList())
    }

    override fun onReset() {
        super.onReset()
        // The mic flag is reset along with the menu cache, so the clear-screen entry is not
        // refused after a reset.
        BottomMenuManager.getInstance().clearCache()
        cleanScreenEnabled = false
    }

    fun registerMessages() {
    }

    /**
     * Found under rootView on first access. The array order is the index that setMenuItems uses to
     * match slots to items.
     */
    val itemViews: Array<MoreTabBottomItemView> by lazy {
        arrayOf(
                rootView.findViewById<MoreTabBottomItemView>(ResourceIds.IdRes.more_tab_item_1).apply { setOnClickListener(this@MoreTabPanel) },
                rootView.findViewById<MoreTabBottomItemView>(ResourceIds.IdRes.more_tab_item_2).apply { setOnClickListener(this@MoreTabPanel) },
                rootView.findViewById<MoreTabBottomItemView>(ResourceIds.IdRes.more_tab_item_3).apply { setOnClickListener(this@MoreTabPanel) },
                rootView.findViewById<MoreTabBottomItemView>(ResourceIds.IdRes.more_tab_item_4).apply { setOnClickListener(this@MoreTabPanel) }
        )
    }

    /**
     * On first access it also gets its fixed label and icon and becomes a click target of the
     * panel.
     */
    val bottomMenuTv: MoreTabBottomItemView by lazy {
        val view = rootView.findViewById<MoreTabBottomItemView>(ResourceIds.IdRes.more_tab_setting)
        view.setOnClickListener(this)
        view.setTextAndImageResource("更多设置", ResourceIds.DrawableRes.more_tab_setting_icon)
        view
    }

    val userLogoImg: ImageView by lazy {
        val view = rootView.findViewById<ImageView>(ResourceIds.IdRes.more_tab_user_logo)
        view.setOnClickListener(this)
        view
    }

    /**
     * The avatar is refreshed on every call. An empty list hides the slots and returns early,
     * leaving the settings button, the popup and menuItems as they were.
     */
    fun setMenuItems(menuItems: List<BottomMenuItemEntity>) {
        refreshUserLogo()
        if (menuItems.isEmpty()) {
            itemViews.forEach { it.visibility = View.GONE }
            return
        }
        // This is min(4, item count); for example, 2 items fill slots 0 and 1 and hide slots 2 and
        // 3.
        val maxShowCount = minOf(itemViews.size, menuItems.size)
        itemViews.forEachIndexed { i, itemView ->
            if (i < maxShowCount) {
                val item = menuItems[i]
                itemView.visibility = View.VISIBLE
                itemView.tag = item
                itemView.setTextAndImageUrl(item.funcName, item.currentIconPic)
            } else {
                // A hidden slot's tag is cleared, so refreshMenuItems skips it.
                itemView.tag = null
                itemView.visibility = View.GONE
            }
        }
        // Example: 6 items, 4 slots. Slots 0-3 get items 0-3, then slot 3 is hidden for the
        // settings button and items 3-5 go to the popup. With 4 or fewer items, the settings
        // button is hidden and menuItems is cleared.
        popupWindow?.dismiss()
        // Setting this to null makes the next showMorePopup build a new popup from the new
        // overflow.
        popupWindow = null
        if (menuItems.size > itemViews.size) {
            bottomMenuTv.visibility = View.VISIBLE
            // The hidden fourth slot keeps its tag, so refreshMenuItems still redraws it.
            itemViews[itemViews.size - 1].visibility = View.GONE
            this.menuItems = menuItems.subList(itemViews.size - 1, menuItems.size)
        } else {
            bottomMenuTv.visibility = View.GONE
            this.menuItems = null
        }
    }

    private fun refreshUserLogo() {
        val currentUser = UserSession.getUserInfo()
        // The logo is loaded only when user info exists and the session is logged in; otherwise
        // the default image is shown.
        if (currentUser != null && UserSession.isLogin()) {
            ImageLoader.with(context)
                    .load(ImageUrlHelper.getImageUrlBySize(currentUser.userLogo, "200x200"))
                    .circleCrop()
                    .placeholder(ResourceIds.DrawableRes.default_user_logo)
                    .into(userLogoImg)
        } else {
            userLogoImg.setImageResource(ResourceIds.DrawableRes.default_user_logo)
        }
    }

    override fun onEventMainThread(event: UserStateEvent?) {
        if (event == null) return
        refreshUserLogo()
    }

    fun onEventMainThread(event: UserRefreshEvent) {
        // Only refresh types 1 and 2 redraw the avatar.
        if (event.type == 1 || event.type == 2) {
            refreshUserLogo()
        }
    }

    override fun onClick(v: View?) {
        // Returns without doing anything when the view is null or when ClickThrottle refuses the
        // tap.
        if (v == null || !ClickThrottle.tryAcquireEvery800ms()) return

        when (v.id) {
            ResourceIds.IdRes.more_tab_item_1, ResourceIds.IdRes.more_tab_item_2, ResourceIds.IdRes.more_tab_item_3, ResourceIds.IdRes.more_tab_item_4 -> {
                // The entity comes from the tag that setMenuItems stored on the slot.
                val item = v.tag as BottomMenuItemEntity
                onMenuItemClick(item)
            }
            ResourceIds.IdRes.more_tab_setting -> {
                showMorePopup(v)
            }
            ResourceIds.IdRes.more_tab_user_logo -> {
                onAvatarClick()
            }
        }
    }

    /**
     * The steps run in order. A refused entry sends message 449 and stops. Otherwise message
     * 300906 carries the item, the item toggles its checked state, the views redraw and the popup
     * closes.
     */
    private fun onMenuItemClick(item: BottomMenuItemEntity?) {
        if (item != null) {
            if (interceptMenuItem(item)) {
                sendMessage(MessageFactory.obtainEmptyMessage(449))
                return
            }
            sendMessage(MessageFactory.obtainMessage(300906, item))
            item.switchCheckedState()
            refreshMenuItems()
            popupWindow?.dismiss()
        }
    }

    private fun interceptMenuItem(item: BottomMenuItemEntity): Boolean {
        // Only the "cleanScreen" key can be refused. It is refused when the config forbids it,
        // when the mic flag is set, or when ClearScreenHelper reports a block. Only the first two
        // cases report error "2".
        if ("cleanScreen" == item.key) {
            if (LiveRoomConfig.isClearScreenForbidden() || cleanScreenEnabled) {
                FxToast.showToast(context, "当前模式不支持清屏", 1)
                ClearScreenHelper.reportClearScreenError(getActivity(), "2")
                return true
            } else if (ClearScreenHelper.handleClearScreenBlock(getActivity(), liveRoom)) {
                FxToast.showToast(context, "当前模式不支持清屏", 1)
                return true
            }
        }
        return false
    }

    private fun onAvatarClick() {
        // The statistics event is sent before any branch, so every tap is counted.
        StatisticsReporter.onEvent(context, "fx_live_right_slider_avator_click", StatisticsReporter.getCommonParams())
        if (isSelf) {
            FanxingAppFacade.showUserInfo(context, UserSession.getUserId())
            return
        }
        // The message is sent only in full screen, before the login check.
        if (LiveRoomConfig.isFullScreen()) {
            this.sendMessage(MessageFactory.obtainMessage(12000, false))
        }
        if (UserSession.isLogin()) {
            if (PartyRoomState.isMicActive()) {
                FxToast.showToast(context, "当前在麦，无法查看我的主页", 1)
            } else {
                FanxingAppFacade.showHomeActivity(context)
            }
        } else {
            FanxingAppFacade.startLogin(context)
        }
    }

    fun showMorePopup(anchor: View?) {
        if (anchor == null) return
        
        val currentMenuItems = menuItems
        // An empty or null overflow list shows a toast and no popup.
        if (currentMenuItems == null || currentMenuItems.isEmpty()) {
            FxToast.showToast(context, "暂时没有更多的功能~", 0)
            return
        }
        
        // The popup is built on the first call after the menu items are set. Later calls reuse its
        // size, columns and data from that time.
        if (popupWindow == null) {
            val popup = EasyPopupWindow.create()
                    .setContentView(mActivity, ResourceIds.LayoutIds.more_tab_menu_popup)
                    .setFocusAndOutsideEnable(true)
                    .setHeight(popupHeight)
                    .setWidth(popupWidth)
                    .build() as EasyPopupWindow<*>
            
            val rv = popup.findViewById(ResourceIds.IdRes.more_tab_menu_rv) as RecyclerView
            rv.adapter = adapter
            
            // The column count is min(item count, minSpacing); with minSpacing 3, 2 items give 2
            // columns and 5 items give 3.
            val spanCount = if (currentMenuItems.size < MoreTabAdapter.minSpacing) {
                currentMenuItems.size
            } else {
                MoreTabAdapter.minSpacing
            }
            rv.layoutManager = GridLayoutManager(context, spanCount)
            
            val tmpAdapter = MoreTabAdapter(context)
            tmpAdapter.setOnItemClickListener(object : BaseAdapter2.OnItemClickListener {
                override fun onItemClick(view: View, adapterPos: Int) {
                    // The tag was set by MoreTabAdapter's bind. A cell with no entity is ignored.
                    val item = view.tag as? BottomMenuItemEntity
                    if (item != null) {
                        SlideBarStatisticsUtil.onEvent(
                                "fx_room_more_subfunction_click", item.key, (adapterPos + 1).toString(),
                                StatisticsEventBuilder.create().put("place", "sideinner").build()
                        )
                        onMenuItemClick(item)
                    }
                }
            })
            adapter = tmpAdapter
            adapter?.setData(currentMenuItems)
            rv.adapter = adapter
            // The scrollbar is shown only past three rows: with 3 columns, 10 items give 3.33 and
            // enable it, while 9 items give exactly 3 and do not.
            rv.setVerticalScrollBarEnabled(currentMenuItems.size / MoreTabAdapter.minSpacing.toFloat() > 3)
            popupWindow = popup
        }
        
        // The popup opens at the anchor with a 15dp offset.
        popupWindow?.showAtAnchorView(anchor, 1, 0, 0, DpUtils.dp2px(15))
    }

    /**
     * Runs after a toggle, so both the popup grid and the slots redraw from their entities'
     * current name and icon.
     */
    private fun refreshMenuItems() {
        adapter?.notifyDataSetChanged()
        itemViews.forEach { itemView ->
            val item = itemView.tag as? BottomMenuItemEntity
            if (item != null) {
                itemView.setTextAndImageUrl(item.funcName, item.currentIconPic)
            }
        }
    }

    /**
     * Slot width times the column count used in showMorePopup, plus 36dp. With 62dp slots and 3
     * columns, 2 items give 124 + 36 = 160dp, 5 items give 186 + 36 = 222dp, and no overflow gives
     * 62 + 36 = 98dp.
     */
    private val popupWidth: Int
        get() {
            val itemWidth = MoreTabAdapter.getItemSlotWidth()
            val spacing = MoreTabAdapter.minSpacing
            val currentMenuItems = menuItems
            val size = if (currentMenuItems != null) itemWidth * (if (currentMenuItems.size <= spacing) currentMenuItems.size else spacing) else itemWidth
            return size + DpUtils.dp2px(36)
        }

    /**
     * Rows are rounded up and capped at 3, then 28dp is added. With 62dp slots and 3 columns, 5
     * items give 1 full row plus a remainder, so 2 rows: 124 + 28 = 152dp. 3 items give 1 row, and
     * 10 items give 4 rows capped to 3: 186 + 28 = 214dp.
     */
    private val popupHeight: Int
        get() {
            var itemHeight = MoreTabAdapter.getItemSlotHeight()
            val currentMenuItems = menuItems
            if (currentMenuItems != null) {
                val rows = currentMenuItems.size / MoreTabAdapter.minSpacing
                val lines = if (rows != 0 && currentMenuItems.size % MoreTabAdapter.minSpacing <= 0) rows else rows + 1
                itemHeight *= Math.min(lines, 3)
            }
            return itemHeight + DpUtils.dp2px(28)
        }

    fun onEventMainThread(event: ConnectMicEvent?) {
        if (event != null) {
            // The flag follows the connection state and is read the next time the clear-screen
            // entry is tapped.
            cleanScreenEnabled = event.isConnected
        }
    }
}
