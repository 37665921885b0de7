package com.zaltatro.fanxing.allinone.watch.floating.ui;

import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.watch.floating.controller.FloatingController;

/**
 * A view part of the floating live window: its messages go to the window's controller, and it is
 * released with the window.
 */
public class AbsFloatingDelegate {

    protected final FloatingController controller;

    public AbsFloatingDelegate(FloatingController controller) {
        this.controller = controller;
    }

    public void release() {
    }

    public static Message obtainMessage(int what) {
        return MessageFactory.obtainMessage(what);
    }

    public static Message obtainMessage(int what, Object obj) {
        return MessageFactory.obtainMessage(what, obj);
    }

    public void sendMessage(Message message) {
        if (controller != null && message != null) {
            controller.sendMessage(message);
        }
    }

    public void sendEmptyMessage(int what) {
        sendMessage(obtainMessage(what));
    }
}
