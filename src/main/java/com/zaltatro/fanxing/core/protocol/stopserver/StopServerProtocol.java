/*
 * Issues a single GET to ApiPaths.STOP_SERVER and hands the response to a callback typed on
 * StopServerEntity. The class holds no state, and each call builds a new request.
 */
package com.zaltatro.fanxing.core.protocol.stopserver;

import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.modul.mainframe.entity.StopServerEntity;

public class StopServerProtocol {
	public StopServerProtocol(){
	}

	public void stopServer(NetworkCallbacks.RequestCallback<StopServerEntity> requestCallback){
		HttpClientFactory.newRequest()
				.url(ApiPaths.STOP_SERVER)
				.get()
				.execute(requestCallback);
	}
}
