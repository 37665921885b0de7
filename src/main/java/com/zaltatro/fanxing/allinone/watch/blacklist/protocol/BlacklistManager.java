/*
 * Sends an add-to-blacklist request and turns the reply into one of three callback outcomes. A
 * reply whose status is not 1 is a refusal, reported with the server's errorcode and msg; a status
 * of 1 passes the data field on as text; unparsable text and transport failures become failures
 * with code -1.
 */
package com.zaltatro.fanxing.allinone.watch.blacklist.protocol;

import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's blacklist: adds a user to it, after which the user's messages no longer arrive. A
 * refusal comes back with the server's error code (31704: already on the list).
 */
public class BlacklistManager {

    /**
     * Only static members; no instances.
     */
    private BlacklistManager() {
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(Integer errorCode, String errorMsg);

        void onNetworkError();
    }

    public static void addToBlacklist(long kugouId, final Callback<String> callback) {
        HttpClientFactory.create().url("https://service.example/mfx/user/blacklist/add").post()
                .withCommonParams()
                .addParam("blackKugouId", kugouId)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing status reads as 0 and so counts as a refusal; a missing
                            // errorcode then reads as 0 and a missing msg as empty.
                            if (json.optInt("status") != 1) {
                                callback.onFail(json.optInt("errorcode"), json.optString("msg"));
                                return;
                            }
                            callback.onSuccess(json.optString("data"));
                        } catch (JSONException e) {
                            callback.onFail(-1, "");
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        // A null transport code is replaced by -1 so the callback always gets a
                        // number.
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMessage);
                    }

                    @Override
                    public void onNetworkError() {
                        callback.onNetworkError();
                    }
                });
    }
}
