package com.zaltatro.fanxing.allinone.redloading.ui;

import android.view.View;

/**
 * Binds a view to the page that shows it, so that a loading view under it knows its page.
 */
public class RedLoadingHelper {

    public static void bind(View view, int pageId, Class<?> pageClass) {
        PageIdHelper.setPageTag(view, pageId, pageClass);
    }
}
