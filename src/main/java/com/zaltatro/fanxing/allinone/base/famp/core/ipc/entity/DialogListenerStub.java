package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.famp.ui.listener.DialogListener;

/**
 * The binder end of a confirm dialog: a Bundle with "confirm" true confirms, anything else
 * cancels. The listener hears it on the main thread.
 */
public class DialogListenerStub extends IRemoteCallback.Stub {

    public static final String KEY_CONFIRM = "confirm";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DialogListener listener;

    public DialogListenerStub(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(Bundle data) {
        if (listener == null) {
            return;
        }
        final boolean confirm = data != null && data.getBoolean(KEY_CONFIRM);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (confirm) {
                    listener.onConfirm();
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
