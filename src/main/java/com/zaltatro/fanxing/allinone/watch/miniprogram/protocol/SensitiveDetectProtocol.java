/*
 * Checks text for sensitive words. detectSensitiveWords sends the text as msg in a GET to the
 * sensitiveDetect endpoint under the given mini app id, and the response goes to the callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 敏感词过滤
 */
public class SensitiveDetectProtocol extends MpBaseProtocol {

	private final String sensitiveDetectPath = "/fxservice/miniprogram/sdk/safe/sensitiveDetect";

	public void detectSensitiveWords(String miniAppId, String words, RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			// A null words value makes put drop the key, so the GET is sent without msg.
			params.put("msg", words);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(miniAppId, getBaseUrl() + sensitiveDetectPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_SENSITIVE_DETECT;
	}
}
