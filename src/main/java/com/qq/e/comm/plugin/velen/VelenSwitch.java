/*
 * Decides whether the Velen feature is usable: whether a real module implementation is registered,
 * and whether a given sub ID is switched on in the app's config.
 */
package com.qq.e.comm.plugin.velen;

import android.text.TextUtils;

import com.qq.e.comm.plugin.setting.ConfigManager;
import com.qq.e.comm.plugin.router.DefaultApiImpl;
import com.qq.e.comm.plugin.router.PublicApi;
import com.qq.e.comm.plugin.router.PublicApiHelper;

import java.util.Arrays;
import java.util.List;

public class VelenSwitch {


    /**
     * A DefaultApiImpl result counts as unavailable, so only a registered implementation passes.
     */
    public static boolean isVelenApiAvailable() {
        return PublicApiHelper.getModuleApi(PublicApi.VelenApi.class) != null
                && !(PublicApiHelper.getModuleApi(PublicApi.VelenApi.class) instanceof DefaultApiImpl);
    }

    public static PublicApi.VelenApi getVelenApi() {
        return PublicApiHelper.getModuleApi(PublicApi.VelenApi.class);
    }

    /**
     * Matching is exact, with no trimming: value "a1,b2" enables "b2" but not "b" or " b2". A
     * missing value gives false.
     */
    public static boolean isModuleEnabled(String appId, String subsId) {
        boolean result = false;
        String value = ConfigManager.getInstance().getString(appId, "velen_switch_for_module");
        try {
            if (!TextUtils.isEmpty(value)) {
                String[] split = value.split(",");
                List<String> list = Arrays.asList(split);
                result = list.contains(subsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
