package com.zaltatro.fanxing.allinone.watch.liveroominone.videocover.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.res.ResourceIds;

/**
 * The guide to the star's short videos, shown the first time the star's dialog opens on them.
 */
public class VideoCoverGuide {

    private static final String KEY_SHOWN = "video_cover_guide_shown";

    private VideoCoverGuide() {
    }

    public static void show(Context context) {
        if (context == null || SpHelper.getBoolean(context, KEY_SHOWN, false)) {
            return;
        }
        SpHelper.putBoolean(context, KEY_SHOWN, true);
        FxToast.show(context, ResourceIds.StringRes.video_cover_guide);
    }
}
