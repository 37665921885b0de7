/*
 * Implements MaterialSelectUtil by opening the short-video beat selection through
 * BeatSelectionHelper. It passes the activity, the landscape flag, the selectedBeatItem bundle and
 * the callback unchanged.
 */
package com.zaltatro.fanxing.liveimpl.video

import android.app.Activity
import android.os.Bundle
import com.zaltatro.fanxing.liveapi.check.MaterialSelectUtil
import com.zaltatro.shortvideoapp.module.videotemplate.select.helper.BeatSelectionHelper
import com.zaltatro.shortvideoapp.module.videotemplate.select.selection.callback.BeatSelectionCallback

object VideoTemplateBridgeImpl : MaterialSelectUtil {
    override fun openSelection(
        activity: Activity?,
        isLandscape: Boolean,
        selectedBeatItem: Bundle?,
        callback: BeatSelectionCallback?
    ) {
        BeatSelectionHelper.openSelection(
            activity,
            isLandscape,
            selectedBeatItem,
            callback
        )
    }
}
