/*
 * Looks up basic info for several users at once. queryUserInfoList wraps the id list in a
 * JSONArray under userIds and sends it in a GET to the userInfoList endpoint for the given mini
 * app.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 批量查询用户基本信息
 */
public class UserInfoListProtocol extends MpBaseProtocol {

	private final String userInfoListPath = "/fxservice/miniprogram/sdk/rank/userInfoList";

	public void queryUserInfoList(String miniAppId, List<String> userIds, NetworkCallbacks.RequestCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The list becomes one JSON array here, so the GET carries it as a single userIds
			// value, in the list's order.
			jsonObject.put("userIds", new JSONArray(userIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		get(miniAppId, getBaseUrl() + userInfoListPath, jsonObject, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_RANK_USER_INFO_LIST;
	}
}
