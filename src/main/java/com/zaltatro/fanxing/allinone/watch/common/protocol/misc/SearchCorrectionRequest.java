/*
 * Runs a song search with spelling correction by building the full GET URL itself and calling
 * HttpRequest directly, not the base class request methods. searchCorrection fills keyword,
 * paging, the correction flag and a fixed input type into JSON, buildQuery turns that JSON into an
 * encoded query string appended to the searchCorrection config URL, and the response is routed to
 * the NetworkCallback by status.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpParams2;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCorrectionRequest extends BaseRequestProtocol {
    public SearchCorrectionRequest(Context context) {
        super(context);
        super.setNeedBaseUrl(false);
    }

    public void searchCorrection(String keyword, int page, int pageSize, int isCorrection, final NetworkCallback callback) {
        JSONObject params = new JSONObject();

        try {
            params.put("keyword", keyword);
            params.put("page", page);
            params.put("pagesize", pageSize);
            params.put("iscorrection", isCorrection);
            // Fixed at 3 for every call; callers have no way to set it.
            params.put("inputtype", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The config URL and the query are joined with a bare "?", so the config entry is expected
        // to carry no query of its own.
        String url = HttpConfigManager.getInstance().getUrl(HttpParams2.searchCorrection) + "?" + this.buildQuery(params);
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
                // A status of 0 is reported as a network error; any other status goes to onFail
                // with the raw response text as the message.
                if(statusCode == 0) {
                    callback.onNetworkError();
                } else {
                    callback.onFail(statusCode, response);
                }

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
            // Each value is read as text and URL-encoded before it is stored, e.g. keyword "a b"
            // becomes a+b; keys are not encoded, and the one-argument encode uses the platform
            // default charset.
            requestParams.put(key, URLEncoder.encode(json.optString(key)));
        }

        return requestParams.toString();
    }
}
