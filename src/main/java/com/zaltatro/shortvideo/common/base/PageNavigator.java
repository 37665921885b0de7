package com.zaltatro.shortvideo.common.base;

import android.content.Context;

import com.zaltatro.common.route.module.shortvideo.SvNavigator;

/**
 * Opens the short-video pages by their routes ({@link SvNavigator}).
 */
public class PageNavigator {

    private PageNavigator() {
    }

    /** The draft box (route "VideoDraftActivity"). */
    public static void openDraftBox(Context context) {
        SvNavigator.getInstance().navigate(context, "VideoDraftActivity");
    }
}
