package com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.allinone.watch.minigame.slotmachine.webrtc.GameWebDelegate;

/**
 * The slot machine page's game web view: the game web container, whose messages (1: close the page)
 * go to the page's {@link MessageCallback}.
 */
public class SlotMachineWebDelegate extends GameWebDelegate {

    public interface MessageCallback extends Handler.Callback {
        void onMessage(Message message);
    }

    private final MessageCallback callback;

    public SlotMachineWebDelegate(Activity activity, MessageCallback callback) {
        super(activity, null);
        this.callback = callback;
        setEmbedded(true);
    }

    @Override
    protected void sendToHost(Message msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }
}
