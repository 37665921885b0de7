/*
 * Sends a request to turn on control mode for a user. requestOpenController fills a JSON body with
 * the app ID, user ID, token, control password, the device's Android ID and the current time. It
 * then takes the address from FxConfigManager, falls back to a built-in default, and sends the
 * body with the inherited request method, answering through a BaseHttpProtocol.ResponseCallback.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.core.common.config.CommonConstants;
import com.zaltatro.fanxing.core.protocol.FxConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启控制模式的网络请求
 */
public class OpenControllerRequest extends BaseHttpProtocol {

	public OpenControllerRequest(Context context) {
		super(context);
	}

	/**
	 * 发起开启控制模式的网络请求
	 *
	 * @param userId 用户ID
	 * @param token 用户登录成功后接口下发的token
	 * @param controllPassword  开启控制模式的密码
	 * @param callback 返回结果回调
	 */
	public void requestOpenController(long userId, String token, String controllPassword, BaseHttpProtocol.ResponseCallback callback) {

		JSONObject jo = new JSONObject();
		try {
			jo.put("appId", CommonConstants.APP_ID);
			jo.put("kugouId", userId);
			jo.put("token", token);
			jo.put("controllPassword", controllPassword);
			jo.put("deviceId", AppFacade.getAndroidId());
			// Epoch milliseconds taken when the body is built, not when the request leaves.
			jo.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = FxConfigManager.getInstance().getString(ConfigKeys.OPEN_CONTROLLER_PATTERN);
		// TextUtils.isEmpty covers both null and "", so a missing or blank config value still
		// yields the built-in address.
		url = TextUtils.isEmpty(url) ? "https://fx.service.xinghe.example/platform/user/openControllerPattern/v2" :url;
		request(url, jo, callback);
	}
}
