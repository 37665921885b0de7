package com.zaltatro.fanxing.core.common.app;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;

/**
 * The name under which these callers reach {@link AccountJumpHelper}: the application, its
 * context and the page jumps.
 */
public class AppContextHolder extends AccountJumpHelper {

    /**
     * Opens what a clicked splash points at: the activity page of an H5 splash. Splashes of the
     * other types open nothing here.
     */
    public static void openSplashTarget(Context context, SplashImageEntity entity) {
        if (context == null || entity == null || TextUtils.isEmpty(entity.getActivityUrl())) {
            return;
        }
        int type = entity.getType();
        if (type == SplashImageEntity.TYPE_ACT_EXPAND || type == SplashImageEntity.TYPE_SHORTVIDEO_H5) {
            showBrowser(context, entity.getActivityUrl());
        }
    }
}
