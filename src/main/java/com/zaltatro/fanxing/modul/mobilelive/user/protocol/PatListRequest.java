/*
 * Gets the waiting pats with the login parameters plus the cached room id, then parses the raw
 * text itself. A status other than 1 becomes onFail with the answer's errorcode (or -1) and msg. A
 * data array, or else a list inside a data object, is turned by Gson into pat contents for
 * onSuccess.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePatMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pats of the star's live that still wait for an answer. The answer is
 * {"status":1,"data":[{...}]} (or data.list); each item is a pat's content.
 */
public class PatListRequest extends BaseHttpProtocol {

    public PatListRequest(Context context) {
        super(context);
    }

    public void request(final RequestCallback<List<MobilePatMsg.Content>> callback) {
        JSONObject params = getLoginParams();
        try {
            params.put("roomId", MobileLiveStaticCache.getRoomId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGet("/mfx/pat/star/waitList", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<MobilePatMsg.Content> list;
                try {
                    // An empty response is read as an empty object, whose missing status then
                    // fails the check below with code -1 rather than throwing.
                    JSONObject answer = new JSONObject(TextUtils.isEmpty(response) ? "{}" : response);
                    if (answer.optInt("status") != 1) {
                        callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                        return;
                    }
                    // data may be an array itself or an object holding list; optJSONArray and
                    // optJSONObject each return null for the other shape, so at most one of them
                    // is set.
                    JSONArray array = answer.optJSONArray("data");
                    JSONObject data = answer.optJSONObject("data");
                    if (array == null && data != null) {
                        array = data.optJSONArray("list");
                    }
                    // No array at all gives an empty list, so a success with no pats still reaches
                    // onSuccess with an empty list rather than null.
                    list = array == null ? new ArrayList<MobilePatMsg.Content>()
                            : new Gson().<List<MobilePatMsg.Content>>fromJson(array.toString(),
                            new TypeToken<List<MobilePatMsg.Content>>() { }.getType());
                } catch (JSONException | RuntimeException e) {
                    // Malformed JSON or a Gson failure, which is a RuntimeException, reports -1
                    // with the exception's message.
                    callback.onFail(-1, e.getMessage());
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the caller's own
                // handler is not reported back as onFail.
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
}
