/*
 * Turns a long link into a short one through a single static call: request sends a GET with the
 * common parameters and the long link as "url". An anonymous RequestCallback2 reduces each of its
 * three outcomes to one string for the caller's Callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.shorturl;

import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * 长链接换短链接：答复 data.url 为短链接；失败时回调空串
 */
public class ShortUrlProtocol {

    public interface Callback {
        void onResult(String url);
    }

    /**
     * No instances: request is static and keeps no state.
     */
    private ShortUrlProtocol() {
    }

    public static void request(String longUrl, final Callback callback) {
        HttpClientFactory.create().url("https://service.example/mfx-share/shorturl").get()
                .apiPath(VideoApiPaths.SHORT_URL).withCommonParams()
                .addParam("url", longUrl)
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        // Starts empty so that a body that fails to parse, or lacks a data object,
                        // still ends in onResult with "" instead of skipping the callback.
                        String url = "";
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            url = data != null ? data.optString("url") : "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onResult(url);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // Refusals and network errors give the same "" as an answer without a
                        // link, so the caller cannot tell these cases apart from the string alone.
                        callback.onResult("");
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onResult("");
                    }
                });
    }
}
