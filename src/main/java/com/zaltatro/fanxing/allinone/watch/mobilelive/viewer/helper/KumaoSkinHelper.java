package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.view.View;
import android.widget.ImageView;

/**
 * The KuMao skin's pictures on the headline dialog, or the default ones (SkinResourceHelper's).
 */
public class KumaoSkinHelper {

    private KumaoSkinHelper() {
    }

    public static void setSkinImage(ImageView view, String skinName, int defaultRes) {
        SkinResourceHelper.applySkin(view, skinName, defaultRes);
    }

    public static void setSkinBackground(View view, String skinName, int defaultRes) {
        SkinResourceHelper.applySkin(view, skinName, defaultRes);
    }
}
