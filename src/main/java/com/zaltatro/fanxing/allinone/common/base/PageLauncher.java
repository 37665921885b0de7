package com.zaltatro.fanxing.allinone.common.base;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.category.entity.OpenHomeListActivityEntity;

/**
 * Opens the app's pages; the home list page goes through FanxingAppFacade.
 */
public class PageLauncher {

    private PageLauncher() {
    }

    public static void openHomeList(Context context, OpenHomeListActivityEntity entity) {
        FanxingAppFacade.startHomeListActivityCommon(context, entity);
    }
}
