/*
 * Subclasses the SDK's TRTCCloudImpl, only passing the Context through its constructor.
 */
package com.zaltatro.fanxing.mic.trtc;

import android.content.Context;

import com.tencent.liteav.trtc.impl.TRTCCloudImpl;

public class FATRTCCloudImpl extends TRTCCloudImpl {

	public FATRTCCloudImpl(Context context) {
		super(context);
	}
}
