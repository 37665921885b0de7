/*
 * Posts a login check to a fixed absolute address with only the login source in a JSON body. The
 * constructor hands the context to BaseHttpProtocol, requestLoginCheck builds the body, switches
 * off base URL use and posts it, and getConfigKey ties the request to the LOGIN_CHECK config key.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求登录验证接口的网络请求封装
 */
public class LoginCheckRequest extends BaseHttpProtocol {

	public LoginCheckRequest(Context context) {
		super(context);
	}

	/**
	 * 发起登录验证的网络请求
	 *
	 * @param callback 请求结果回调
     * @param loginFrom 登录来源
     */
	public void requestLoginCheck(int loginFrom, NetworkCallbacks.RequestCallback2 callback) {

		JSONObject jo = new JSONObject();
		try {
			jo.put("loginFrom", loginFrom);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set before requestPost so the flag is already in place when the post is made, and the
		// absolute address below is sent as written.
		setNeedBaseUrl(false);
		String url = "https://bjacshow.xinghe.example/mfx-user/login/check";
		requestPost(url, jo, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ConfigKeys.LOGIN_CHECK;
	}
}
