/*
 * Sends the two sticker service calls for a room. modifySticker posts a JSON body shaped like
 * {"list": [...]} to a URL whose query string carries the session fields and a signature built by
 * buildSignedUrl. queryUsingSticker sends a GET whose parameters are the shared session fields
 * from commonParams plus the caller's map. Each URL is read from FxConfigManager, falls back to a
 * built-in address when the config is empty, and every result goes to the caller's
 * RequestCallback2.
 */
package com.zaltatro.fanxing.modul.mobilelive.starSticker.request;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.http.sign.ParamSigner;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarStickerRequest {
    public void modifySticker(JSONArray array, NetworkCallbacks.RequestCallback2 callback) {
        String modifyUrl = FxConfigManager.getInstance().getConfig(ApiPaths.STICKER_MODIFY_URL);
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case falls
        // back to the fixed address.
        if (TextUtils.isEmpty(modifyUrl)) {
            modifyUrl = "https://fx.service.zaltatro.com/fx_sticker_service/room/modifySticker";
        }

        // 构建带签名的URL
        String signedUrl = buildSignedUrl(modifyUrl);
        Header[] postHeaders = new Header[1];
        postHeaders[0] = new BasicHeader("Content-Type", "application/json;charset=utf-8");

        JSONObject params = new JSONObject();
        try {
            // If put fails, the error is only printed and the body is sent as an empty JSON
            // object.
            params.put("list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringEntity postEntity = null;
        try {
            // If the encoding fails, postEntity stays null and is still handed to the POST call.
            postEntity = new StringEntity(params.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        postEntity(signedUrl, callback, postHeaders, postEntity);
    }

    public void queryUsingSticker(HashMap<String, Object> base, NetworkCallbacks.RequestCallback2 callback) {
        String queryUrl = FxConfigManager.getInstance().getConfig(ApiPaths.STICKER_QUERY_URL);
        if (TextUtils.isEmpty(queryUrl)) {
            queryUrl = "https://fx.service.zaltatro.com/fx_sticker_service/room/queryUsingSticker";
        }

        getWithParams(queryUrl, callback, base);
    }

    private void postEntity(String url, NetworkCallbacks.RequestCallback2 callback, Header[] headers, StringEntity entity) {
        HttpClientFactory.getInstance().url(url).method("POST").headers(headers).body(entity).execute(callback);
    }

    private void getWithParams(String path, NetworkCallbacks.RequestCallback2 callback, HashMap<String, Object> params) {
        // commonParams are added before the caller's map; how a key present in both is resolved
        // depends on addParams.
        HttpClientFactory.getInstance().url(path).addParams(commonParams()).addParams(params).get().execute(callback);
    }

    private static HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = new HashMap<>();
        // starKugouId, kugouId and pid all receive the same session user id, and source is always
        // the integer 1.
        params.put("starKugouId", UserSession.getKugouId());
        params.put("kugouId",   UserSession.getKugouId());
        params.put("pid", UserSession.getKugouId());
        params.put("appid", FanxingAppFacade.getAppId());
        params.put("token", UserSession.getToken());
        params.put("platform", FanxingAppFacade.getPlatform());
        params.put("version", FanxingAppFacade.getVersionCode());
        params.put("source", 1);
        return params;
    }

    /**
     * 构建带签名的URL
     */
    private String buildSignedUrl(String baseUrl) {
        // 构建请求参数（用于生成签名）
        HashMap<String, Object> params = new HashMap<>();
        // These six values must match the ones written into the query string below, because the
        // sign is computed from this map and not from the URL.
        params.put("platform", FanxingAppFacade.getPlatform());
        params.put("version", FanxingAppFacade.getVersionCode());
        params.put("source", 1);
        params.put("pid", UserSession.getKugouId());
        params.put("appid", FanxingAppFacade.getAppId());
        params.put("token", UserSession.getToken());
        
        // 使用通用的签名工具类生成签名
        String sign = ParamSigner.sign(params);

        // 构建带签名的URL
        String finalUrl = baseUrl + "?" +
                "platform=" + FanxingAppFacade.getPlatform() +
                "&version=" + FanxingAppFacade.getVersionCode() +
                "&source=1" +
                "&pid=" + UserSession.getKugouId() +
                "&appid=" + FanxingAppFacade.getAppId() +
                "&token=" + UserSession.getToken() +
                "&sign=" + sign;
        
        // With platform 1 and version 5, the result starts
        // "<baseUrl>?platform=1&version=5&source=1&pid=", followed by the user id, appid, token
        // and sign in that order.
        return finalUrl;
    }
}
