package com.zaltatro.fanxing.allinone.watch.miniprogram.mic;

import com.zaltatro.fanxing.allinone.adapter.famp.mic.MicAdapterCallback;

/**
 * A mini program's voice mic: started once its callback is set, muted and released by the mini
 * program's host.
 */
public interface MicListener {

    void setMicCallback(MicAdapterCallback callback);

    void release();

    void setMuted(boolean muted);
}
