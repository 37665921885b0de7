package com.zaltatro.fanxing.mic.trtc;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Base of the clients' audio frame listeners: frames are left as captured unless a client
 * processes them.
 */
abstract class BaseTRTCAudioFrameListener implements TRTCCloudListener.TRTCAudioFrameListener {

    @Override
    public void onCapturedRawAudioFrame(TRTCCloudDef.TRTCAudioFrame frame) {
    }
}
