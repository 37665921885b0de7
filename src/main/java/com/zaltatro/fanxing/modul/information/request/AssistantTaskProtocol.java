/*
 * Fetches assistant task info for a user id. fetchTaskInfo fills a JSON body with that id, the
 * session token, CommonConstants.clientVersion under appId and the platform, with no timestamp or
 * paging. It then passes the body to the inherited BaseHttpProtocol.request.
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

public class AssistantTaskProtocol extends BaseHttpProtocol {

    public AssistantTaskProtocol(Context context) {
        super(context);
    }

    public void fetchTaskInfo(long kugouId, BaseHttpProtocol.ResponseCallback listener) {
        JSONObject params = new JSONObject();
        try {
            // The id sent is the argument, not the session's own id. If the caller passes another
            // id, the id and the token belong to different users.
            params.put("kugouId", kugouId);
            params.put("token", UserSession.getKugouToken());
            params.put("appId", CommonConstants.clientVersion);
            params.put("platform", FanxingAppFacade.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = FxConfigManager.getInstance().getUrl(FxConfigKeys.ASSISTANT_TASK_INFO);
        // A null or empty configured URL falls back to the fixed address.
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/liveAssistant/getAssistantTaskInfo" : url;
        super.request(url, params, listener);
    }

}
