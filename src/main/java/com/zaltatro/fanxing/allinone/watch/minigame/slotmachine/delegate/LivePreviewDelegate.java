package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;
import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc.FloatingStreamPreview;

/**
 * The slot machine page's floating preview of the room it was opened from.
 */
public class LivePreviewDelegate extends FloatingStreamPreview {

    public LivePreviewDelegate(Activity activity) {
        super(activity);
    }

    public void startPlay(long roomId, @StreamLayout int layout) {
        startPreview(roomId, layout);
    }

    public void stopPlay() {
        stopPlayback();
    }
}
