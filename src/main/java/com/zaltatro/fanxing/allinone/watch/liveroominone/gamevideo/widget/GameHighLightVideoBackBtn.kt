/*
 * A RelativeLayout back button that inflates a layout holding an SVGA animation view and keeps
 * that animation in step with the playing flag. Setting playing calls play() or stop() on the
 * animation view, and setVisibility, play, pause and release all work by setting that flag.
 * PlayStateListener stops the view whenever it reports playing while the flag is false. release
 * also clears the listener and calls stop(true), so it belongs at the end of the button's use.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamevideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zaltatro.fanxing.allinone.resource.ResourceIds
import com.zaltatro.fanxing.allinone.common.widget.svga.FASVGAImageView

/**
 * 集锦视频页返回按钮
 */
class GameHighLightVideoBackBtn : RelativeLayout {

    /**
     * Stays null when the layout has no video_playing_svga view, and then the playing setter only
     * records the flag.
     */
    private var playView: FASVGAImageView? = null
    var playing = false
        set(value) {
            field = value
            playView?.run {
                if (value) play()
                else stop()
            }
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val contentView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.highlight_video_back_btn, this)
        val svgaImageView = contentView.findViewById<FASVGAImageView>(ResourceIds.IdRes.video_playing_svga) ?: return
        // This runs before playView is assigned, so the setter finds no view and only sets the
        // flag to true.
        playing = true
        playView = svgaImageView
        // The listener is attached before the URL is set, so the first onPlay already sees the
        // current flag.
        svgaImageView.setOnPlayListener(PlayStateListener(svgaImageView, this))
        svgaImageView.setSVGAUrl("fx_video_playing")
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any visibility other than VISIBLE, including INVISIBLE and GONE, sets the flag to false
        // and stops the animation.
        playing = visibility == View.VISIBLE
    }

    fun play() {
        playing = true
    }

    fun pause() {
        playing = false
    }

    fun release() {
        playing = false
        playView?.run {
            setOnPlayListener(null)
            stop(true)
        }
    }

    private class PlayStateListener(private val view: FASVGAImageView, private val btn: GameHighLightVideoBackBtn) :
        FASVGAImageView.OnPlayListener {
        override fun onPlay() {
            // An animation that starts while the flag is false is stopped again at once.
            if (!btn.playing) {
                view.stop()
            }
        }
    }

}
