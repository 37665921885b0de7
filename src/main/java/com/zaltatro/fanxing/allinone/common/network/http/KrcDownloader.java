/*
 * Sends a GET to the lyric search path with keyword, duration and hash as JSON parameters, then
 * parses the text answer in deliver and reports one outcome to the KrcCallback. A failure reaches
 * the callback by one of three routes: the request's onFail keeps its code, or uses -1 when the
 * code is null; a network error reports code 0; and deliver reports -1 for unparsable JSON, empty
 * content or bad base64. The format comes from contentType, which falls back to krc.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.network.IFAKrcProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 歌词下载：looks a song's lyric up by its keyword ("singer - song"), length and hash, and hands
 * its bytes, its format (krc, lrc or txt) and the id that the answer gives to the callback on the
 * main thread. The answer is {"status":1,"data":{"content":base64,"fmt":"krc","fxKugouId":"..."}};
 * a status other than 1 fails with the answer's errorcode and msg.
 */
public class KrcDownloader extends BaseHttpProtocol {
    private static final String PATH = "/show/lyric/search";

    public KrcDownloader() {
        super(AppEnv.getContext());
    }

    @Override
    protected FxConfigKey getConfigKey() {
        return FxUrlKeys.krcsSearchV1;
    }

    public void download(String keyword, long duration, String hash, final IFAKrcProtocol.KrcCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // A null keyword or hash is left out of params, since JSONObject.put removes a name
            // whose value is null.
            params.put("keyword", keyword);
            params.put("duration", duration);
            params.put("hash", hash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet(PATH, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // With a null callback the answer is dropped without being parsed.
                if (callback != null) {
                    deliver(response, callback);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // For example, onFail(null, "x") reports (-1, "x").
                    callback.onFailure(errorCode != null ? errorCode : -1, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    // Code 0 marks that no answer came, apart from the -1 that parse failures use.
                    callback.onFailure(0, "network error");
                }
            }
        });
    }

    private static void deliver(String response, IFAKrcProtocol.KrcCallback callback) {
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            callback.onFailure(-1, "bad response");
            return;
        }
        // optInt gives 0 when status is missing, so an answer without a status counts as refused.
        // errorcode then falls back to -1, and msg to empty text.
        if (json.optInt("status") != 1) {
            callback.onFailure(json.optInt("errorcode", -1), json.optString("msg"));
            return;
        }
        JSONObject data = json.optJSONObject("data");
        // A missing data object counts as empty content, and so as no lyric.
        String content = data != null ? data.optString("content") : "";
        if (TextUtils.isEmpty(content)) {
            callback.onFailure(-1, "no lyric");
            return;
        }
        // data is not null here, because empty content has already returned above.
        IFAKrcProtocol.ContentType type = contentType(data.optString("fmt"));
        byte[] bytes;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is reported
            // as bad content.
            bytes = Base64.decode(content, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            callback.onFailure(-1, "bad content");
            return;
        }
        callback.onSuccess(bytes, type, data.optString("fxKugouId"));
    }

    /** krc when the answer names no other known format. */
    private static IFAKrcProtocol.ContentType contentType(String fmt) {
        // The match ignores case, so a fmt of "KRC" gives krc. A missing or unknown fmt, including
        // the empty text that optString returns, gives krc.
        for (IFAKrcProtocol.ContentType type : IFAKrcProtocol.ContentType.values()) {
            if (type.name().equalsIgnoreCase(fmt)) {
                return type;
            }
        }
        return IFAKrcProtocol.ContentType.krc;
    }
}
