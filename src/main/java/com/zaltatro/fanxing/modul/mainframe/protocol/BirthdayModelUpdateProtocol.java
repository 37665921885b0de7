/*
 * Sends the user's birthday mode to the platform service and adapts the base protocol's Callback
 * to the two string callback types used elsewhere. Both public entry points build their callback
 * through a wrap overload and meet in the private request. That method assembles the JSON body
 * with the session token, the app id and a millisecond timestamp. The package-level wrap methods
 * are also used by BirthdayModelQueryProtocol and GiftSendProtocol, so a change to how failures
 * are mapped reaches those calls too.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.HttpCallbacks;
import com.zaltatro.fanxing.allinone.common.network.http.RequestCallbacks;
import com.zaltatro.fanxing.allinone.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the user's birthday mode (0: the birthday is kept secret, 1: shown); the answer's status 2
 * means a privilege has to be turned off first.
 */
public class BirthdayModelUpdateProtocol extends BaseHttpProtocol {

    public BirthdayModelUpdateProtocol(Context context) {
        super(context);
    }

    public void updateBirthModel(long kugouId, int birthModel, HttpCallbacks.StringCallback callback) {
        request(kugouId, birthModel, wrap(callback));
    }

    public void request(long kugouId, int birthModel, RequestCallbacks.StringCallback callback) {
        request(kugouId, birthModel, wrap(callback));
    }

    /**
     * A JSONException while the body is being filled is only printed, and the request is still
     * sent with the fields put before it.
     */
    private void request(long kugouId, int birthModel, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kugouId", kugouId);
            jsonObject.put("token", UserSession.getToken());
            jsonObject.put("appId", FanxingAppFacade.getAppId());
            jsonObject.put("clientId", 2);
            // The body key is spelled borthModel, and the request path below uses the same
            // spelling.
            jsonObject.put("borthModel", birthModel);
            // _ctime is the current time in milliseconds, so two otherwise identical calls carry
            // different bodies.
            jsonObject.put("_ctime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.request("https://service.example/platform/user/updateBorthModel", jsonObject, callback);
    }

    /** The protocol's text answer handed on to a RequestCallbacks.StringCallback. */
    static Callback wrap(final RequestCallbacks.StringCallback callback) {
        return new Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // A null error code is passed on as 0, so onFail(null, "x") arrives as (0, "x"); a
                // non-null code is kept as it is.
                callback.onFail(errorCode != null ? errorCode : 0, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }

    /** The protocol's text answer handed on to an HttpCallbacks.StringCallback. */
    static Callback wrap(final HttpCallbacks.StringCallback callback) {
        return new Callback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                // This is the same mapping, but HttpCallbacks.StringCallback names its failure
                // method onFailure.
                callback.onFailure(errorCode != null ? errorCode : 0, errorMessage);
            }

            @Override
            public void onNetworkError() {
                callback.onNetworkError();
            }
        };
    }
}
