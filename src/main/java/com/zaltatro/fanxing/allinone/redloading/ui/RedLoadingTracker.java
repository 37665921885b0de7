package com.zaltatro.fanxing.allinone.redloading.ui;

import android.view.View;

/**
 * Binds a view to the page that shows it, as {@link RedLoadingHelper} does.
 */
public class RedLoadingTracker {

    public static void register(View view, int pageId, Class<?> pageClass) {
        PageIdHelper.setPageTag(view, pageId, pageClass);
    }
}
