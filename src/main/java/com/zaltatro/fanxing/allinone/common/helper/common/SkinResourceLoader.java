package com.zaltatro.fanxing.allinone.common.helper.common;

import android.content.Context;
import android.view.View;

/**
 * Sets a skin drawable, named, as a view's background (SkinViewHelper's skin lookup).
 */
public class SkinResourceLoader {

    private SkinResourceLoader() {
    }

    public static void loadBackground(Context context, String name, View view) {
        SkinViewHelper.loadSkinBackground(context, name, view);
    }
}
