/*
 * Fetches the identity types with a GET carrying empty parameters and hands the callback a list of
 * its own item type. The raw text is parsed as a JSON object. Refusals and unreadable answers go
 * to onFail, and the item array is taken from "data" or from "data"'s "list". The item class comes
 * from the callback's generic superclass through itemType, so the callback must be a subclass that
 * fixes ListResponseCallback's type argument. Otherwise the call still succeeds, but with an empty
 * list.
 */
package com.zaltatro.fanxing.core.protocol.auth;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.network.callback.ListResponseCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The identity types that a user who starts to go live may pick. The answer's data is the list
 * (or holds it under "list"); each item is read into the type that the callback names.
 */
public class IdentityTypeProtocol extends CoreProtocol {

    public IdentityTypeProtocol(Context context) {
        super(context, false, true);
    }

    public <T> void request(final ListResponseCallback<T> callback) {
        requestGet("/mfx/auth/identityTypes", new JSONObject(), new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    // Empty text and text that is not a JSON object both end as null, so both fail
                    // below with code -1 and an empty message.
                    answer = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                } catch (JSONException e) {
                    answer = null;
                }
                if (answer == null) {
                    callback.onFail(-1, "");
                    return;
                }
                // A missing "status" reads as 0 and counts as a refusal; the server's "errorcode"
                // is passed on, or -1 when it is absent.
                if (answer.optInt("status") != 1) {
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                JSONArray array = answer.optJSONArray("data");
                if (array == null && answer.optJSONObject("data") != null) {
                    array = answer.optJSONObject("data").optJSONArray("list");
                }
                // Without a resolvable item type nothing can be parsed, so the list stays empty
                // but onSuccess still runs.
                Type type = itemType(callback);
                List<T> list = new ArrayList<>();
                if (array != null && type != null) {
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Entries that are not JSON objects, such as numbers or nulls, are skipped
                        // instead of failing the whole answer.
                        if (item != null) {
                            list.add(gson.<T>fromJson(item.toString(), type));
                        }
                    }
                }
                callback.onSuccess(list);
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

    /** The item type that the callback's class gives to ListResponseCallback. */
    private static Type itemType(Object callback) {
        // Walks up from the callback's own class. For an anonymous new
        // ListResponseCallback<Foo>(){} the first step finds ListResponseCallback<Foo> and returns
        // Foo; for a subclass of such a class the match comes on a later step.
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == ListResponseCallback.class) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
