/*
 * Keeps process-wide hardware H.264 decode state: support is probed once at class load, and the
 * third reported decode error turns hardware decoding off; no method here turns it back on.
 */
package com.zaltatro.common.player.fxplayer.hardware;

import android.media.MediaFormat;

public class HwDecodeSupport {
	private static boolean mCanUseH264HwDecoder = true;
	private static boolean mHwH264Support = HardwareSupportCheck.isSupport(MediaFormat.MIMETYPE_VIDEO_AVC,false);
	private static int mHwH264ErrorCount = 0;

	public static boolean canUseHwH264Decoder() {
		return mHwH264Support && mCanUseH264HwDecoder;
	}

	public static boolean supportHwH264Decoder() {
		return mHwH264Support;
	}

	public static void decodeError() {
		mHwH264ErrorCount++;
		if (mHwH264ErrorCount == 3) {
			mCanUseH264HwDecoder = false;
		}
	}
}
