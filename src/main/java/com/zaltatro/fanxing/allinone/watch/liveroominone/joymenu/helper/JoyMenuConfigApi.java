package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.List;

/**
 * The joy (play) menu's entries of one place (its config key, such as the home page's entry), for
 * the user; the callback hears the entries or that none came.
 */
public class JoyMenuConfigApi {

    public interface ConfigCallback {
        void onSuccess(List<JoyMenuConfigEntity> data);

        void onFail();
    }

    public static void requestConfig(String configKey, String userId, final ConfigCallback callback) {
        HttpClientFactory.defaultRequest()
                .get()
                .url("/mfx/liveroom/joyMenu")
                .param("key", configKey)
                .param("userId", userId)
                .execute(new ListCallback<JoyMenuConfigEntity>() {
                    @Override
                    public void onSuccess(List<JoyMenuConfigEntity> list) {
                        callback.onSuccess(list);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        callback.onFail();
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onFail();
                    }
                });
    }
}
