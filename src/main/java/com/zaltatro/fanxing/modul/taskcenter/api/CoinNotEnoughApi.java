/*
 * Requests the coin-not-enough result from the COIN_NOT_ENOUGH path, sending the platform pid, the
 * app id and the login channel code as accessId. requestCoinNotEnough hands the parsed
 * TaskCenterCoinNotEnoughResult to a typed callback. request wraps that call and forwards success,
 * failure and network error one to one to an untyped NetworkCallback.
 */
package com.zaltatro.fanxing.modul.taskcenter.api;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.platform.PlatformInfo;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.taskcenter.entity.TaskCenterCoinNotEnoughResult;

import java.util.HashMap;

public class CoinNotEnoughApi {
    public void requestCoinNotEnough(NetworkCallbacks.NetworkCallback<TaskCenterCoinNotEnoughResult> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pid", PlatformInfo.getPid());
        map.put("appid", FanxingAppFacade.getAppId());
        map.put("accessId", AppConfig.getLoginChannelCode());
        // Mode 0 and executeForEntity have the client parse the response into the callback's typed
        // entity, as the other map-based requests in this package do.
        HttpClientFactory.create().setMode(0).setApiPath(ApiPaths.COIN_NOT_ENOUGH).prepare()
                .addParams(map).executeForEntity(callback);
    }

    /** The same request for a callback that takes the result as a BaseResponse. */
    @SuppressWarnings("unchecked")
    public void request(final com.zaltatro.fanxing.allinone.network.callback.NetworkCallback callback) {
        // Each outcome is forwarded only when the outer callback is non-null, so a null callback
        // still sends the request and discards its result.
        requestCoinNotEnough(new NetworkCallbacks.NetworkCallback<TaskCenterCoinNotEnoughResult>() {
            @Override
            public void onSuccess(TaskCenterCoinNotEnoughResult result) {
                if (callback != null) {
                    callback.onSuccess((Object) result);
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
