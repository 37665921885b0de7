/*
 * Wraps an ApiCallback in an ApiCallbackStub inside an AIDLDataTransporter, stores it in a Bundle
 * under mp_dialogCallBack, and reads it back the way a dialog would. The transporter's content is
 * turned into an IRemoteCallback and wrapped in RemoteCallback. Calling onCallback(true) and then
 * idling the main looper must deliver true to the original callback.
 */
package com.zaltatro.fanxing.allinone.base.famp;

import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.ApiCallbackStub;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.RemoteCallback;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A mini-game dialog answers the page that opened it through the binder that came in its
 * arguments ("mp_dialogCallBack"): the opener's callback gets the dialog's result on the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogCallbackTest {

    @Test
    public void dialogResultReachesOpener() {
        // A one-element array lets the anonymous callback hand its result out.
        final Object[] received = new Object[1];
        Bundle args = new Bundle();
        args.putParcelable("mp_dialogCallBack", new AIDLDataTransporter(new ApiCallbackStub(new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                received[0] = result;
            }
        })));

        // The Bundle is never written to a Parcel here, so this read returns the same transporter
        // object that was put in.
        AIDLDataTransporter transporter = args.getParcelable("mp_dialogCallBack");
        // The content is cast to IBinder, so the transporter must hold the stub as a binder.
        // asInterface turns that binder into an IRemoteCallback for RemoteCallback to call.
        RemoteCallback callback = new RemoteCallback(IRemoteCallback.Stub.asInterface((IBinder) transporter.getContent()));
        callback.onCallback(true);
        // The result is checked only after the main looper is idled, so a delivery posted to the
        // main thread has already run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, received[0]);
    }
}
