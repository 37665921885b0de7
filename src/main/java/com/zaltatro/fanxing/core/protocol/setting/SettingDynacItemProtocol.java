/*
 * Loads the server-driven rows of the settings page: request posts the user id, checks the
 * answer's status and parses data.list into SettingDynacItemEntity objects for the ListCallback.
 * Refusals and network errors from the network layer are forwarded as they arrive.
 */
package com.zaltatro.fanxing.core.protocol.setting;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;
import com.zaltatro.fanxing.modul.setting.entity.SettingDynacItemEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rows that the server adds to the settings page, in groups:
 * {"status":1,"data":{"list":[{"groupItem":[{"leftItem","rightItem","link"}]}]}}.
 */
public class SettingDynacItemProtocol extends CoreProtocol {

    public SettingDynacItemProtocol(Context context) {
        super(context, false, true);
    }

    public void request(long kugouId, final ListCallback<SettingDynacItemEntity> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPost("/mfx/setting/dynamic/items", params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                JSONObject answer;
                try {
                    // Empty text is read as "{}", which has no status and so fails below with code
                    // -1 and an empty message; text that is not JSON gives onFail(-1, "").
                    answer = new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
                } catch (JSONException e) {
                    callback.onFail(-1, "");
                    return;
                }
                if (answer.optInt("status") != 1) {
                    // A missing "errorcode" gives -1, and a missing "msg" gives an empty string.
                    callback.onFail(answer.optInt("errorcode", -1), answer.optString("msg"));
                    return;
                }
                JSONObject data = answer.optJSONObject("data");
                // A missing data object or list is parsed as an empty array, so {"status":1} with
                // no rows still reaches onSuccess rather than onFail.
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                callback.onSuccess(GsonUtil.parseList(list != null ? list : new JSONArray(), SettingDynacItemEntity.class));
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
