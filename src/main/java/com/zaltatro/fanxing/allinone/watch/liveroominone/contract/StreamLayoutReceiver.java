package com.zaltatro.fanxing.allinone.watch.liveroominone.contract;

import com.zaltatro.fanxing.allinone.base.fastream.define.StreamLayout;

/**
 * A part that hears when the room's stream changes to another layout (1 landscape, 2 portrait...).
 */
public interface StreamLayoutReceiver {
    void onStreamLayoutChanged(@StreamLayout int layout);
}
