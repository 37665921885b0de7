/*
 * Sends the user's city, position and sex with the wanted count, and reads the answer into a
 * FollowInfoList for the callback. parse maps "data" when it is an object and otherwise the whole
 * answer. Empty or unreadable text fails with code -1. Failures, network errors and onFinish are
 * forwarded, and a null callback makes the request silent.
 */
package com.zaltatro.fanxing.core.protocol.lbs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rooms recommended near the user (city, position, sex), read as a FollowInfoList whose roomInfo
 * holds the rooms.
 */
public class LbsRecommendProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/lbs/recommendRoomList";

    public LbsRecommendProtocol(Context context) {
        super(context);
    }

    public void request(int cityId, String cityName, int count, float latitude, float longitude, int sex, final RequestCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cityId", cityId);
            // A null city name is sent as an empty string, because JSONObject.put with a null
            // value would drop the key altogether.
            params.put("cityName", cityName == null ? "" : cityName);
            params.put("count", count);
            // The floats widen to double here, so 39.9f is sent as about 39.9000015.
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("sex", sex);
        } catch (JSONException e) {
            // Plain values.
        }
        request(PATH, params, new RequestCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String text) {
                if (callback == null) {
                    return;
                }
                // No "status" is checked, so any JSON object that Gson can map counts as success.
                FollowInfoList list = parse(text);
                if (list != null) {
                    callback.onSuccess(list);
                } else {
                    callback.onFail(-1, "bad recommend list");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMessage);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /** The list is the answer's "data", or the answer itself. */
    private static FollowInfoList parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            return new Gson().fromJson((data != null ? data : answer).toString(), FollowInfoList.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
