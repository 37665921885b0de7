/*
 * Fetches the play tab config over the network, keeps the latest result in memory and mirrors it
 * as Gson JSON in shared preferences under one key. On success the callback receives the new
 * config first. The cached copy is then compared with it and overwritten, and a
 * PlayTabConfigChangedEvent is posted on AppEventBus only if they differ. A null result, a failure
 * status and a network error all end in onError. filterTabs is a separate static step.
 */
package com.zaltatro.fanxing.allinone.watch.playtogether.helper;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.event.AppEventBus;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayClassifyTabEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.entity.PlayTabConfigEntity;
import com.zaltatro.fanxing.allinone.watch.playtogether.event.PlayTabConfigChangedEvent;
import com.zaltatro.fanxing.allinone.watch.playtogether.protocol.PlayTabConfigRequest;

import java.util.ArrayList;
import java.util.List;

public class PlayTabConfigManager {
    private static final String PLAY_CLASSIFY_LOCAL_CACHE_TAB_CONFIG = "PLAY_CLASSIFY_LOCAL_CACHE_TAB_CONFIG";

    public interface ConfigCallback {
        void onConfigLoaded(PlayTabConfigEntity output);

        void onError();
    }

    /**
     * Set only by a successful fetch and never loaded from the cache, so getConfig returns null on
     * a new instance even when a cached copy exists.
     */
    private PlayTabConfigEntity config;

    public void fetchConfig(final ConfigCallback callback) {
        PlayTabConfigRequest resource = new PlayTabConfigRequest();
        resource.requestTabConfig(new NetworkCallbacks.RequestCallback<PlayTabConfigEntity>() {
            @Override
            public void onSuccess(PlayTabConfigEntity output) {
                handleConfig(output);
            }

            public void handleConfig(PlayTabConfigEntity output) {
                if (output == null) {
                    // A null body is routed through onFail, so the caller gets onError rather than
                    // a null config.
                    onFail(0, "");
                    return;
                }
                PlayTabConfigManager.this.config = output;
                if (callback != null) {
                    callback.onConfigLoaded(output);
                }
                // The old cache must be read before writeCache replaces it, or no change could be
                // detected; the comparison uses PlayTabConfigEntity.equals.
                PlayTabConfigEntity oldEntity = getCachedConfig();
                boolean changed = !output.equals(oldEntity);
                writeCache(PlayTabConfigManager.PLAY_CLASSIFY_LOCAL_CACHE_TAB_CONFIG, output);
                if (changed) {
                    AppEventBus.getDefault().post(new PlayTabConfigChangedEvent());
                }
            }

            @Override
            public void onFail(Integer errorCode, String output) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onNetworkError() {
                onFail(0, "");
            }
        });
    }

    /**
     * 获取最近一次拉取到的tab配置
     */
    public PlayTabConfigEntity getConfig() {
        return config;
    }

    /**
     * 缓存中读取Tab配置
     */
    public PlayTabConfigEntity getCachedConfig() {
        PlayTabConfigEntity config = readCache(PLAY_CLASSIFY_LOCAL_CACHE_TAB_CONFIG, PlayTabConfigEntity.class);
        if (config == null) {
            return null;
        } else {
            return config;
        }
    }

    /**
     * 过滤掉一部分tab
     */
    public static List<PlayClassifyTabEntity> filterTabs(List<PlayClassifyTabEntity> tabs) {
        // Returns a new list, never null, keeping input order and dropping nulls and other tabIds:
        // [1003, 1001, null, 1000] gives [1001, 1000].
        List<PlayClassifyTabEntity> output = new ArrayList<>(0);
        if (!ListUtils.isEmpty(tabs)) {
            for (int i = 0; i < tabs.size(); i++) {
                PlayClassifyTabEntity tab = tabs.get(i);
                if (tab != null) {
                    if (tab.tabId == 1000
                            || tab.tabId == 1001
                            || tab.tabId == 1002
                            || tab.tabId == 1004) {
                        output.add(tab);
                    }
                }
            }
        }
        return output;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////
    //// 下面是缓存功能
    ////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////

    private <T> T readCache(String key, Class<T> cla) {
        try {
            String jsonString = String.valueOf(SpHelper.getValue(FanxingAppFacade.getApplication(), key, null));
            if (jsonString != null) {
                // Parse errors are caught and logged, so malformed stored JSON reads back as null.
                return new Gson().fromJson(jsonString, cla);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void writeCache(String key, Object data) {
        // Null data is not written, so any previously cached value stays in place.
        if (data != null) {
            try {
                String jsonString = new Gson().toJson(data);
                SpHelper.putValue(FanxingAppFacade.getApplication(), key, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
