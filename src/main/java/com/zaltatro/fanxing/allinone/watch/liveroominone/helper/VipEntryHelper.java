/*
 * Single shared instance that returns the VIP page address read from online config through
 * FxConfigManager; it keeps no state of its own.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;

/**
 * 直播间里 VIP 的入口：VIP 页的地址（线上配置的新 VIP 页）。
 */
public class VipEntryHelper {

    private static final VipEntryHelper INSTANCE = new VipEntryHelper();

    private VipEntryHelper() {
    }

    public static VipEntryHelper getInstance() {
        return INSTANCE;
    }

    public String getVipPageUrl() {
        return FxConfigManager.getInstance().getString(ApiPaths.NEW_VIP_H5_URL);
    }
}
