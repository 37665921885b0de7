/*
 * Queries the interact status of mini programs. queryInteractStatus sends the platform id as a GET
 * parameter plus appId and time headers. It uses the async getWithHeaders variant off the main
 * thread and the plain one on it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class InteractStatusProtocol extends MpBaseProtocol {

	private final String statusPath = "/fxservice/miniprogram/inner/interact/status";

	public void queryInteractStatus(String miniAppId, RequestCallback<?> callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("platId", FanxingAppFacade.getPlatform());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// time is the current wall-clock time in milliseconds, taken when the headers are built,
		// so each call sends a fresh value.
		Header[] headers = {
				new BasicHeader("appId", miniAppId),
				new BasicHeader("time", String.valueOf(System.currentTimeMillis()))
		};
		// Both branches use the same URL, headers, parameters and callback; only the call variant
		// differs.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			getWithHeadersAsync(miniAppId, getBaseUrl() + statusPath, headers, params, callback);
		} else {
			getWithHeaders(miniAppId, getBaseUrl() + statusPath, headers, params, callback);
		}
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_STATUS;
	}
}
