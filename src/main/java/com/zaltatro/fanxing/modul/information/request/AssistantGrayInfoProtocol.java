/*
 * Requests assistant gray info for one user. A JSON body holding the given id, the session token,
 * CommonConstants.clientVersion as appId and the platform is sent by the inherited
 * BaseHttpProtocol.request. The callback gets whatever that base class delivers.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantGrayInfoProtocol extends BaseHttpProtocol {
    public AssistantGrayInfoProtocol(Context context) {
        super(context);
    }

    public void fetchGrayInfo(long kugouId, BaseHttpProtocol.ResponseCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("token", UserSession.getKugouToken());
            params.put("appId", CommonConstants.clientVersion);
            params.put("platform", FanxingAppFacade.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The address comes from FxConfigManager; if that yields null or an empty string, the
        // fixed fallback is used.
        String url = FxConfigManager.getInstance().getUrl(FxConfigKeys.ASSISTANT_GRAY_INFO);
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/liveAssistant/getAssistantGrayInfo" : url;
        super.request(url, params, listener);
    }
}
