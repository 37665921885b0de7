/*
 * Posts the user id to the album detail path through CoreProtocol and turns the text answer into
 * BeanFanCallback calls. onStart comes first, then either onResult with the data as JSON text and
 * the server time, or onError. A null callback is allowed; the request still runs.
 */
package com.zaltatro.fanxing.allinone.watch.album.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallbacks;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a user's photo album; the answer's "data" goes to the callback with the answer's time.
 */
public class AlbumDetailLoader {
    private static final String PATH = "/mfx/user/album/detail";
    private final Context context;

    public AlbumDetailLoader(Context context) {
        this.context = context;
    }

    public void request(long userId, final BeanFanCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onStart();
        }
        new CoreProtocol(context).request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(text);
                    Object data = answer.opt("data");
                    // A missing "data" gives null text and a missing servertime gives 0; for
                    // example {"data":{"a":1},"servertime":5} yields {"a":1} and 5.
                    callback.onResult(data != null ? data.toString() : null, answer.optLong("servertime", 0L));
                } catch (Exception e) {
                    // Text that does not parse as a JSON object ends in onError with 200001 and an
                    // empty message.
                    callback.onError(200001, "");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    // A null error code is reported as -1.
                    callback.onError(errorCode != null ? errorCode : -1, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                // A ResultCallback gets its own network-error call; any other callback sees it as
                // onError with -1 and an empty message.
                if (callback instanceof BeanFanCallbacks.ResultCallback) {
                    ((BeanFanCallbacks.ResultCallback<?>) callback).onNetworkError();
                } else if (callback != null) {
                    callback.onError(-1, "");
                }
            }
        });
    }
}
