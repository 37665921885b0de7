/*
 * Queries the certification status for a mini program with a GET that carries no parameters, so
 * the mini app id reaches the request only as the first argument of the inherited get.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;

/**
 * SDK 查询认证状态
 */
public class CertVerifiedProtocol extends MpBaseProtocol {

	private final String verifiedPath = "/fxservice/miniprogram/sdk/cert/verified";

	public void checkCertVerified(String miniAppId, NetworkCallbacks.RequestCallback callback) {
		get(miniAppId, getBaseUrl() + verifiedPath, null, callback);
	}

	@Override
	protected FxConfigKey getConfigKey() {
		return ApiPaths.MP_SDK_CERT_VERIFIED;
	}
}
