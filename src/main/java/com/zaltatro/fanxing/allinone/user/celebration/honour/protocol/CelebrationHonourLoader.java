package com.zaltatro.fanxing.allinone.user.celebration.honour.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.user.entity.AllCelebrationHonourEntity;

/**
 * Asks for the celebration honours of a user (those won as an anchor and as a user) and hands the
 * parsed {@link AllCelebrationHonourEntity} to the callback. The address is the configuration's
 * for {@link FxUrlKeys#honorInfo}, else this loader's own path on the base address.
 */
public class CelebrationHonourLoader {

    static final String DEFAULT_PATH = "/api/fx/user/honor_info";

    private final Context context;

    public CelebrationHonourLoader(Context context) {
        this.context = context;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void requestHonours(long kugouId, final RequestCallback callback) {
        String url = FxConfigManager.getInstance().getUrl(FxUrlKeys.honorInfo);
        new RequestAgent().url(TextUtils.isEmpty(url) ? DEFAULT_PATH : url)
                .configKey(FxUrlKeys.honorInfo)
                .get()
                .param("kugouId", kugouId)
                .execute(new RequestCallback<AllCelebrationHonourEntity>() {
                    @Override
                    public void onSuccess(AllCelebrationHonourEntity data) {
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
}
