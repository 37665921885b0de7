package com.zaltatro.fanxing.modul.video.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.BaseDelegate;

/**
 * The video tab's own delegate in the main frame: it is bound to the tab's views and lives with
 * the tab's other delegates; the code gives it no further job.
 */
public class VideoTabRedPointDelegate extends BaseDelegate {

    public VideoTabRedPointDelegate(Activity activity) {
        super(activity);
    }
}
