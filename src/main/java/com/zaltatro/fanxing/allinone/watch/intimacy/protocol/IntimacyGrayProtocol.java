/*
 * Builds a GET request to the intimacy gray endpoint for one star and room, tagged with the
 * current time and the logged-in user's id, and hands the response, typed as IntimacyGrayEntity,
 * to the caller's callback.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyGrayEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class IntimacyGrayProtocol extends BaseHttpProtocol {
    public IntimacyGrayProtocol(Context context) {
        super(context);
    }

    public void requestIntimacyGray(long starKugouId, int roomId, com.zaltatro.fanxing.allinone.network.callback.ResponseCallback<IntimacyGrayEntity> responseCallback) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("timeStamp", System.currentTimeMillis());
            jSONObject.put("starKugouId", starKugouId);
            jSONObject.put("roomId", roomId);
            jSONObject.put("kugouId", LoginUser.getKugouId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The URL comes from the config manager; when it yields null or an empty string, the
        // built-in address below is used so the request is still sent.
        String url = HttpConfigManager.getInstance().getUrl(FxUrlKeys.intimacyIsGray);
        Logger.d("IntimacyGrayProtocol", "url:" + url);
        if (TextUtils.isEmpty(url)) {
            url = "https://service1.example/platform/star/intimacy/isGray";
        }
        requestGet(url, jSONObject, responseCallback);
    }
}
