/*
 * Fetches the anchor dialog's notification with an empty request body and hands it to an
 * EntityCallback. request sends the call through the inherited request method and passes the text
 * answer to parse, which maps the "data" object, or the whole answer when there is none, to an
 * AnchorNotificationInfoEntity. A parsed entity goes to onSuccess. An unreadable answer becomes
 * onFail with code -1. The base request's failures and network errors are passed on unchanged.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anchor dialog's notification: the answer's "data" is read as an AnchorNotificationInfoEntity.
 */
public class AnchorNotificationProtocol extends CoreProtocol {
    private static final String PATH = "/mfx/anchor/notification";

    public AnchorNotificationProtocol(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public void request(final EntityCallback callback) {
        request(PATH, new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // parse returns null for empty text, for JSON that does not parse, and for a Gson
                // error, so each of these ends in the -1 failure below.
                AnchorNotificationInfoEntity entity = parse(text);
                if (entity != null) {
                    callback.onSuccess(entity);
                } else {
                    callback.onFail(-1, "bad anchor notification");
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

    static AnchorNotificationInfoEntity parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject answer = new JSONObject(text);
            JSONObject data = answer.optJSONObject("data");
            // With no "data" object the top-level answer itself is mapped, so an answer with the
            // fields at the top and one with them under "data" give the same entity.
            return new Gson().fromJson((data != null ? data : answer).toString(), AnchorNotificationInfoEntity.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
