package com.zaltatro.shortvideoapp.module.videotemplate.select.selection.internal.ui;

import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;

/**
 * Base of the preview pager that holds one {@link PreviewItemFragment} a material. Its pages read
 * and write the photo loading state it shares: whether a photo has been shown yet, and the delay
 * (ms) that the next off-screen photo waits before it loads.
 */
public abstract class BasePreviewActivity extends BaseUIActivity {
    public boolean photoShown = false;
    public int photoDelay = 0;
}
