/*
 * Implements the statistics adapter with a reportEvent that discards every event and never calls
 * the callback.
 */
package com.zaltatro.fanxing.allinone.provider.webjump;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.adapter.statistics.StatisticsAdapter;

import java.util.HashMap;

public class WebJumpProvider implements StatisticsAdapter {
	@Override
	public void reportEvent(Activity activity, String event, String category,
			HashMap<String, Object> params, ReportCallback callback) {
		// No-op
	}
}
