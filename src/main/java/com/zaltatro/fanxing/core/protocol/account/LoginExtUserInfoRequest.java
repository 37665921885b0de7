/*
 * Asks the server for a user's extended login info by user ID. requestLoginExtUserInfo wraps the
 * ID in a JSON body and passes a relative path to BaseCoreProtocol.sendRequest, while
 * getFxConfigKey hands LOGIN_EXT_USER_INFO to the base class.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户更详细的信息
 */
public class LoginExtUserInfoRequest extends BaseCoreProtocol {

	public LoginExtUserInfoRequest(Context context) {
		super(context);
	}

	/**
	 * 获取用户更详细的信息请求
	 * @param userId    用户ID
	 * @param callback  请求结果回调
	 */
	public void requestLoginExtUserInfo(long userId, NetworkCallbacks.RequestCallback2 callback) {

		JSONObject jo = new JSONObject();
		try {
			// putOpt only skips null values, and a boxed long is never null, so the ID is always
			// sent, including 0.
			jo.putOpt("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The path is relative, so it is resolved by BaseCoreProtocol rather than given as a full
		// address.
		super.sendRequest("/mfx-user/user/getMfxLoginExtUserInfo", jo, callback);
	}

    @Override
    protected FxConfigKey getFxConfigKey() {
        return ConfigKeys.LOGIN_EXT_USER_INFO;
    }
}
