package com.zaltatro.fanxing.allinone.user.data.protocol.medal;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.entity.MedalContainerEntity;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

/**
 * Asks for a user's medal wall: the medals won as a star and as a user
 * ({@link MedalContainerEntity}). The address is the configuration's for
 * {@link FxUrlKeys#userMedalList}, else this protocol's own path on the base address.
 */
public class MedalContainerProtocol {

    static final String DEFAULT_PATH = "/api/fx/userspace/get_medal_list";

    protected final Context context;

    public MedalContainerProtocol(Context context) {
        this.context = context;
    }

    public void request(long userId, final RequestCallback<MedalContainerEntity> callback) {
        String url = FxConfigManager.getInstance().getUrl(FxUrlKeys.userMedalList);
        new RequestAgent().url(TextUtils.isEmpty(url) ? DEFAULT_PATH : url)
                .configKey(FxUrlKeys.userMedalList)
                .get()
                .param("userId", userId)
                .execute(new RequestCallback<MedalContainerEntity>() {
                    @Override
                    public void onSuccess(MedalContainerEntity data) {
                        if (callback != null) {
                            callback.onSuccess(data);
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
                });
    }

    /** The same request for a callback that takes the answer as an Object. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestMedals(long userId, RequestCallback callback) {
        request(userId, (RequestCallback<MedalContainerEntity>) callback);
    }
}
