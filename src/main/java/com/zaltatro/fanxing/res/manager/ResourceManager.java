package com.zaltatro.fanxing.res.manager;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.modul.absdressup.dressapi.DressResourceManager;

/**
 * Fetches the app's downloadable resource package (the dress-up resources) ahead of use, so that
 * the pages that need it open without waiting.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Starts the download unless the package is there; wifiOnly keeps it off mobile data. */
    public void preload(Context context, boolean wifiOnly) {
        if (context == null || (wifiOnly && !NetworkUtils.isWifi(context))) {
            return;
        }
        DressResourceManager resources = DressResourceManager.getInstance();
        if (!resources.isResourceReady()) {
            resources.startDownload(null);
        }
    }
}
