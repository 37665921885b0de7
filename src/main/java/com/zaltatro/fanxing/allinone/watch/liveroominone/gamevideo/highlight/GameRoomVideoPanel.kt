/*
 * Builds a highlight-video panel for the game room on top of the GameHighLightPanel base.
 * setupListeners inflates the panel layout into the inherited container and fills the inherited
 * view fields, and only then runs the base listener setup. refreshPanel places the list container
 * and the bottom strip from the container's position and height in the window. The join button
 * passes three checks before it sends a media message. showListVideo and hideAll switch the list's
 * clickability and background and show or hide the join button. refreshPanel depends on
 * setupListeners having set anchorView, so it does nothing before setup has run.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.DensityUtils
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.common.utils.FxToast
import com.zaltatro.fanxing.allinone.common.utils.RoomAvailabilityChecker
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBackBtn
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBanner
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoList
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase

class GameRoomVideoPanel : GameHighLightPanel {

    /**
     * Receives the same top margin and height as listContainer in refreshPanel, so the two views
     * stay lined up.
     */
    private var bottomView: View? = null
    /**
     * Set only in setupListeners; while it is null, refreshPanel returns without changing any
     * layout.
     */
    private var anchorView: View? = null
    private var joinButton: ImageView? = null

    constructor(activity: Activity?, parent: BaseContextHolder?, mediaContext: MediaContext?) : super(activity, parent, mediaContext)

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Removes only the root this panel inflated, so other children of the shared container stay in
     * place.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val c = container
        if (c == null) return
        val panelView = c.findViewById<View>(R.id.game_room_video_panel_root)
        panelView?.let { c.removeView(it) }
    }

    /**
     * If the lookup throws, the exception is swallowed and listContainer keeps its old value; when
     * that value is null, refreshPanel returns early.
     */
    override fun bindViews(view: View?) {
        super.bindViews(view)
        try {
            listContainer = view?.findViewById<ViewGroup>(R.id.game_room_video_list_container)
        } catch (e: Exception) {
        }
    }

    /**
     * The enabled flag makes inflation run once; it is set only after the whole block succeeds, so
     * a setup that throws leaves it false and a later call runs again.
     */
    override fun setupListeners() {
        if (enabled || container == null) return
        try {
            // The anchor is the room's video area: the room page has none of its own, so it is the
            // panel's container over the page.
            anchorView = container
            if (anchorView == null) return
            // Passing the container as root attaches the inflated layout to it, which is why the
            // root can then be found through the container.
            LayoutInflater.from(context).inflate(R.layout.game_room_video_panel, container)
            panel = container?.findViewById<View>(R.id.game_room_video_panel_root)
            val panelRoot = panel
            if (panelRoot != null) {
                wrapper = panelRoot.findViewById<RelativeLayout>(R.id.game_room_video_wrapper)
                bottomView = panelRoot.findViewById<View>(R.id.game_room_video_bottom)
                banner = panelRoot.findViewById<GameHighLightVideoBanner>(R.id.game_room_video_banner)
                backBtn = panelRoot.findViewById<GameHighLightVideoBackBtn>(R.id.game_room_video_back_btn)
                list = panelRoot.findViewById<GameHighLightVideoList>(R.id.game_room_video_list)
                joinButton = panelRoot.findViewById<ImageView>(R.id.game_room_video_join_btn)
            }
            // The base setup runs after banner, backBtn, list and wrapper have been assigned
            // above.
            super.setupListeners()
        } catch (e: Exception) {
            return
        }
        enabled = true
    }

    override fun setupBannerClick() {
        super.setupBannerClick()
        // Does nothing on a click once the room is finished or the throttle refuses; an
        // unavailable room or an active mic link shows a toast instead of sending the message.
        joinButton?.let { button ->
            button.setOnClickListener {
                if (isFinished()) return@setOnClickListener
                if (!ClickThrottle.tryAcquire()) return@setOnClickListener
                if (RoomAvailabilityChecker.isRoomUnavailable(activity)) {
                    FxToast.show(currentActivity(), R.string.game_room_video_unavailable, 0)
                    return@setOnClickListener
                }
                if (LiveRoomConfig.isLinkingMic()) {
                    FxToast.show(currentActivity(), R.string.game_room_video_already_joined, 0)
                } else {
                    sendMessage(LiveRoomMediaBase.obtainMessage(12000, true))
                }
            }
        }
    }

    /**
     * Places the list from the anchor's window position, or from fixed values if the anchor gives
     * none; any exception is swallowed and the layout stays unchanged.
     */
    override fun refreshPanel() {
        try {
            if (isFinished()) return
            if (anchorView == null) return
            if (listContainer == null) return
            var topOffset = 0
            var availableHeight: Int
            val anchor = anchorView
            if (anchor != null) {
                val loc = IntArray(2)
                anchor.getLocationInWindow(loc)
                topOffset = loc[1]
                availableHeight = anchor.height
            } else {
                availableHeight = 0
            }
            // Anchor not laid out or full screen: place below the status bar with a fixed height
            if (topOffset <= 0 && availableHeight <= 0 || availableHeight == DisplayUtils.getScreenHeight(activity)) {
                val hostActivity = currentActivity()
                val barOffset = (hostActivity.resources.getDimension(R.dimen.game_room_video_top_offset).toInt()) + DisplayUtils.dpToPx(hostActivity, 10.0f)
                topOffset = DisplayUtils.getStatusBarHeight(hostActivity) + barOffset
                availableHeight = DensityUtils.dpToPx(203).toInt()
            }
            // Both views get identical values, so the bottom strip starts at the same top as the
            // list.
            applyLayoutMargins(listContainer, topOffset, availableHeight)
            applyLayoutMargins(bottomView, topOffset, availableHeight)
        } catch (e: Exception) {
        }
    }

    /**
     * Skips views whose params are not MarginLayoutParams, and resets the left, right and bottom
     * margins to 0.
     */
    private fun applyLayoutMargins(view: View?, topMargin: Int, height: Int) {
        if (view != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, topMargin, 0, 0)
            params.height = height
            view.requestLayout()
        }
    }

    override fun showListVideo(entity: GameVideoEntity?): Boolean {
        // If the base refuses the entity, the list styling and the join button stay as they are.
        if (!super.showListVideo(entity)) return false
        listContainer?.let { container ->
            container.isClickable = true
            container.setBackgroundResource(R.color.game_highlight_bg_active)
        }
        joinButton?.visibility = View.VISIBLE
        return true
    }

    override fun hideAll() {
        super.hideAll()
        listContainer?.let { container ->
            container.isClickable = false
            container.setBackgroundResource(R.color.game_highlight_bg_inactive)
        }
        // INVISIBLE keeps the button's space in the layout, so showing it again does not shift its
        // neighbours.
        joinButton?.visibility = View.INVISIBLE
    }

    override fun onVisibilityChanged(visible: Boolean, currentIndex: Int) {
        super.onVisibilityChanged(visible, currentIndex)
        // Once the room is finished, the wrapper's visibility is no longer changed, though the
        // base call still runs.
        if (isFinished()) return
        setWrapperVisible(visible)
    }

    override fun isFinished(): Boolean {
        return isRoomClosed() || LiveRoomConfig.isVideoFlagSet()
    }
}
