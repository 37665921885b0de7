/*
 * Posts the users mentioned on a short video to the server, then reduces the network result to a
 * plain success-or-fail signal for the caller. The callback gets no response body, error code or
 * message.
 */
package com.zaltatro.fanxing.modul.dynamics.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class AtInfoApi {

    /**
     * 调用在短视频上有@的接口
     *
     *
     * @param videoId                   videoId
     */
    public static void addShortVideoAtInfo(String videoId, String atUsers, final AtInfoCallback callback){
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/liveservice/offline_content/at/addShortVideoAtInfo")
                .setConfigKey(FxUrlKeys.offlineAddShortVideoAtInfo)   //设置接口的配置Key
                .usePost()
                .addParam("videoId", videoId)
                .addParam("atUsers", atUsers)
                .execute(new NetworkCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // A null callback is allowed, and the response string s is dropped.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(Integer integer, String s) {
                        if (callback != null) {
                            callback.onFail();
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // A network error is passed to onFail with code -1, so the caller sees it
                        // as an ordinary failure.
                        onFail(-1, "网络错误");
                    }
                });
    }

    public interface AtInfoCallback {
        void onSuccess();
        void onFail();
    }

}
