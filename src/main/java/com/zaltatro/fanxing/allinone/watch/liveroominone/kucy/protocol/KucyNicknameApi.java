package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.information.ui.entity.KucyUserLabelEntity;

import java.util.List;

/**
 * Requests of the virtual live (酷次元) user profile: the portrait labels of a user.
 */
public class KucyNicknameApi {

    private KucyNicknameApi() {
    }

    /**
     * The labels of the user (kugouId 0: the logged-in user); the callback gets a
     * List of KucyUserLabelEntity.
     */
    public static void getUserLabels(long kugouId, final ApiCallback callback) {
        RequestCallback<List<KucyUserLabelEntity>> listener = new RequestCallback<List<KucyUserLabelEntity>>() {
            @Override
            public void onSuccess(List<KucyUserLabelEntity> labels) {
                if (callback != null) {
                    callback.onSuccess(labels);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        };
        if (kugouId == 0) {
            HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_labels")
                    .configKey(ApiPaths.SHOW_LABELS)
                    .post()
                    .execute(listener);
        } else {
            HttpClientFactory.newRequest().url("https://service1.example/flow/user/portrait/show_other_labels")
                    .configKey(ApiPaths.SHOW_OTHER_LABELS)
                    .post()
                    .param("otherKugouId", Long.valueOf(kugouId))
                    .execute(listener);
        }
    }
}
