/*
 * Static HTTP calls that read and edit the current user's promote settings and fetch the default
 * promote content list. Each method builds a JSONObject and has fillCommonParams add the shared
 * platform, device, user, token and timestamp fields. It then sends the object through a
 * HttpClientFactory builder with a fixed URL and an ApiPaths config key, and the RequestCallback
 * receives the response.
 */
package com.zaltatro.fanxing.modul.msgcenter.promote;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.AppIdentity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoteConfigApi {

	/**
	 * 获取当前用户的设置
	 */
	public static void requestPromoteConfig(Class<? extends Activity> owner,
											RequestCallback callback) {
		JSONObject params = new JSONObject();
		// No try is needed here because fillCommonParams catches its own JSONException.
		fillCommonParams(params);
		// Sent as POST and tagged with the owner class, which editPromoteConfig does not do.
		HttpClientFactory.newBuilder().url("https://api.example/flow/flow_making_friends/im_promote/get_promote_config")
				.configKey(ApiPaths.PROMOTE_GET_CONFIG).post()
				.params(params).tag(owner).request(callback);
	}

	/**
	 * 修改当前用户的设置
	 */
	public static void editPromoteConfig(int promoteSwitch, String promoteContent,
										 RequestCallback callback) {
		JSONObject params = new JSONObject();
		// A JSONException is only printed, so the request is still sent with the fields put before
		// the failure.
		try {
			params.put("promoteSwitch", promoteSwitch);
			params.put("promoteContent", promoteContent);
			fillCommonParams(params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Not tagged with an owner, unlike the two read calls.
		HttpClientFactory.newBuilder().url("https://api.example/flow/flow_making_friends/im_promote/edit_promote_config")
                .configKey(ApiPaths.PROMOTE_EDIT_CONFIG)
                .post().params(params).request(callback);
	}

	/**
	 * 获取默认话术列表
	 */
	public static void requestDefaultPromoteContent(Class<? extends Activity> owner, RequestCallback callback) {
		JSONObject params = new JSONObject();
		try {
			fillCommonParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent as GET, with the same common fields as params.
		HttpClientFactory.newBuilder().url("https://api.example/flow/flow_making_friends/im_promote/get_default_promote_content_list")
				.configKey(ApiPaths.PROMOTE_DEFAULT_CONTENT_LIST)
				.get()
				.params(params).tag(owner).request(callback);
	}

	private static void fillCommonParams(JSONObject params) {
		try {
			params.put("std_plat", AppFacade.getStdPlat());
			params.put("android_id", AppFacade.getAndroidId());
			// kugouId and pid both carry the same UserSession id.
			params.put("kugouId", UserSession.getKugouId());
			params.put("pid", UserSession.getKugouId());
			params.put("appId", AppFacade.getAppId());
			params.put("token", UserSession.getToken());
			params.put("platform", AppFacade.getPlatform());
			params.put("version", AppFacade.getVersion());
			params.put("app", AppIdentity.getApp());
			// Current time in milliseconds, so two otherwise equal requests carry different
			// parameters.
			params.put("_t", System.currentTimeMillis());

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
