package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.famp.ui.listener.KeepButtonListener;

/**
 * The binder end of an authorization dialog with a "keep" option: a Bundle with "confirm" true
 * confirms with the Boolean under "result", anything else cancels. The listener hears it on the
 * main thread.
 */
public class KeepButtonListenerStub extends IRemoteCallback.Stub {

    public static final String KEY_CONFIRM = "confirm";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final KeepButtonListener<Boolean> listener;

    @SuppressWarnings("unchecked")
    public KeepButtonListenerStub(KeepButtonListener<?> listener) {
        this.listener = (KeepButtonListener<Boolean>) listener;
    }

    @Override
    public void onCallback(final Bundle data) {
        if (listener == null) {
            return;
        }
        final boolean confirm = data != null && data.getBoolean(KEY_CONFIRM);
        final boolean keep = data != null && data.getBoolean(RemoteCallback.KEY_RESULT);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (confirm) {
                    listener.onConfirm(keep);
                } else {
                    listener.onCancel();
                }
            }
        });
    }
}
