/*
 * A video page that only inflates the fx_main_video_default_fragment layout and leaves all other
 * behaviour to BaseVideoPlayFragment. Its onDestroyView adds nothing beyond the base call.
 */
package com.zaltatro.fanxing.modul.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaltatro.common.base.page.PageInfoAnnotation
import com.zaltatro.fanxing.R

@PageInfoAnnotation(id = 787757213)
class DefaultVideoFragment : BaseVideoPlayFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fx_main_video_default_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
