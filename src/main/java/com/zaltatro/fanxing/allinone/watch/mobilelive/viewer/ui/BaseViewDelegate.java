package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;

/**
 * A part of a panel on the star's live screen (or its preview): its views come with bindViews,
 * and it keeps the screen's context that its messages go to.
 */
public class BaseViewDelegate extends com.zaltatro.fanxing.allinone.common.base.BaseViewDelegate {

    protected final MediaContext mediaContext;

    public BaseViewDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
        this.mediaContext = mediaContext;
    }
}
