/*
 * Fetches the star's plate with a GET to a complete address, sending the session's token and
 * kugouId plus two flags as 1 or 0. CoreProtocol.readAnswer splits the answer. A refusal goes to
 * the callback's onFail, and data is parsed into GuardPlateEntity and handed to onSuccess. HTTP
 * failures and network errors pass straight through to the same callback.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.guard;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.network.http.FxHttpRequest;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.NetworkCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star's plate name and its review state: the answer's data, parsed into GuardPlateEntity.
 */
public class GuardPlateProtocol extends FxHttpRequest {

    public GuardPlateProtocol(Context context) {
        super(context);
        // The request below passes a complete address, so no base address is put in front of it.
        setNeedBaseUrl(false);
    }

    /** isStar: asked by the star's own live; refresh: a fresh answer after a change. */
    public void request(boolean isStar, boolean refresh, final NetworkCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", UserSession.getKugouToken());
            params.put("kugouId", UserSession.getKugouId());
            // Booleans go as 1 or 0; isStar true with refresh false sends isStar=1 and refresh=0.
            params.put("isStar", isStar ? 1 : 0);
            params.put("refresh", refresh ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("https://api.service.example/platform_business_service/star_plate/getStarPlate", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Refusals read from the answer's body arrive here as an int code. Transport
                // failures arrive at the outer onFail with an Integer code.
                CoreProtocol.readAnswer(response, new CoreProtocol.FailCallback() {
                    @Override
                    public void onFail(int errorCode, String msg) {
                        callback.onFail(errorCode, msg);
                    }
                }, new CoreProtocol.DataHandler() {
                    @Override
                    public void onData(JSONObject data) {
                        // A missing data object is parsed as "{}", so onSuccess gets an entity
                        // built from an empty object rather than null.
                        GuardPlateEntity entity = JsonHelper.fromJson(data != null ? data.toString() : "{}", GuardPlateEntity.class);
                        callback.onSuccess((BaseEntity) entity);
                    }
                });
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
