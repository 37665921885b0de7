/*
 * Fetches the login guide's popup for a logged-out user and hands it to a NetworkCallback as a
 * GuideLoginInfoEntity. The single everLogin parameter is sent through the inherited request. The
 * text answer goes through parse, and a null result from parse becomes a -1 failure. The base
 * request's failures and network errors pass through unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login guide's popup for a logged-out user (everLogin 1 when this device has logged in
 * before): the answer's "data" is read as a GuideLoginInfoEntity.
 */
public class GuideLoginProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/login/guidePopup";

    public GuideLoginProtocol(Context context) {
        super(context);
    }

    public void request(int everLogin, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // everLogin is sent as given, and nothing here limits it to 0 or 1.
            params.put("everLogin", everLogin);
        } catch (JSONException e) {
            // A plain number.
        }
        request(PATH, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                GuideLoginInfoEntity entity = parse(text);
                if (entity != null) {
                    // The callback takes a BaseResponse, so the entity is cast to it.
                    callback.onSuccess((BaseResponse) entity);
                } else {
                    callback.onFail(-1, "bad guide login info");
                }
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

    static GuideLoginInfoEntity parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            // As in the anchor notification's parse, the top-level answer is mapped when there is
            // no "data" object. Empty text, invalid JSON and a Gson error all give null.
            return new Gson().fromJson((data != null ? data : answer).toString(), GuideLoginInfoEntity.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
