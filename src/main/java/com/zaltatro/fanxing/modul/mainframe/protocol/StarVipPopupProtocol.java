/*
 * Asks the server whether a star VIP popup applies to one user. It sends the given user id, the
 * session token, the app id, a fixed clientId of 2 and the current time in milliseconds. The URL
 * is read from the config manager, with a built-in fallback, and the call goes through the
 * inherited BaseHttpProtocol request to the caller's Callback.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiUrlKey;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class StarVipPopupProtocol extends BaseHttpProtocol {

    public StarVipPopupProtocol(Context context) {
        super(context);
    }

    public void queryStarVipPopup(long kugouId, Callback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kugouId", kugouId);
            jsonObject.put("token", UserSession.getToken());
            jsonObject.put("appId", FanxingAppFacade.getAppId());
            jsonObject.put("clientId", 2);
            jsonObject.put("_ctime", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FxConfigManager.getInstance().getUrl(ApiUrlKey.STAR_VIP_POPUP_URL_KEY);
        // A null URL and an empty configured URL both select the fixed address.
        if (TextUtils.isEmpty(url)) {
            url = "https://service.example/platform/user/starvipPopup";
        }
        super.request(url, jsonObject, callback);
    }
}
