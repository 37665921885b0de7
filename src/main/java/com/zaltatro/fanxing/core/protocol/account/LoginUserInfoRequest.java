/*
 * Fetches the basic info of a logged-in user by ID. The body holds only userId, the address
 * depends on the brand flag, and the request goes through BaseCoreProtocol.sendRequest with
 * LOGIN_USER_INFO as its config key.
 */
package com.zaltatro.fanxing.core.protocol.account;

import android.content.Context;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.common.network.http.ConfigKeys;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.protocol.BaseCoreProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录后的用户基本信息接口
 */
public class LoginUserInfoRequest extends BaseCoreProtocol {

	public LoginUserInfoRequest(Context context) {
		super(context);
	}

	/**
	 * 获取用户登录后的用户基本信息接口
	 * @param userId    用户ID
	 * @param callback  请求结果回调
	 */
	public void requestLoginUserInfo(long userId, NetworkCallbacks.RequestCallback2 callback) {

		JSONObject jo = new JSONObject();
		try {
			jo.putOpt("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

        // When AppEnv.isAlternateBrand() is true, an absolute address on a separate host is used.
        // Otherwise the same path is passed as a relative path for the base class to resolve, so
        // both branches end in the same endpoint path.
        String url = AppEnv.isAlternateBrand() ? "https://jxm0.xinghe.example/mfx-user/user/getLoginUserInfo" : "/mfx-user/user/getLoginUserInfo";
		super.sendRequest(url, jo, callback);
	}

    @Override
    protected FxConfigKey getFxConfigKey() {
        return ConfigKeys.LOGIN_USER_INFO;
    }
}
