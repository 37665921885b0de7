package com.zaltatro.fanxing.modul.video.ui

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.modul.video.delegate.VideoUserDelegate

@PageInfoAnnotation(id = 781271253)
class HandPickVideoFragment : VideoPlayFragment2() {
    private var handPickDelegate: VideoUserDelegate?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fx_main_hand_pick_video_play_fragment, container, false)

    override fun initDelegates(view: View) {
        super.initDelegates(view)
        // The guard keeps one delegate per view, created, bound and registered once; onDestroyView
        // drops it with the group, so a new view gets a new one.
        // setCurrentVideo still runs on every call.
        if (handPickDelegate == null)
            VideoUserDelegate(this, this).apply {
                handPickDelegate = this
                bindViews(view)
                addDelegate(this)
            }
        handPickDelegate?.setCurrentVideo(videoEntity)
    }

    override fun handleMessage(msg: Message): Boolean {
        // 27 carries the live status to show for the current video
        if (msg.what == 27) {
            // msg.obj must be an Int for what 27, or this cast throws.
            handPickDelegate?.setLiveState(msg.obj as Int)
        }
        // Every message, 27 included, still reaches the superclass.
        return super.handleMessage(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handPickDelegate = null
    }
}
