package com.zaltatro.fanxing.allinone.adapter.famp.mic;

import com.zaltatro.fanxing.allinone.base.famp.core.mic.MPVolumeLevel;

import java.util.List;

/**
 * Told how a mini program's voice channel goes.
 */
public interface MicAdapterCallback {

    void onMicStart();

    void onMicStop();

    void onError(int error);

    void onVolumeChanged(List<MPVolumeLevel> speakers);
}
