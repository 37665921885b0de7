/*
 * Fetches details for one song by posting a JSON body to the songDetail config URL directly
 * through HttpRequest. Login id, token and app id travel as query parameters, while the body holds
 * the song id wrapped in an array of strings. The reply text goes to the callback on status 200,
 * and the status with the body goes to onFail on failure.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.misc;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.HttpRequest;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.ResponseCallback;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongDetailRequest extends BaseRequestProtocol {
    public SongDetailRequest(Context context) {
        super(context);
    }

    /**
     * The context argument, not the one given to the constructor, is the one handed to
     * HttpRequest.post.
     */
    public void requestSongDetail(Context context, long songId, final NetworkCallback callback) {
        String baseUrl = HttpConfigManager.getInstance().getUrl(FxUrlKeys.songDetail);
        RequestParams queryParams = new RequestParams();
        queryParams.put("pid", LoginUser.getUserId());
        queryParams.put("token", LoginUser.getToken());
        queryParams.put("appid", AppConstants.APP_ID);
        // Query parameters go in the URL even though this is a POST; the body carries only the
        // song id.
        String url = baseUrl + "?" + queryParams.toString();
        JSONObject body = new JSONObject();
        JSONArray songIds = new JSONArray();
        // The id is sent as text inside a one-element array: songId 123 gives the body
        // {"songId":["123"]}.
        songIds.put(songId + "");

        try {
            body.put("songId", songIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringEntity entity = null;

        try {
            // The body is sent as UTF-8 JSON text with the "application/json" content type passed
            // below.
            entity = new StringEntity(body.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpRequest.post(context, url, entity, "application/json", new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Both branches check the callback for null, so a caller may pass none; a success
                // status other than 200 is dropped.
                if(statusCode == 200 && callback != null) {
                    callback.onSuccess(response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                if(callback != null) {
                    callback.onFail(statusCode, response);
                }

            }
        });
    }
}
