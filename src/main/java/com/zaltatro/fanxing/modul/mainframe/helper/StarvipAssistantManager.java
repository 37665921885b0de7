package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.preference.SpHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;

/**
 * Holds the star VIP assistant's config for the logged-in user: whether the assistant shows, and
 * whether its guide is still to be shown (once per device).
 */
public class StarvipAssistantManager {
    private static final String KEY_GUIDE_SHOWN = "fx_starvip_assistant_guide_shown";
    private static final StarvipAssistantManager INSTANCE = new StarvipAssistantManager();

    private Config config;

    public static StarvipAssistantManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** Fetches the config; callback hears only of a config that arrived. */
    public void loadConfig(final ConfigCallback callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("https://service.example/fxservice/starvip/assistant/config")
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new NetCallback<PhpRetEntity<Config>>() {
                    @Override
                    public void onSuccess(NetResponse<PhpRetEntity<Config>> response) {
                        if (response != null && response.body != null && response.body.ret == 0 && response.body.data != null) {
                            config = response.body.data;
                            if (callback != null) {
                                callback.onConfigLoaded();
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetResponse<PhpRetEntity<Config>> response) {
                    }
                });
    }

    public boolean isAssistantEnabled() {
        return config != null && config.enabled == 1;
    }

    /** True once: when the config asks for the guide and this device has not shown it yet. */
    public boolean needShowGuide() {
        if (config == null || config.showGuide != 1 || SpHelper.getBoolean(KEY_GUIDE_SHOWN, false)) {
            return false;
        }
        SpHelper.putBoolean(KEY_GUIDE_SHOWN, true);
        return true;
    }

    /** Drops the config, so the next check fetches it again. */
    public void reset() {
        config = null;
    }

    public static class Config {
        /** 1: the assistant shows. */
        public int enabled;
        /** 1: the guide is to be shown. */
        public int showGuide;
    }

    public interface ConfigCallback {
        void onConfigLoaded();
    }
}
