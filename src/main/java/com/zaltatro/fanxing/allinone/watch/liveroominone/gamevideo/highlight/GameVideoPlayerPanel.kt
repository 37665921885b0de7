/*
 * Shows one game video entity in a container that the caller supplies through setContainer before
 * binding. bindEntity stores the entity and renders it, inflating the layout the first time it
 * renders. An entity with status 2 plays its videoUrl through a VideoPlayerController whose state
 * callbacks switch the loading view and status text; any other status shows a sized cover image.
 * Rendering posts a RoomSilentEvent with state 1, and reset posts one with state 0.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.highlight

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder
import com.zaltatro.fanxing.allinone.common.event.EventBus2
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView
import com.zaltatro.fanxing.allinone.res.R
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.GameVideoEntity
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.PlayerStateCallback
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.VideoPlayerController
import com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.widget.FASVPlayerView
import com.zaltatro.fanxing.allinone.watch.playermanager.RoomSilentEvent

class GameVideoPlayerPanel(activity: Activity, private val host: BaseContextHolder?, mediaContext: MediaContext?) : LiveRoomMediaBase(activity, mediaContext), PlayerStateCallback {

    private var container: ViewGroup? = null
    /**
     * Becomes true only when the inflated root is found, so ensureInflated returns false while
     * there is no container or no root.
     */
    private var viewInflated = false
    private var playerContainer: View? = null
    private var playerController: VideoPlayerController? = null
    private var videoView: FASVPlayerView? = null
    private var coverImg: ImageView? = null
    private var statusText: TextView? = null
    private var loadingView: FACommonLoadingView? = null
    private var entity: GameVideoEntity? = null

    fun setContainer(container: ViewGroup) {
        this@GameVideoPlayerPanel.container = container
    }

    private fun ensureInflated(): Boolean {
        inflateViews()
        return viewInflated
    }

    /**
     * Inflates into the container once; the child views are looked up inside the inflated root,
     * and the player is configured before the flag is set.
     */
    private fun inflateViews() {
        if (viewInflated || container == null) return
        LayoutInflater.from(context).inflate(R.layout.game_video_player_panel, container)
        playerContainer = container?.findViewById(R.id.game_video_player_root)
        playerContainer?.let { root ->
            coverImg = root.findViewById(R.id.game_video_cover)
            videoView = root.findViewById(R.id.game_video_player_view)
            statusText = root.findViewById(R.id.game_video_status_text)
            loadingView = root.findViewById(R.id.game_video_loading)
            statusText?.visibility = View.GONE
            hideLoading()
            setupPlayer()
            viewInflated = true
        }
    }

    private fun showLoading() {
        // Sets visibility only when it would change.
        loadingView?.let { if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE }
    }

    private fun hideLoading() {
        loadingView?.let { if (it.visibility == View.VISIBLE) it.visibility = View.GONE }
    }

    /**
     * Creates the controller once and registers it with the host, and sets this panel as its state
     * listener so the onPlayer callbacks below run.
     */
    private fun setupPlayer() {
        val view = videoView ?: return
        if (playerController == null) {
            playerController = VideoPlayerController(activity).also { host?.register(it) }
        }
        playerController?.apply {
            setView(view)
            setAutoPlay(true)
            setLooping(false)
            setStateListener(this@GameVideoPlayerPanel)
        }
    }

    override fun onDestroy() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val c = container
        if (c == null) return
        c.findViewById<View>(R.id.game_video_player_root)?.let { c.removeView(it) }
    }

    /**
     * Render passes 1 and reset passes 0; the second argument is always false here.
     */
    private fun postSilentEvent(state: Int) {
        EventBus2.getInstance().post(RoomSilentEvent(state, false))
    }

    override fun onPlayerStopped() {
        hideLoading()
        statusText?.visibility = View.GONE
    }

    override fun onPlayerError() {
        hideLoading()
        statusText?.visibility = View.GONE
    }

    /**
     * Also called directly by renderEntity when a status-2 entity has no URL, so the status text
     * shows without any playback.
     */
    override fun onPlayerStarted() {
        hideLoading()
        statusText?.visibility = View.VISIBLE
    }

    /**
     * Clears the entity and hides the player root without removing it, so a later bind reuses the
     * inflated views.
     */
    override fun reset() {
        entity = null
        playerController?.release()
        playerContainer?.visibility = View.INVISIBLE
        postSilentEvent(0)
    }

    /**
     * A null argument is ignored, so the previous entity and its display stay as they are.
     */
    fun bindEntity(entity: GameVideoEntity?) {
        entity?.let {
            this@GameVideoPlayerPanel.entity = it.copySelf()
            renderEntity()
        }
    }

    /**
     * Stops before any view change if inflation failed or no entity is stored.
     */
    private fun renderEntity() {
        if (!ensureInflated()) {
            return
        }
        val e = entity
        if (e == null) {
            return
        }
        postSilentEvent(1)
        playerContainer?.visibility = View.VISIBLE
        statusText?.visibility = View.GONE
        // Releases any earlier playback before either branch, so switching to a cover image also
        // stops the video.
        playerController?.release()
        if (e.status == 2) {
            coverImg?.visibility = View.GONE
            videoView?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(e.videoUrl)) {
                // Starts playback and shows loading only while the player root is visible;
                // onPlayerStarted, onPlayerStopped or onPlayerError hides the loading view again.
                if (isPlayerVisible()) {
                    playerController?.play(e.videoUrl)
                    showLoading()
                }
            } else {
                onPlayerStarted()
            }
        } else {
            coverImg?.visibility = View.VISIBLE
            val lp = coverImg!!.layoutParams
            val imageUrl = e.picUrl
            var url: String?
            if (lp.width > 0 || lp.height > 0) {
                url = ImageUrlHelper.buildSizeUrl(imageUrl, lp.width, lp.height)
            } else {
                url = ImageUrlHelper.buildSpecUrl(imageUrl, "360x203")
            }
            url = ImageUrlUtils.normalizeUrl(url)
            ImageLoader.with(context).load(url).placeholder(R.color.game_video_cover_placeholder).into(coverImg)
            videoView?.visibility = View.GONE
            hideLoading()
        }
    }

    /**
     * Checks the inflated player root; before inflation it is null, so the result is false.
     */
    fun isPlayerVisible(): Boolean {
        return playerContainer?.visibility == View.VISIBLE
    }

    fun getEntity(): GameVideoEntity? = entity
}
