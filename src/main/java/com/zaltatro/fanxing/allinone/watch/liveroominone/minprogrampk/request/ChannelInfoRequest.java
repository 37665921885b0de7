/*
 * Sends a GET for the link-mic channel of a kugouId and turns its outcome into ChannelCallback
 * calls. A parsed entity goes to onChannelLoaded, error code 200001 goes to onChannelLoaded with
 * null, and every other failure or network error goes to onChannelFailed with a text message. When
 * the callback is null, each outcome is dropped.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.request;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.minprogrampk.entity.LinkMicChannelEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.HashMap;

import org.apache.http.message.BasicHeader;

public class ChannelInfoRequest {

    public interface ChannelCallback {
        void onChannelFailed(String errorMessage);

        void onChannelLoaded(LinkMicChannelEntity linkMicChannelEntity);
    }

    public void requestChannelInfo(Activity activity, long kugouId, final ChannelCallback callback) {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The platform id travels in the request params; kugouId is added with param, and the
        // current time in milliseconds is sent as a header on every call.
        addPlatformParams(paramMap);
        RequestAgent agent = HttpClientFactory.get().path("https://service.example/api/miniprogram/inner/linkmic/channelInfo").userId(ApiPaths.LINK_MIC_CHANNEL_INFO).setGetMethod()
                .header(new BasicHeader("appId", "defaultAppId"))
                .header(new BasicHeader("time", Long.toString(System.currentTimeMillis()))).param("kugouId", Long.valueOf(kugouId))
                .setRequestParams(paramMap);
        // With a null activity the request is still sent, only without a page class.
        if (activity != null) {
            agent.setPageClass(activity.getClass());
        }
        agent.execute(new NetworkCallbacks.NetworkCallback<LinkMicChannelEntity>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cast relies on the agent delivering the entity type declared on this
                // NetworkCallback.
                onChannelLoaded((LinkMicChannelEntity) baseResponse);
            }

            public void onChannelLoaded(LinkMicChannelEntity data) {
                if (callback != null) {
                    callback.onChannelLoaded(data);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (callback != null) {
                    // Error 200001 is reported as an empty result rather than a failure.
                    if (errorCode.intValue() == 200001) {
                        callback.onChannelLoaded(null);
                    } else {
                        // For example, code 500 with message "busy" becomes "errorCode: 500,
                        // errorMessage: busy".
                        callback.onChannelFailed("errorCode: " + errorCode + ", errorMessage: " + errorMsg);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    // Network errors carry the fixed text "netError" instead of a code.
                    callback.onChannelFailed("netError");
                }
            }
        });
    }

    private static void addPlatformParams(HashMap<String, Object> params) {
        params.put("platId", "7");
    }
}
