/*
 * Cancels game matchmaking for a mini program by posting its id as miniAppId to the cancelMatch
 * endpoint. The same id is also the first argument of the inherited post, and the result goes to
 * the callback.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 取消匹配
 */
public class CancelMatchProtocol extends MpBaseProtocol {

	private final String cancelMatchPath = "/fxservice/miniprogram/sdk/game/cancelMatch";

	public void cancelMatch(String miniAppId, NetworkCallbacks.RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			// A failure here is only printed; the post is still sent.
			params.put("miniAppId", miniAppId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + cancelMatchPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_GAME_CANCEL_MATCH;
	}
}
