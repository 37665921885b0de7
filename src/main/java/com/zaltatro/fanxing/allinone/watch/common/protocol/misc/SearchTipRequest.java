/*
 * Fetches search suggestions for a keyword with a GET built by hand from the searchTip config URL
 * plus an encoded query, sent straight through HttpRequest. searchTip fixes the GBK flag and the
 * MV and album tip counts and lets the caller choose only the music tip count. buildQuery encodes
 * each value the same way as the correction search does.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTipRequest extends BaseRequestProtocol {
    public SearchTipRequest(Context context) {
        super(context);
        super.setNeedBaseUrl(false);
    }

    public void searchTip(String keyword, int musicTipCount, final NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("keyword", keyword);
            // The keys here mix cases ("isGbk", "MusicTipCount"); they are sent exactly as
            // written.
            params.put("isGbk", 0);
            params.put("MusicTipCount", musicTipCount);
            params.put("MVTipCount", 2);
            params.put("AlbumTipCount", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.searchTip) + "?" + this.buildQuery(params);
        HttpRequest.get(url, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Only status 200 reaches onSuccess; another success status calls nothing on the
                // callback.
                if(statusCode == 200) {
                    callback.onSuccess(response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                // Every failure, status 0 included, goes to onFail with the fixed text
                // "onFailure"; this class never calls onNetworkError and the response body is
                // dropped.
                callback.onFail(statusCode, "onFailure");
            }
        });
    }

    private String buildQuery(JSONObject json) {
        // A null input is handled like an empty object.
        if(json == null) {
            json = new JSONObject();
        }

        RequestParams requestParams = new RequestParams();
        Iterator<String> keys = json.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            // Encoding keeps a value from splitting the query: keyword "a&b" is stored as a%26b.
            requestParams.put(key, URLEncoder.encode(json.optString(key)));
        }

        return requestParams.toString();
    }
}
