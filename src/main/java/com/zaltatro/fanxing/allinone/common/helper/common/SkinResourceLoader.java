package com.zaltatro.fanxing.allinone.common.helper.common;

import android.content.Context;
import android.view.View;

/**
 * Sets a skin drawable, named, as a view's background (TextViewHelper's skin lookup).
 */
public class SkinResourceLoader {

    private SkinResourceLoader() {
    }

    public static void loadBackground(Context context, String name, View view) {
        TextViewHelper.loadSkinBackground(context, name, view);
    }
}
