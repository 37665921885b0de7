/*
 * Sends one request carrying the dynamic id and the top value as opt. The request is tagged with
 * the calling activity's class.
 */
package com.zaltatro.allinone.watch.dynamic.protocol

import android.app.Activity
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks
import com.zaltatro.fanxing.core.common.http.HttpClientFactory

class DynamicToppingApi {
	companion object {
		/**
		 * Read through a getter on every access rather than stored once.
		 */
		private val configKey: FxConfigKey
			get() = ApiPaths.DYNAMIC_TOPPING
	}

	fun setTopping(activity: Activity, dynamicId: String, top: Int, callback: NetworkCallbacks.RequestCallback<Any>) {
		HttpClientFactory.create()
			.param("dynamicId", dynamicId)
			.param("opt", top)
			.url("https://api.service.example/platform_business_service/star_dynamic/v3/topping")
			.configKey(configKey)
			.build()
			.tag(activity.javaClass)
			.enqueue(callback)
	}
}
