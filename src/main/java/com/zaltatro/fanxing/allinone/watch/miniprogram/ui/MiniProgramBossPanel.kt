/*
 * Shows a tappable live-room panel for a rewarded boss player, with the player's avatar, name and
 * game name. Data arrives in two ways: a delayed fetch through GameBossRewardProtocol after
 * scheduleRegister, and socket pushes with cmd 303416 after subscribe. Both paths end in
 * updateBossEntity, the one place that decides whether the panel shows. Views are looked up lazily
 * on the first update, and the latest entity is kept so that visibility changes can replay it.
 * View work is posted to a main-looper handler, whose pending tasks release and onDetach cancel.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltatro.fanxing.allinone.res.ResourceIds
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage
import com.zaltatro.fanxing.allinone.json.JsonHelper
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.GameBossRewardProtocol
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPGameBossEntity
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPGameBossSocketEntity
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity

class MiniProgramBossPanel(activity: Activity, mediaContext: MediaContext) :
    LiveRoomMediaBase(activity, mediaContext), SocketMessageListener {

    private var rootView: View? = null
    private var contentView: View? = null
    private var backgroundLayout: LinearLayout? = null
    private var avatarImage: ImageView? = null
    private var iconImage: ImageView? = null
    private var descText: TextView? = null
    private var nameText: TextView? = null
    private var extraText: TextView? = null
    private var extraView: View? = null
    private var countText: TextView? = null
    private var badgeView: View? = null

    /**
     * Holds the last entity received, including null. It is stored even when config hides the
     * panel, so onVisibilityChanged can apply it again later.
     */
    private var bossEntity: MPGameBossEntity? = null
    private val handler = Handler(Looper.getMainLooper())
    private val bossProtocol = GameBossRewardProtocol()

    override fun attachView(view: View) {
        super.attachView(view)
    }

    override fun release() {
        bossEntity = null
        rootView?.visibility = View.GONE
        // Nulling rootView makes the next ensureViews call look it up from the host view again.
        rootView = null
        // This cancels a registration still waiting from scheduleRegister and any socket update
        // that was posted but has not run yet.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The fetch is deferred on the main handler, so it never happens if release or onDetach runs
     * before the delay ends.
     */
    fun scheduleRegister() {
        // 延迟 5s 后请求悬赏老板信息
        handler.postDelayed({ registerListener() }, 5000)
    }

    override fun subscribe(kugouId: Long) {
        // After this call, pushes for cmd 303416 reach onSocketMessage.
        SocketManager.register(kugouId, this, 303416)
    }

    override fun onSocketMessage(message: SocketMessage?) {
        message ?: return
        // 303416：陪玩游戏房间的 socket 消息
        if (message.cmd == 303416) {
            Logger.e(
                "", "陪玩游戏房间的socket"
            )
            // An already parsed payload is used as it is. Otherwise the raw body is parsed as
            // JSON, and an empty body gives null.
            val content = when (val inPayload = message.payload) {
                is MPGameBossSocketEntity.Content -> inPayload
                else -> {
                    if (!TextUtils.isEmpty(message.body)) {
                        JsonHelper.fromJson(message.body, MPGameBossSocketEntity::class.java).content
                    } else null
                }
            }
            // Only uri "1" carries boss data. For example, uri "2" or missing content gives null,
            // and updateBossEntity(null) then sets the root to GONE.
            val roomChangeInfo = if (content != null && content.uri == "1") content.rewardRoomChangeInfo else null
            // Posted to the main looper because updateBossEntity changes views.
            handler.post { updateBossEntity(roomChangeInfo) }
        }
    }

    private fun registerListener() {
        // The fetched entity, which may be null, goes through the same update path as socket data.
        bossProtocol.fetchGameBoss(activity) { entity ->
            updateBossEntity(entity)
        }
    }

    private fun updateBossEntity(entity: MPGameBossEntity?) {
        // Views must be resolved before showBossInfo reads the view fields.
        ensureViews()
        bossEntity = entity
        // The config flag is read on every update, so a null entity and a hidden config both end
        // with the root gone.
        if (entity != null && !LiveRoomConfig.isBossPanelHidden()) {
            showBossInfo(entity)
        } else {
            rootView?.visibility = View.GONE
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        // When visible is true the panel is hidden. When it is false, the stored entity runs
        // through updateBossEntity again and may be shown.
        if (visible) {
            rootView?.visibility = View.GONE
        } else {
            updateBossEntity(bossEntity)
        }
    }

    private fun ensureViews() {
        // If the host has no root_view, every child lookup below is skipped and tried again on the
        // next call.
        if (rootView == null) {
            rootView = hostView.findViewById(ResourceIds.IdRes.root_view)
        }
        if (contentView == null) {
            contentView = rootView?.findViewById(ResourceIds.IdRes.content_view)
            // A missing content_view means the stub is not inflated yet. Inflating the stub adds
            // content_view to the tree, so the second lookup finds it.
            if (contentView == null) {
                val stub = rootView?.findViewById<ViewStub>(ResourceIds.IdRes.content_stub)
                stub?.inflate()
                contentView = rootView?.findViewById(ResourceIds.IdRes.content_view)
            }
            // This block runs only while contentView was null on entry, so the child views are
            // normally looked up once.
            rootView?.let { root: View ->
                backgroundLayout = root.findViewById(ResourceIds.IdRes.background_layout)
                avatarImage = root.findViewById(ResourceIds.IdRes.avatar_image)
                iconImage = root.findViewById(ResourceIds.IdRes.icon_image)
                descText = root.findViewById(ResourceIds.IdRes.desc_text)
                nameText = root.findViewById(ResourceIds.IdRes.name_text)
                extraText = root.findViewById(ResourceIds.IdRes.extra_text)
                extraView = root.findViewById(ResourceIds.IdRes.extra_view)
                countText = root.findViewById(ResourceIds.IdRes.count_text)
                badgeView = root.findViewById(ResourceIds.IdRes.badge_view)
            }
        }
    }

    private fun showBossInfo(entity: MPGameBossEntity) {
        // Each call resets the badge, extra and count views to gone and the icon to visible, so
        // nothing from an earlier display stays on screen.
        badgeView?.visibility = View.GONE
        iconImage?.visibility = View.VISIBLE
        extraView?.visibility = View.GONE
        countText?.visibility = View.GONE
        extraText?.visibility = View.GONE

        nameText?.let {
            it.visibility = View.VISIBLE
            it.text = entity.playerName
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            it.setTextColor(Color.WHITE)
        }

        descText?.let {
            it.visibility = View.VISIBLE
            it.text = "悬赏老板和主播一起玩《${entity.appName}"
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            it.setTextColor(Color.WHITE)
            it.setTypeface(null, Typeface.NORMAL)
        }

        val avatarUrl = ImageUrlHelper.formatUrl(entity.playerLogo, "")
        backgroundLayout?.setBackgroundResource(ResourceIds.DrawableRes.boss_panel_bg)
        avatarImage?.let {
            it.visibility = View.VISIBLE
            ImageLoader.with(activity).load(avatarUrl).circleCrop().placeholder(ResourceIds.DrawableRes.avatar_placeholder).into(it)
        }

        // The listener captures this call's entity, so every show replaces it with the current
        // player's ids. A tap sends message 700 with those ids in a MobileViewerEntity.
        rootView?.setOnClickListener {
            val content = MobileViewerEntity().apply {
                kugouId = entity.playerKugouId
                userId = entity.playerUserId
            }
            sendMessage(createMessage(700, content))
        }
        rootView?.visibility = View.VISIBLE
        // Runs after the root is visible, so the content view can animate inside it.
        playShowAnimation()
    }

    private fun playShowAnimation() {
        val target = contentView ?: return
        // Returns early when the content is already visible, so repeated updates do not replay the
        // entrance animation.
        if (target.visibility == View.VISIBLE) return
        val anim = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.panel_show)
        // fillAfter keeps the final frame until onAnimationEnd clears the animation, which leaves
        // the view at its laid-out state.
        anim.fillAfter = true
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                contentView?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The view is made visible before the animation starts so the animation is drawn. Clearing
        // first drops any animation still running.
        target.visibility = View.VISIBLE
        target.clearAnimation()
        target.startAnimation(anim)
    }
}
