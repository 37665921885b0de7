/*
 * Caches the logged-in user's weekly VIP level and cloaking status in one lazily made instance,
 * and talks to the weekly VIP service. requestVipInfo fills the two fields from the server, clear
 * sets both back to 0, and the setters let callers change them directly. requestSetCloak only
 * sends a change and leaves the cached status as it was. getNewVipH5Url returns the VIP page
 * address from remote config or a built-in default.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

public class NewVipManager {
    private int level;
    private int cloakingStatus;

    private NewVipManager() {
    }

    public static NewVipManager getInstance() {
        // The holder class loads on the first call, so the instance is made lazily, and the JVM's
        // class initialisation ensures it is made once.
        return NewVipManager.InstanceHolder.INSTANCE;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        Logger.debug("new_vip", "NewVipManager: updateLevel: level=" + level);
        this.level = level;
    }

    public int getCloakingStatus() {
        return cloakingStatus;
    }

    public void setCloakingStatus(int cloakingStatus) {
        this.cloakingStatus = cloakingStatus;
    }

    public void clear() {
        Logger.debug("new_vip", "NewVipManager: clear: ");
        this.level = 0;
        this.cloakingStatus = 0;
    }

    public void requestVipInfo() {
        // Without a login nothing is sent, and the cached values keep whatever they held.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HttpClientFactory.newRequest().configKey(ApiPaths.WEEK_VIP_MY_VIP)
                .url("https://svc.live.example/platform_vip/weekvip/myVip")
                .param("std_kid", UserSession.getKugouId())
                .post()
                .execute(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject user) {
                        if (user == null) {
                            return;
                        }
                        // optInt gives 0 for a missing key, so an answer without these fields sets
                        // them to 0, the same as clear.
                        level = user.optInt("level");
                        cloakingStatus = user.optInt("cloakingStatus");
                        Logger.debug("new_vip", "NewVipManager: onSuccess: level=" + level + " ,cloakingStatus=" + cloakingStatus);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        Logger.debug("new_vip", "NewVipManager: onFail: ");
                    }

                    @Override
                    public void onNetworkError() {
                        Logger.debug("new_vip", "NewVipManager: onNetworkError: ");
                    }
                });
    }

    /**
     * The new status is sent as type, and the cached cloakingStatus is not changed here. Without a
     * login nothing is sent and callback is never called.
     */
    public void requestSetCloak(int cloakingStatus, RequestCallback2 callback) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HttpClientFactory.newRequest().configKey(ApiPaths.WEEK_VIP_SET_CLOAK)
                .url("https://svc.live.example/platform_vip/weekvip/setCloak")
                .param("std_kid", UserSession.getKugouId())
                .param("type", cloakingStatus)
                .post()
                .execute(callback);
    }

    public String getNewVipH5Url() {
        String url = FxConfigManager.getInstance().getConfig(ApiPaths.NEW_VIP_H5_URL);
        // An empty or missing config value falls back to the built-in page.
        if (TextUtils.isEmpty(url)) {
            url = "https://m.live.example/cterm/vip_mount/m/views/vip.html";
        }
        Logger.debug("new_vip", "NewVipManager: getNewVipH5Url: url=" + url);
        return url;
    }

    private static class InstanceHolder {
        private static final NewVipManager INSTANCE = new NewVipManager();
    }
}
