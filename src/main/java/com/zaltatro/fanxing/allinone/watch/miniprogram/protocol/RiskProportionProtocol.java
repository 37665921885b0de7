/*
 * Queries the risk proportion for a mini program with a parameterless GET to the risk proportion
 * endpoint. The mini app id goes only as the first argument of the inherited get, and the result
 * goes to a RequestCallback2.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/**
 * MP 游戏小程序 接口
 */
public class RiskProportionProtocol extends MpBaseProtocol {

	private final String proportionPath = "/fxservice/miniprogram/risk/proportion";

	public void queryRiskProportion(String miniAppId, NetworkCallbacks.RequestCallback2 callback) {
		get(miniAppId, getBaseUrl() + proportionPath, null, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_RISK_PROPORTION;
	}
}
