/*
 * Adapts the app's networking stack to HttpRequestInterface so game code can issue GET and JSON
 * POST requests. Both methods forward the status code and raw response bytes to the caller's
 * handler, and failures also carry the error. GET goes through the shared FxHttpClient instance.
 * POST goes through NetAgent with a JSON content type and half the app's request timeout.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.config;

import com.zaltatro.fanxing.allinone.base.net.agent.NetAgent;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.NetCallback;
import com.zaltatro.fanxing.allinone.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.http.FxHttpClient;
import com.zaltatro.fanxing.mic.HttpRequestInterface;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class GameHttpClient implements HttpRequestInterface {

    @Override
    public void get(String url, final HttpResponseHandler handler) {
        FxHttpClient.getInstance().newRequest().url(url).execute(new NetCallback<byte[]>() {
            @Override
            public void onSuccess(NetResponse<byte[]> response) {
                handler.onSuccess(response.code, response.data);
            }

            @Override
            public void onFailure(NetResponse<byte[]> response) {
                handler.onFailure(response.code, response.data, response.error);
            }
        });
    }

    @Override
    public void post(String url, JSONObject json, final HttpResponseHandler handler) {
        // If UTF-8 encoding throws, entity stays null and the method returns without sending
        // anything. The handler then never receives a callback.
        StringEntity entity = null;
        try {
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return;
        }
        // The timeout uses integer division, so a configured timeout of 10000 becomes 5000, and an
        // odd value such as 9999 rounds down to 4999.
        NetAgent.with(AppContext.getContext())
                .post()
                .contentType("application/json")
                .entity(entity)
                .timeout(AppConstants.getRequestTimeout() / 2)
                .url(url)
                .execute(new NetCallback<byte[]>() {
                    @Override
                    public void onSuccess(NetResponse<byte[]> response) {
                        handler.onSuccess(response.code, response.data);
                    }

                    @Override
                    public void onFailure(NetResponse<byte[]> response) {
                        handler.onFailure(response.code, response.data, response.error);
                    }
                });
    }
}
