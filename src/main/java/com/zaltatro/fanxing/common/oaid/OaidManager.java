/*
 * Keeps one process-wide OAID source. The singleton's constructor builds and initialises the
 * strategy once. fetchOaid answers from a value cached from preferences when one exists; otherwise
 * it asks the strategy and relays the success or error to the callback.
 */
package com.zaltatro.fanxing.common.oaid;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.core.common.login.LoginNavigator;

/**
 * Oaid管理者
 * 单例
 */

public class OaidManager {

    private static IOaidStrategy strategy;

    private static  String cachedOaid;

    private static final OaidManager INSTANCE = new OaidManager();

    public static OaidManager getInstance() {
        return INSTANCE;
    }

    /**
     * The strategy is fixed here. init() is called because it initializes the SDK, and its
     * result is ignored.
     */
    private OaidManager() {
        strategy = new TencentOaidStrategy();
        strategy.init();
    }

    public void fetchOaid(final OaidStrategy.Callback callback) {

        // The cache is filled only from the FX_OAID_KEY preference, so an empty stored value sends
        // every call to the strategy; this method does not store the strategy's result.
        if (TextUtils.isEmpty(cachedOaid)) {
            cachedOaid = SpUtils.get(LoginNavigator.getContext(), "FX_OAID_KEY",
                    "");
        }

        if (!TextUtils.isEmpty(cachedOaid)) {

            if (callback!=null) callback.onSuccess(cachedOaid);
            return ;
        }

        strategy.getOaid(new IOaidStrategy.ResultCallback() {
            @Override
            public void success(String deviceId) {
                if (callback != null) callback.onSuccess(deviceId);
            }

            @Override
            public void error(String message, int errorCode) {
                if (callback != null) callback.onFailure(message, errorCode);
            }
        });
    }
}
