/*
 * Requests the about information of one mini program. queryAbout puts the mini app id into a JSON
 * parameter object and issues a GET through the base class to the base URL plus aboutV2Path.
 * getConfigKey supplies the config key for this endpoint.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 * 游戏关于
 */
public class AboutProtocol extends MpBaseProtocol {

	private final String aboutV2Path = "/fxservice/miniprogram/inner/interact/aboutV2";

	public void queryAbout(String miniAppId, NetworkCallbacks.RequestCallback2 callback) {
		// If putting the id fails, the exception is only printed and the GET is still sent,
		// possibly without miniAppId.
		JSONObject params = new JSONObject();
		try {
			params.put("miniAppId", miniAppId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(miniAppId, getBaseUrl() + aboutV2Path, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_ABOUT;
	}
}
