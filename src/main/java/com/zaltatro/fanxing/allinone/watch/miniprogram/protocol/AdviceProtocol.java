/*
 * Posts user feedback for a mini program. sendAdvice builds JSON with the URL-encoded content, an
 * optional picture URL and a device description, then posts it to the advice endpoint through the
 * inherited post.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import android.os.Build;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.UrlEncoderUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class AdviceProtocol extends MpBaseProtocol {

	public void sendAdvice(String miniAppId, String content, String url, ApiCallback apiCallback) {
		JSONObject params = new JSONObject();
		try {
			params.put("content", UrlEncoderUtils.encode(content));
			// picture is left out entirely when url is null or empty.
			if (!TextUtils.isEmpty(url)) {
				params.put("picture", url);
			}
			// machineType stays empty unless a device model is found. For example, manufacturer
			// "X" and model "Y" give "X Y", and a null manufacturer gives " Y".
			String machineType = "";
			// Any exception while reading the model is swallowed, leaving machineType empty rather
			// than stopping the request.
			try {
				String model = DisplayUtils.getDeviceModel();
				if (!TextUtils.isEmpty(model)) {
					String manufacture = Build.MANUFACTURER;
					if (manufacture == null) {
						manufacture = "";
					}
					machineType = manufacture + " " + model;
				}
			} catch (Exception e) {
			}
			params.put("machineType", machineType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(miniAppId, getBaseUrl() + "/fxservice/miniprogram/inner/interact/advice", params, apiCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_ADVICE;
	}
}
