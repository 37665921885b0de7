package com.zaltatro.fanxing.allinone.common.skin;

import android.content.Context;

/** The skin's pictures by name under the skin resource manager's name (see SkinManager). */
public final class SkinResourceManager {
    private SkinResourceManager() {
    }

    public static SkinManager getInstance(Context context) {
        return SkinManager.getInstance(context);
    }
}
