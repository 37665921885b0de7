/*
 * Adapter from the mic library's HttpRequestInterface onto the app's net agent: get and post each
 * build a fresh agent from the helper and wrap the caller's handler in a ResponseCallback. The
 * ResponseCallback forwards the status code, the raw bytes and the error unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.mic.HttpRequestInterface;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The party room's HTTP client for the mic config requests: each request goes through the net
 * agent that the room's helper builds (its timeout and retries), the raw answer to the handler.
 */
public class MicConfigCallback implements HttpRequestInterface {
    private final PartyRoomHelper helper;

    public MicConfigCallback(PartyRoomHelper helper) {
        this.helper = helper;
    }

    @Override
    public void get(String url, HttpResponseHandler handler) {
        helper.buildNetAgent().get().url(url).execute(new ResponseCallback(handler));
    }

    @Override
    public void post(String url, JSONObject params, HttpResponseHandler handler) {
        StringEntity entity;
        try {
            // A null params object is sent as an empty JSON object, so the body is never empty;
            // the text is encoded as UTF-8.
            entity = new StringEntity(params == null ? "{}" : params.toString(), "UTF-8");
        } catch (Exception e) {
            // If building the body throws, the handler fails with code -1 and no data, and no
            // request is sent.
            handler.onFailure(-1, null, e);
            return;
        }
        helper.buildNetAgent().post().contentType("application/json").body(entity).url(url)
                .execute(new ResponseCallback(handler));
    }

    /**
     * Static, so it holds no reference to the outer instance; a new one is made for each request
     * and bound to that request's handler.
     */
    private static class ResponseCallback implements ApiCallback<byte[]> {
        private final HttpResponseHandler handler;

        ResponseCallback(HttpResponseHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(FxNetResponse<byte[]> response) {
            handler.onSuccess(response.code, response.data);
        }

        @Override
        public void onFailure(FxNetResponse<byte[]> response) {
            handler.onFailure(response.code, response.data, response.error);
        }
    }
}
