/*
 * Fetches the recommended canvases with a parameterless GET and turns the answer into a list of
 * RecommentCanvas for a ListResponseCallback. Each outcome reaches the caller's callback exactly
 * once. A list arrives on success, onFail on a bad status or an answer that can't be parsed, and
 * onNetworkError when the request itself fails.
 */
package com.zaltatro.shortvideoapp.module.videoedit.protocol;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.network.http.BaseRequestProtocol;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.shortvideoapp.module.videoedit.entity.RecommentCanvas;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The canvases (backgrounds) that the server recommends for the video editor: id, picture link
 * and thumbnail of each ({"status":1,"data":[...]}).
 */
public class CanvasConfigProtocol extends BaseRequestProtocol {
    static final String URL = "http://api.videoapp.example/mfx-shortvideo/video/canvas/list";

    public CanvasConfigProtocol(Context context) {
        super(context);
    }

    public void request(final ListResponseCallback<RecommentCanvas> callback) {
        requestGet(URL, new JSONObject(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<RecommentCanvas> canvases;
                try {
                    JSONObject answer = new JSONObject(response);
                    // Any status but 1 is a failure; the error code falls back to 0 when the
                    // answer has none.
                    if (answer.optInt("status") != 1) {
                        callback.onFail(answer.optInt("errorcode", 0), answer.optString("msg"));
                        return;
                    }
                    JSONArray data = answer.optJSONArray("data");
                    // An answer without a data array gives an empty list rather than null.
                    canvases = new Gson().fromJson(data == null ? "[]" : data.toString(),
                            new TypeToken<List<RecommentCanvas>>() {
                            }.getType());
                } catch (Exception e) {
                    callback.onFail(0, e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the caller's onSuccess is not
                // reported back as onFail.
                callback.onSuccess(canvases);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        });
    }
}
