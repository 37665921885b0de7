/*
 * Posts a request for the assistant gift of a given task type. The caller's id and taskType, the
 * session token, CommonConstants.clientVersion as appId and the platform go into a JSON body. The
 * inherited BaseHttpProtocol.request sends that body to the configured address or to a fixed
 * fallback.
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

public class AssistantGiftProtocol extends BaseHttpProtocol {

    public AssistantGiftProtocol(Context context) {
        super(context);
    }

    public void fetchGift(long kugouId, int taskType, BaseHttpProtocol.ResponseCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            params.put("token", UserSession.getKugouToken());
            params.put("appId", CommonConstants.clientVersion);
            // taskType is passed through as given, with no range check.
            params.put("taskType", taskType);
            params.put("platform", FanxingAppFacade.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This lookup reads FxConfigManager, unlike the entrance lookup; a null or empty result
        // selects the fallback.
        String url = FxConfigManager.getInstance().getUrl(FxConfigKeys.ASSISTANT_GIFT);
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/liveAssistant/getAssistantGift" : url;
        super.request(url, params, listener);
    }

}
