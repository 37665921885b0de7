/*
 * Syncs which mini programs are running. syncRunningStatus joins the given app ids into one
 * comma-separated parameter and sends it in an async GET with appId and time headers.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

import java.util.Collection;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MP 游戏小程序 接口
 */
public class SyncStatusProtocol extends MpBaseProtocol {

	private final String syncStatusV2Path = "/fxservice/miniprogram/inner/interact/syncStatusV2";

	public void syncRunningStatus(String miniAppId, Collection<String> appIds, NetworkCallbacks.RequestCallback2 callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("runningAppids", joinAppIds(appIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Header[] headers = {
				new BasicHeader("appId", miniAppId),
				new BasicHeader("time", String.valueOf(System.currentTimeMillis()))
		};
		// Always uses the async variant, whatever the calling thread.
		getWithHeadersAsync(miniAppId, getBaseUrl() + syncStatusV2Path, headers, params, callback);
	}

	/**
	 * Joins the ids by appending a comma after each and deleting the last one; for example, ["a",
	 * "b"] gives "a,b,", trimmed to "a,b". Null or empty input returns "" before the loop, so
	 * deleteCharAt never runs on an empty builder.
	 */
	private String joinAppIds(Collection<String> appIds) {
		if (appIds == null || appIds.isEmpty()) {
			return "";
		}

		StringBuilder stringBuilder = new StringBuilder();
		for (String appId : appIds) {
			stringBuilder.append(appId).append(",");
		}
		stringBuilder.deleteCharAt(stringBuilder.length() - 1);
		return stringBuilder.toString();
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_INTERACT_SYNC_STATUS;
	}
}
