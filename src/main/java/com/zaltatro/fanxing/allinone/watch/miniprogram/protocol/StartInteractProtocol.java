/*
 * Starts a mini program session. startInteract puts appId and a fixed programVersion into a query
 * string and adds a versionId JSON body only in debug mode. It then posts asynchronously with a
 * form content type, either to a configured URL or to the base URL plus startPath.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.famp.core.env.MPEnv;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class StartInteractProtocol extends MpBaseProtocol {

	private final String startPath = "/fxservice/miniprogram/inner/interact/start";

	public void startInteract(String miniAppId, boolean startDebug, String debugId, RequestCallback<?> mCallback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("appId", miniAppId);
		requestParams.put("programVersion", "1.0.9");
		// Stays null unless startDebug is true, so a normal start posts no JSON body.
		JSONObject params = null;
		if (startDebug) {
			try {
				params = new JSONObject();
				params.put("versionId", debugId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String initHttpUrl = FxConfigManager.getInstance().getUrl(ApiPaths.MP_INTERACT_START);
		// The configured URL is used only when MPEnv allows config URLs; otherwise it is cleared,
		// so the base URL path is taken.
		if (!MPEnv.getInstance().isUseConfigUrl()) {
			initHttpUrl = null;
		}
		String url;
		// An empty or missing configured URL also falls back. For example, base URL B gives B +
		// startPath + "?" + the query string.
		if (TextUtils.isEmpty(initHttpUrl)) {
			url = getBaseUrl() + startPath + "?" + requestParams.toString();
		} else {
			url = initHttpUrl + "?" + requestParams.toString();
		}

		FaLogger.debug("FAMP", "MPStartProtocol finalUrl=" + url);

		Header[] headers = {new BasicHeader("Content-Type", "application/x-www-form-urlencoded")};
		postWithEntityAsync(miniAppId, url, headers, params, null, mCallback);
	}
}
