/*
 * Asks for the room that the enter-room guide offers for a city code and coordinates, and always
 * answers through the single onGuide method. A parsed entity arrives on success. An answer without
 * a "data" object, unreadable JSON, a server failure and a network error all arrive as null, so
 * the caller cannot tell them apart. The request is built on the shared base context, so the
 * caller passes no context.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseContextHolder;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideEnterRoomEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the room that the enter-room guide offers near the user's location; the answer's
 * "data" is read as a GuideEnterRoomEntity. An answer without one, or a failure, gives null.
 */
public class GuideRequester extends CoreProtocol {
    private static final String PATH = "/mfx/guide/enterRoom";

    /**
     * One method serves every outcome, and null means there is no guide room.
     */
    public interface Callback {
        void onGuide(GuideEnterRoomEntity entity);
    }

    public GuideRequester() {
        super(BaseContextHolder.getContext());
    }

    public void request(String cityCode, double longitude, double latitude, final Callback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("cityCode", cityCode);
            params.put("longitude", longitude);
            // Longitude and latitude are sent as doubles, with no range check here.
            params.put("latitude", latitude);
        } catch (JSONException e) {
            // Plain values.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                callback.onGuide(parse(text));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                callback.onGuide(null);
            }

            @Override
            public void onNetworkError() {
                callback.onGuide(null);
            }
        });
    }

    static GuideEnterRoomEntity parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            // Unlike the login and notification parsers, this one gives null for a missing "data"
            // object instead of mapping the top-level answer.
            return data == null ? null : new Gson().fromJson(data.toString(), GuideEnterRoomEntity.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
