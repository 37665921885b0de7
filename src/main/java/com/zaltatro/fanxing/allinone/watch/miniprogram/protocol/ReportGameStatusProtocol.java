/*
 * Reports a mini program game's status. reportGameStatus puts the status code and game id into
 * JSON and posts it through postWithEntity with four headers describing the platform, room, anchor
 * role and live state.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 上报游戏状态
 */
public class ReportGameStatusProtocol extends MpBaseProtocol {

	private String reportGameStatusPath = "/fxservice/miniprogram/sdk/game/reportGameStatus";

	public void reportGameStatus(String miniAppId, int status, String json, ApiCallback apiCallback) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", status);
			params.put("gameId", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The array size must match the four headers filled below; an unset slot would stay null.
		Header[] headers = new Header[4];
		headers[0] = new BasicHeader("platform", String.valueOf(AppFacade.getClientType()));
		headers[1] = new BasicHeader("roomId", String.valueOf(LiveRoomConfig.getRoomId()));
		// This is "1" only when a live star id is known (non-zero) and equals the session user id.
		// For example, a star id of 0 gives "0" even if the user id is also 0.
		headers[2] = new BasicHeader("isAnchor", MobileLiveStaticCache.getLiveStarKugouId() != 0L && MobileLiveStaticCache.getLiveStarKugouId() == UserSession.getKugouId() ? "1" : "0");
		// This is "1" only when the isAnchor condition holds and MobileLiveStaticCache.isLiving()
		// is true. An anchor who is not living sends "0".
		headers[3] = new BasicHeader("liveStatus", MobileLiveStaticCache.getLiveStarKugouId() == 0L || MobileLiveStaticCache.getLiveStarKugouId() != UserSession.getKugouId() || !MobileLiveStaticCache.isLiving() ? "0" : "1");
		postWithEntity(miniAppId, getBaseUrl() + reportGameStatusPath, headers, params, null, apiCallback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_GAME_REPORT_STATUS;
	}
}
