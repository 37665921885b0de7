/*
 * Takes a mini program's share request as JSON, puts its fields into an MPInviteShareParam and has
 * the router start the share page with it under KEY_INIT_PARAM.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.watch.miniprogram.constant.MPInviteShareParam;
import com.zaltatro.fanxing.router.FARouterManager;

import org.json.JSONObject;

/**
 * Opens the share page for the mini program that asks, with the title, text and picture it gives.
 */
final class ShareApi {

    /** The share page, as MiniProgramRoomUtils opens it. */
    private static final int PAGE_SHARE = 552730293;

    private ShareApi() {
    }

    static void share(JSONObject json, int from, ApiCallback callback) {
        String appId = json.optString("api_app_id");
        // An empty or absent api_app_id stops here with error 100006 and no page opens; title,
        // desc and imageUrl may be absent, since optString gives them as empty strings.
        if (TextUtils.isEmpty(appId)) {
            callback.onError(100006, "请求参数不符合");
            return;
        }
        MPInviteShareParam param = new MPInviteShareParam(appId, json.optString("callbackInfo"));
        param.setShareTitle(json.optString("title"));
        param.setShareDesc(json.optString("desc"));
        param.setLogoUrl(json.optString("imageUrl"));
        param.setFrom(from);
        Bundle params = new Bundle();
        params.putParcelable("KEY_INIT_PARAM", param);
        FARouterManager.getInstance().startActivity(FanxingAppFacade.getApplication(), PAGE_SHARE, params);
        // Success is sent once the page is asked to start, so it tells nothing of whether the user
        // shared.
        callback.onSuccess("");
    }
}
