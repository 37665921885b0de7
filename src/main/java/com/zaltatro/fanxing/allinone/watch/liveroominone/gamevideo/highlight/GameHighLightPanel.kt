/*
 * Shows game highlight videos in a live room: a banner that can open a list, a player for the
 * chosen list item, and a back button that returns to the banner. The open base class holds the
 * view references and all behaviour, while the subclass inflates the layout into container and
 * fills those references. Views are prepared lazily: each entry point calls checkReady, which runs
 * setupListeners and then reports enabled, so nothing is shown until setup has succeeded. Shared
 * state lives in GameVideoSuspendManager. The requested flag blocks entity updates from the moment
 * of a banner click until the list reports its refresh done.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoStats
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.GameVideoSuspendManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.constant.GameVideoConstants
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBackBtn
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBanner
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoList
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomLayoutEvent
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event.VideoSizeEvent
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent
import android.view.LayoutInflater
import android.widget.ImageView
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.R

open class GameHighLightPanel(activity: Activity?, private val baseManager: BaseContextHolder?, g: MediaContext?) : LiveRoomMediaBase(activity, g), PageReadyListener, LiveRoomLifecycleListener, GameVideoCallback {

    /**
     * Never set to true in this class; only GameHighlightPanel sets it. checkReady returns it, so
     * while it is false, entity and restore calls do nothing.
     */
    protected var enabled = false
    protected var container: ViewGroup? = null
        private set
    protected var panel: View? = null
    protected var listContainer: ViewGroup? = null
    protected var wrapper: RelativeLayout? = null
    protected var banner: GameHighLightVideoBanner? = null
    protected var backBtn: GameHighLightVideoBackBtn? = null
    protected var list: GameHighLightVideoList? = null
    /**
     * Created on the first showListVideo that passes its checks, and reused afterwards.
     */
    protected var presenter: GameVideoPlayerPanel? = null
        private set

    // true while the highlight list is being loaded
    private var requested = false

    override fun bindViews(v: View?) {
        super.bindViews(v)
        try {
            container = v?.findViewById(ResourceIds.IdRes.game_video_container)
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backBtn?.release()
        reset()
    }

    override fun onEntitySelected(entity: GameVideoEntity?) {
        // A null entity leaves the current display unchanged. So does a selection that arrives
        // while the panel is finished, not ready, or loading the list.
        if (isFinished() || !checkReady()) {
            return
        }
        if (entity == null) {
            return
        }
        if (requested) {
            return
        }
        // If the banner or the list is already visible, the new entity is treated as a change.
        // Only when neither is visible does the panel appear, with the banner animating in and the
        // suspension marked.
        if (!tryBindVisible(banner, entity)) {
            if (!tryBindVisible(list, entity)) {
                hideAll()
                refreshPanel()
                // 0 is View.VISIBLE.
                setViewVisibility(panel, 0)
                banner?.showWithAnimation(entity)
                GameVideoSuspendManager.markSuspended()
            }
        }
    }

    /**
     * 判断 v 是否可见, 如果可见则转发 onEntityChanged
     */
    private fun tryBindVisible(v: View?, entity: GameVideoEntity?): Boolean {
        if (v != null && v.visibility == View.VISIBLE) {
            onEntityChanged(entity)
            return true
        }
        return false
    }

    override fun onEntityChanged(entity: GameVideoEntity?) {
        if (isFinished() || !checkReady()) {
            return
        }
        if (entity == null) {
            return
        }
        if (requested) {
            return
        }
        // The banner and the list receive the entity whether or not they are currently visible.
        banner?.bindEntity(entity, false)
        list?.updateVideo(entity)
    }

    open fun showListVideo(entity: GameVideoEntity?): Boolean {
        if (isFinished() || !checkReady() || entity == null) {
            return false
        }

        // Without the list container there is nowhere to attach the player, so the call reports
        // failure.
        if (listContainer == null) {
            return false
        }

        if (presenter == null) {
            presenter = GameVideoPlayerPanel(getHostActivity(), baseManager, mediaContext)
            listContainer?.let { presenter?.setContainer(it) }
            // The player is added as a delegate only once, when it is first created.
            baseManager?.addDelegate(presenter)
        }
        presenter?.bindEntity(entity)
        refreshPanel()
        return true
    }

    private fun checkReady(): Boolean {
        // Runs on every call, so the base listeners are set again each time. A subclass's own
        // setup must tolerate repeats or guard against them, as GameHighlightPanel does with
        // enabled.
        setupListeners()
        return enabled
    }

    open fun setupListeners() {
        val videoList = list
        if (videoList != null) {
            videoList.listener = object : GameHighLightVideoList.Listener {
                override fun onVideoSelected(entity: GameVideoEntity) {
                    showListVideo(entity)
                }

                // Ends a load started by requestLoad. If the suspension is still active and the
                // list is visible, the banner gives way to the back button; otherwise everything
                // is reset. In both cases requested is cleared, so entity updates resume.
                override fun onRefreshDone() {
                    if (GameVideoSuspendManager.checkSuspended()) {
                        if (videoList.visibility == View.VISIBLE) {
                            banner?.hide()
                            setViewVisibility(backBtn, View.VISIBLE)
                        }
                    } else {
                        reset()
                    }
                    requested = false
                }
            }

            // Only a BaseUIActivity host gets the list added to its sliding-ignored views.
            if (mActivity is BaseUIActivity) {
                val activity = mActivity as BaseUIActivity
                activity.addSlidingIgnoredView(videoList)
            }
        }

        setupBannerClick()
    }

    open fun setupBannerClick() {
        banner?.setOnClickListener {
            val entity = banner?.videoEntity
            GameVideoStats.onEvent(context, "fx_game_video_entrance_click", entity)
            requestLoad()
        }

        backBtn?.setOnClickListener {
            val entity = presenter?.getEntity()
            GameVideoStats.onEvent(context, "fx_game_video_zhibo_entrance_click", entity)
            showFromCache()
        }
    }

    private fun requestLoad() {
        // The throttle and the requested flag together make repeated banner taps start a single
        // refresh.
        if (ClickThrottle.isClickAllowed()) {
            if (!requested) {
                requested = true
                list?.refresh()
            }
        }
    }

    /**
     * Reacts to the event GameHighLightManager posts once the display interval after a selection
     * has passed.
     */
    fun onEventMainThread(event: GameVideoConstants) {
        refreshVisibility()
    }

    private fun refreshVisibility() {
        if (isFinished()) {
            return
        }
        // If the player is still showing, only the banner is hidden and the suspended entity
        // cleared, leaving the player untouched. Otherwise the whole panel resets.
        if (isShowing()) {
            GameVideoSuspendManager.setSuspendedEntity(null)
            banner?.hide()
        } else {
            reset()
        }
    }

    override fun reset() {
        // Clears the shared suspension as well, so isShowing and showFromCache see nothing until a
        // new selection arrives.
        GameVideoSuspendManager.clearSuspended()
        requested = false
        hideAll()
    }

    fun showFromCache() {
        // Used by the back button: redraws the banner for the stored entity without animation. If
        // the suspension has ended, the panel resets instead. With no stored entity, everything
        // stays hidden.
        if (GameVideoSuspendManager.checkSuspended()) {
            hideAll()
            val bannerEntity: GameVideoEntity? = GameVideoSuspendManager.getSuspendedEntity()
            if (bannerEntity != null) {
                refreshPanel()
                setViewVisibility(panel, View.VISIBLE)
                banner?.showWithoutAnimation(bannerEntity)
            }
        } else {
            reset()
        }
    }

    open fun hideAll() {
        // INVISIBLE rather than GONE keeps the views' space in the layout.
        setViewVisibility(panel, View.INVISIBLE)
        setViewVisibility(backBtn, View.INVISIBLE)
        banner?.hide()
        list?.reset()
        presenter?.reset()
    }

    open fun dismiss() {
        hideAll()
    }

    open fun restoreState(bs: GameHighLightVideoBanner.ViewState?, ls: GameHighLightVideoList.ViewState?) {
        if (!checkReady()) {
            return
        }

        hideAll()
        // A valid list state wins over a banner state. Once the suspension has ended, neither is
        // restored and everything stays hidden.
        if (GameVideoSuspendManager.checkSuspended()) {
            if (GameHighLightVideoList.isStateValid(ls)) {
                refreshPanel()
                setViewVisibility(panel, View.VISIBLE)
                setViewVisibility(backBtn, View.VISIBLE)
                list?.restoreState(ls)
            } else if (GameHighLightVideoBanner.isValidState(bs)) {
                refreshPanel()
                setViewVisibility(panel, View.VISIBLE)
                banner?.restoreState(bs)
            }
        }
    }

    fun getBannerState(): GameHighLightVideoBanner.ViewState? {
        return banner?.saveState()
    }

    fun getListState(): GameHighLightVideoList.ViewState? {
        return list?.saveState()
    }

    fun setViewVisibility(target: View?, visibility: Int) {
        target?.visibility = visibility
    }

    fun onEventMainThread(event: VideoSizeEvent) {
        if (isFinished()) {
            return
        }
        refreshPanel()
    }

    open fun onVisibilityModeChanged(isVisible: Boolean, mode: Int) {
    }

    override fun onPause() {
        super.onPause()
        backBtn?.pause()
    }

    override fun onResume() {
        super.onResume()
        backBtn?.play()
    }

    override fun onDestroy() {
    }

    fun onEventMainThread(event: RoomSilentEvent?) {
        if (isFinished()) {
            return
        }
        // An event of type 0 gets an answer, a posted type 1 event, only while the highlight
        // player is showing.
        if (event != null && event.type == 0 && isShowing()) {
            EventBus2.getDefault().post(RoomSilentEvent(1, false))
        }
    }

    open fun refreshPanel() {
    }

    fun isShowing(): Boolean {
        // Showing means the suspension is active and a player exists and reports itself visible. A
        // player that was created but is hidden counts as not showing.
        val isPlayerVisible = presenter != null && presenter!!.isPlayerVisible()
        return GameVideoSuspendManager.checkSuspended() && isPlayerVisible
    }

    fun onEventMainThread(event: LiveRoomLayoutEvent) {
        if (isFinished()) {
            return
        }
        // In the black-area layout the wrapper is removed with GONE; otherwise it is made visible.
        val isBlackAreaEvent = LiveRoomConfig.isBlackArea()
        setWrapperHidden(isBlackAreaEvent)
    }

    fun setWrapperHidden(hidden: Boolean) {
        wrapper?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun setWrapperVisible(visible: Boolean) {
        setWrapperHidden(!visible)
    }

    /** The room page is gone (the panel's own end). */
    fun isRoomClosed(): Boolean {
        return isDestroyed()
    }

    /** The shown list's visibility and current item (a hook of the panels that lay the list out). */
    open fun onVisibilityChanged(visible: Boolean, currentIndex: Int) {
    }

    override fun isFinished(): Boolean {
        return isDestroyed()
    }

    override fun onScrolled(scale: Int) {
        if (isDestroyed()) {
            return
        }
        list?.updateBackground()
    }

    override fun onPageReady() {
        if (isDestroyed()) {
            return
        }
        // Background updates are skipped while the config blocks list updates.
        if (LiveRoomConfig.isListUpdateBlocked()) {
            return
        }
        list?.updateBackground()
    }

}

/**
 * Concrete panel that builds its views from a layout inflated into container. It adds a toggle
 * image and a tap-to-expand wrapper, and reports itself finished once the video flag is cleared.
 */
class GameHighlightPanel : GameHighLightPanel {

    private var toggleImage: ImageView? = null
    /**
     * Whether the wrapper is shown. It collapses when a list video starts, returns to the config
     * default on hideAll, and flips on each panel tap.
     */
    private var isExpanded = false

    constructor(activity: Activity?, parent: BaseContextHolder?, mediaContext: MediaContext?) : super(activity, parent, mediaContext)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val c = container
        if (c == null) return
        // Removes the root that setupListeners inflated into the container. The base onDestroyView
        // has already released the back button and hidden everything.
        val panelView = c.findViewById<View>(R.id.game_highlight_panel_root)
        panelView?.let { c.removeView(it) }
    }

    override fun setupListeners() {
        // Once enabled is true, and whenever container is unset, the repeated calls from
        // checkReady do nothing, so a successful inflation happens once.
        if (enabled || container == null) return
        try {
            LayoutInflater.from(context).inflate(R.layout.game_highlight_panel, container)
            panel = container?.findViewById<View>(R.id.game_highlight_panel_root)
            val panelRoot = panel
            if (panelRoot != null) {
                listContainer = panelRoot.findViewById<ViewGroup>(R.id.game_highlight_list_container)
                wrapper = panelRoot.findViewById<RelativeLayout>(R.id.game_highlight_wrapper)
                toggleImage = panelRoot.findViewById<ImageView>(R.id.game_highlight_toggle)
                banner = panelRoot.findViewById<GameHighLightVideoBanner>(R.id.game_highlight_banner)
                backBtn = panelRoot.findViewById<GameHighLightVideoBackBtn>(R.id.game_highlight_back_btn)
                list = panelRoot.findViewById<GameHighLightVideoList>(R.id.game_highlight_list)
            }
            // Base wiring runs only after the view references are filled, because it reads list,
            // banner and backBtn.
            super.setupListeners()
        } catch (e: Exception) {
            // On any failure enabled stays false, so the panel remains inactive and the next
            // checkReady tries again.
            return
        }
        enabled = true
    }

    override fun setupBannerClick() {
        super.setupBannerClick()
        toggleImage?.setOnClickListener {
            // Throttled taps are dropped. Message 12000 is sent only while the video flag is set.
            if (!ClickThrottle.tryAcquire()) return@setOnClickListener
            if (LiveRoomConfig.isVideoFlagSet()) {
                sendMessage(LiveRoomMediaBase.obtainMessage(12000, false))
            }
        }
        // Each tap on the panel flips the wrapper between visible and GONE.
        panel?.setOnClickListener {
            isExpanded = !isExpanded
            setWrapperVisible(isExpanded)
        }
    }

    override fun refreshPanel() {
        try {
            if (isFinished()) return
            // Missing layout params throw here and skip the relayout
            val mlp = listContainer?.layoutParams as ViewGroup.MarginLayoutParams
            // Width is the screen height scaled to 16:9, multiplied before dividing to limit
            // integer truncation. A height of 1080 gives 1080 * 16 / 9 = 1920.
            mlp.width = DisplayUtils.getScreenHeight(context) * 16 / 9
            listContainer?.requestLayout()
        } catch (e: Exception) {
        }
    }

    override fun showListVideo(entity: GameVideoEntity?): Boolean {
        if (!super.showListVideo(entity)) return false
        panel?.let { p ->
            p.isClickable = true
            // A playing list video makes the panel clickable with the active background and starts
            // with the wrapper collapsed.
            p.setBackgroundResource(R.color.game_highlight_bg_active)
        }
        toggleImage?.visibility = View.VISIBLE
        isExpanded = false
        setWrapperVisible(isExpanded)
        return true
    }

    override fun hideAll() {
        super.hideAll()
        panel?.let { p ->
            p.isClickable = false
            p.setBackgroundResource(R.color.game_highlight_bg_inactive)
        }
        toggleImage?.visibility = View.INVISIBLE
        // Expansion returns to the configured default every time the panel is hidden.
        isExpanded = LiveRoomConfig.isHighlightDefaultExpanded()
        setWrapperVisible(isExpanded)
    }

    override fun isFinished(): Boolean {
        // Also finished when the video flag is cleared. Every base method that checks isFinished
        // is gated by this.
        return isRoomClosed() || !LiveRoomConfig.isVideoFlagSet()
    }
}
