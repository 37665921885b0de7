package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc.SlotMachineWebRtcDelegate;

/**
 * The slot machine's camera: the machine's stream (WebRTC, or FLV where that fails), played for the
 * machine the page was opened on.
 */
public class SlotMachineDelegate extends SlotMachineWebRtcDelegate {

    public SlotMachineDelegate(Activity activity) {
        super(activity);
    }

    /** The machine's id is the kugou id that its stream is pushed under. */
    public void setMachineId(String machineId) {
        startStream(machineId);
    }
}
