package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBackBtn
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoBanner
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget.GameHighLightVideoList
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase

/**
 * Highlight panel shown only while the live-room video flag is set; GameRoomVideoPanel uses the
 * opposite flag test, so at most one of the two is active.
 */
class GameHighlightPanel : GameHighLightBasePanel {

    private var toggleImage: ImageView? = null
    private var isExpanded = false

    constructor(activity: Activity, parent: BaseContextHolder?, mediaContext: MediaContext?) : super(activity, parent, mediaContext)

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val c = container
        if (c == null) return
        val panelView = c.findViewById<View>(R.id.game_highlight_panel_root)
        panelView?.let { c.removeView(it) }
    }

    override fun setupListeners() {
        // Runs once: enabled is set only after inflation and base setup finish without throwing,
        // so a failed attempt leaves the panel disabled and the next call tries again.
        if (isEnabled() || container == null) return
        try {
            LayoutInflater.from(context).inflate(R.layout.game_highlight_panel, container)
            setPanel(container?.findViewById<View>(R.id.game_highlight_panel_root))
            val panelRoot = panel
            if (panelRoot != null) {
                setListContainer(panelRoot.findViewById<ViewGroup>(R.id.game_highlight_list_container))
                setWrapper(panelRoot.findViewById<RelativeLayout>(R.id.game_highlight_wrapper))
                toggleImage = panelRoot.findViewById<ImageView>(R.id.game_highlight_toggle)
                setBanner(panelRoot.findViewById<GameHighLightVideoBanner>(R.id.game_highlight_banner))
                setBackBtn(panelRoot.findViewById<GameHighLightVideoBackBtn>(R.id.game_highlight_back_btn))
                setList(panelRoot.findViewById<GameHighLightVideoList>(R.id.game_highlight_list))
            }
            super.setupListeners()
        } catch (e: Exception) {
            return
        }
        setEnabled(true)
    }

    override fun setupBannerClick() {
        super.setupBannerClick()
        toggleImage?.setOnClickListener {
            if (!ClickThrottle.tryAcquire()) return@setOnClickListener
            // Sends message 12000 with false only while the video flag is set; GameRoomVideoPanel
            // posts the same message with true.
            if (LiveRoomConfig.isVideoFlagSet()) {
                handleMessage(LiveRoomMediaBase.obtainMessage(12000, false))
            }
        }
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
            // Width follows a 16:9 ratio off the screen height, e.g. 1080 * 16 / 9 = 1920 px.
            mlp.width = DisplayUtils.getScreenHeight(context) * 16 / 9
            listContainer?.requestLayout()
        } catch (e: Exception) {
        }
    }

    override fun showListVideo(entity: GameVideoEntity): Boolean {
        if (!super.showListVideo(entity)) return false
        panel?.let { p ->
            p.isClickable = true
            p.setBackgroundResource(R.color.game_highlight_bg_active)
        }
        toggleImage?.visibility = View.VISIBLE
        // Each newly shown list video starts with the wrapper collapsed; tapping the panel toggles
        // it.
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
        // Once hidden, the expanded state comes from config, so the next panel tap toggles from
        // that value.
        isExpanded = LiveRoomConfig.isHighlightDefaultExpanded()
        setWrapperVisible(isExpanded)
    }

    override fun isFinished(): Boolean {
        return isRoomClosed() || !LiveRoomConfig.isVideoFlagSet()
    }
}
