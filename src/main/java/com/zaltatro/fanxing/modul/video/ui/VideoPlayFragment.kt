package com.zaltatro.fanxing.modul.video.ui

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R
import com.zaltatro.fanxing.modul.video.delegate.VideoUserDelegate2

@PageInfoAnnotation(id = 678136393)
class VideoPlayFragment : VideoPlayFragment2() {
    private var playDelegate: VideoUserDelegate2?=null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fx_main_video_play_fragment, container, false)

    override fun initDelegates(view: View) {
        super.initDelegates(view)
        // The guard keeps one delegate per view, created, bound and registered once; onDestroyView
        // drops it with the group, so a new view gets a new one.
        // setCurrentVideo still runs on every call.
        if (playDelegate==null)
        VideoUserDelegate2(this,this).apply {
            playDelegate=this
            bindViews(view)
            addDelegate(this)
        }
        playDelegate?.setCurrentVideo(videoEntity)
    }

    override fun handleMessage(msg: Message): Boolean {
        // 27 carries the live status to show for the current video
        if (msg.what==27) {
            // msg.obj must be an Int for what 27, or this cast throws.
            playDelegate?.setLiveState(msg.obj as Int)
        }
        // Every message, 27 included, still reaches the superclass.
        return super.handleMessage(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        playDelegate = null
    }
}
