package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.allinone.common.skin.SkinManager;

/**
 * Puts the skin's picture of the given name on a view, or the default picture where the skin has
 * none of that name.
 */
public class SkinResourceHelper {

    private SkinResourceHelper() {
    }

    public static void applySkin(ImageView view, String skinName, int defaultRes) {
        Drawable skin = SkinManager.getInstance(view.getContext()).getDrawable(skinName);
        if (skin != null) {
            view.setImageDrawable(skin);
        } else {
            view.setImageResource(defaultRes);
        }
    }

    public static void applySkin(View view, String skinName, int defaultRes) {
        Drawable skin = SkinManager.getInstance(view.getContext()).getDrawable(skinName);
        if (skin != null) {
            view.setBackground(skin);
        } else {
            view.setBackgroundResource(defaultRes);
        }
    }
}
