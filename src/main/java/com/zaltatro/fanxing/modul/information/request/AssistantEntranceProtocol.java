/*
 * Fetches assistant entrance data and live-cover data by two routes. fetchEntranceInfo builds a
 * JSON body and hands it to the inherited BaseHttpProtocol.request. The static fetchLiveCoverInfo
 * issues a GET through HttpClientFactory, with parameters from buildCommonParams and headers from
 * buildHeaders, both rebuilt on each call. Each route looks up its address in
 * ProtocolConfigManager and falls back to a fixed one.
 */
package com.zaltatro.fanxing.modul.information.request;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKeys;
import com.zaltatro.fanxing.allinone.common.user.GlobalUser;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.ProtocolConfigManager;

import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantEntranceProtocol extends BaseHttpProtocol {

    public AssistantEntranceProtocol(Context context) {
        super(context);
    }

    public void fetchEntranceInfo(long kugouId, BaseHttpProtocol.ResponseCallback listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("kugouId", kugouId);
            // If the session token is null, org.json's put removes the key, so the body goes out
            // with no token field.
            params.put("token", UserSession.getKugouToken());
            params.put("appId", CommonConstants.clientVersion);
            params.put("_t", System.currentTimeMillis());
            params.put("platform", FanxingAppFacade.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = ProtocolConfigManager.getInstance().getUrl(FxConfigKeys.ASSISTANT_ENTRANCE_INFO);
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank config entry selects
        // the built-in address.
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/liveAssistant/getAssistantEntranceInfo" : url;
        super.request(url, params, listener);
    }

    public static void fetchLiveCoverInfo(RequestCallback2 listener) {
        String url = ProtocolConfigManager.getInstance().getUrl(FxConfigKeys.LIVE_COVER_INFO);
        url = TextUtils.isEmpty(url) ? "https://service.example/platform/star/live/getLiveCoverInfo" : url;
        sendRequest(url, listener, buildHeaders(), null);
    }

    /** The same request, for a callback that takes the cover info as an entity. */
    @SuppressWarnings("rawtypes")
    public static void fetchLiveCoverInfo(final com.zaltatro.fanxing.allinone.network.callback.EntityCallback callback) {
        // Adapts the entity callback: each of the three outcomes is forwarded unchanged, with the
        // success response cast to BaseEntity.
        fetchLiveCoverInfo(new com.zaltatro.fanxing.allinone.network.callback.CoverInfoCallback() {
            @Override
            public void onSuccess(com.zaltatro.fanxing.allinone.common.base.BaseResponse response) {
                callback.onSuccess((com.zaltatro.fanxing.allinone.common.base.BaseEntity) response);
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

    private static void sendRequest(String url, RequestCallback2 listener, Header[] headers,
                                    HashMap<String, Object> body) {
        // The common parameters are added before the headers and body, and the request is sent as
        // GET. The body is null when called from fetchLiveCoverInfo.
        HttpClientFactory.newRequest().url(url).params(buildCommonParams()).headers(headers).params(body).get().execute(listener);
    }

    private static HashMap<String, Object> buildCommonParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("kugouId", UserSession.getKugouId());
        // pid carries the same session id as kugouId.
        params.put("pid", UserSession.getKugouId());
        params.put("appId", FanxingAppFacade.getAppId());
        params.put("platform", FanxingAppFacade.getPlatform());
        params.put("_t", System.currentTimeMillis());
        params.put("version", FanxingAppFacade.getVersionCode());
        params.put("source", 1);
        // A channel id of 0 is left out rather than sent.
        int channelId = FanxingAppFacade.getChannelId();
        if (channelId != 0) {
            params.put("channelId", channelId);
        }
        params.put("std_plat", String.valueOf(AppFacade.getClientType()));
        long kugouId = GlobalUser.getKugouId();
        // This id comes from GlobalUser, not UserSession, and is omitted when it is 0 or below.
        if (kugouId > 0) {
            params.put("std_kid", String.valueOf(kugouId));
        }
        params.put("std_anid", AppFacade.getAndroidId());
        // HashMap keys are case-sensitive, so both appid here and appId above are sent, each from
        // a different source.
        params.put("appid", AppFacade.getAppId());
        // This uses the same key as the earlier version put, so the map keeps this string of
        // AppFacade.getVersionCode() in place of FanxingAppFacade's value.
        params.put("version", String.valueOf(AppFacade.getVersionCode()));
        return params;
    }

    private static Header[] buildHeaders() {
        // The headers are rebuilt on each call. Here a kugouId of 0 is sent as "0", unlike
        // std_kid, which is dropped for 0.
        Header[] headers = {
                new BasicHeader("Content-Type", "application/json;charset=utf-8"),
                new BasicHeader("appId", String.valueOf(FanxingAppFacade.getAppId())),
                new BasicHeader("kugouId", String.valueOf(GlobalUser.getKugouId())),
                new BasicHeader("token", GlobalUser.getToken())
        };
        return headers;
    }

}
