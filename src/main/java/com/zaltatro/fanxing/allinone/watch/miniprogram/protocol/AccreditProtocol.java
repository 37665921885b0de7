/*
 * Sends an authorization request for a mini program resource as a GET. The three-argument accredit
 * delegates to the four-argument one with keepAuth 0. That method gathers the resource id, the
 * app's fxAppId, the session token and the session user id into JSON, and passes them with the
 * mini app id to the inherited get.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 * 授权
 */
public class AccreditProtocol extends MpBaseProtocol {
	private final String accreditPath = "/fxservice/miniprogram/auth/accredit";

	public void accredit(String miniAppId, String resourceId, RequestCallback callback) {
		// Default keepAuth of 0, matching the parameter note below.
		accredit(miniAppId, resourceId, 0, callback);
	}

	/**
	 * @param keepAuth 作为 keepAuth 参数上报，默认传 0
	 */
	public void accredit(String miniAppId, String resourceId, int keepAuth, RequestCallback callback) {
		// The token and user id are read from UserSession at call time, so each request carries
		// whatever the session holds at that moment.
		JSONObject params = new JSONObject();
		try {
			params.put("resourceId", resourceId);
			params.put("fxAppId", AppConstants2.fxAppId);
			params.put("token", UserSession.getToken());
			params.put("kgId", UserSession.getKugouId());
			params.put("keepAuth", keepAuth);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(miniAppId, getBaseUrl() + accreditPath, params, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_AUTH_ACCREDIT;
	}
}
