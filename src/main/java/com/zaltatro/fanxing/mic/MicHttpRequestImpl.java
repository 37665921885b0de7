/*
 * Sends mic-related HTTP requests through NetAgent and hands each result back to the caller's
 * HttpResponseHandler. The handler receives the status code and the raw response bytes, plus the
 * error on failure. post sends the JSON object as a UTF-8 application/json body, while get adds a
 * retry count and a HostAllowlistProvider interceptor. Both wait half of
 * AppConstants.getNetTimeout().
 */
package com.zaltatro.fanxing.mic;

import com.zaltatro.fanxing.allinone.base.net.agent.NetAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.core.common.http.HostAllowlistProvider;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class MicHttpRequestImpl implements HttpRequestInterface {
    @Override
    public void post(String url, JSONObject params, final HttpResponseHandler httpResponseHandler) {
        StringEntity entity = null;
        try {
            entity = new StringEntity(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If encoding failed, the request is never sent and neither handler method is called, so
        // the caller gets no callback at all.
        if (entity == null) {
            return;
        }
        // Unlike get, no retry count or allowlist interceptor is set here, and the application
        // from FanxingAppFacade serves as the context.
        NetAgent.create(FanxingAppFacade.getApplication())
                .post()
                .contentType("application/json")
                .body(entity)
                .timeout(AppConstants.getNetTimeout()/2)
                .url(url)
                .execute(new ApiCallback<byte[]>() {
                    @Override
                    public void onSuccess(FxNetResponse<byte[]> response) {
                        // Code and body pass through unchanged; no parsing happens here.
                        httpResponseHandler.onSuccess(response.code, response.data);
                    }

                    @Override
                    public void onFailure(FxNetResponse<byte[]> response) {
                        httpResponseHandler.onFailure(response.code, response.data, response.error);
                    }
                });
    }

    @Override
    public void get(String url, final HttpResponseHandler httpResponseHandler) {
        // The retry count is three only when mic HTTP is enabled and HTTP/2 is supported; if
        // either check fails it is two.
        NetAgent.create(AccountJumpHelper.getContext())
                .timeout(AppConstants.getNetTimeout()/2)
                .retryCount((AppConstants.isMicHttpEnabled() && HttpClientFactory.isSupportHttp2())? 3 : 2)
                .interceptor(new HostAllowlistProvider())
                .url(url)
                .execute(new ApiCallback<byte[]>() {
                    @Override
                    public void onSuccess(FxNetResponse<byte[]> response) {
                        httpResponseHandler.onSuccess(response.code, response.data);
                    }

                    @Override
                    public void onFailure(FxNetResponse<byte[]> response) {
                        httpResponseHandler.onFailure(response.code, response.data, response.error);
                    }
                });
    }
}
