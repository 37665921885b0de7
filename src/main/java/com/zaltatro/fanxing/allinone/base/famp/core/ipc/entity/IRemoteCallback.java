/*
 * Defines a one-method binder interface in the shape AIDL produces: Stub is the receiving end,
 * which unmarshals a Bundle in onTransact, and Proxy is the sending end, which marshals it.
 * asInterface chooses between them, so a caller in the stub's own process calls it directly and
 * one in another process goes through transact. Both ends must agree on DESCRIPTOR and the
 * transaction code.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A callback that one process hands another as a binder (as AIDL would generate it): the other
 * side answers with a Bundle.
 */
public interface IRemoteCallback extends IInterface {

    void onCallback(Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteCallback {

        /**
         * Written as the interface token by Proxy and checked with enforceInterface by Stub; a
         * call carrying a different string fails that check.
         */
        private static final String DESCRIPTOR = "com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.IRemoteCallback";
        /**
         * FIRST_CALL_TRANSACTION is the lowest code open to user methods; it is this interface's
         * only method code.
         */
        static final int TRANSACTION_onCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // attachInterface lets queryLocalInterface find this stub when the binder is used in
            // its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteCallback asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result.
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteCallback) {
                return (IRemoteCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, and the stub answers with DESCRIPTOR.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_onCallback) {
                data.enforceInterface(DESCRIPTOR);
                // A leading int tells whether a Bundle follows, 0 for null, matching the int that
                // Proxy writes before the Bundle.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onCallback(bundle);
                // Lets Proxy's readException return normally.
                reply.writeNoException();
                return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCallback(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make the call blocking: the sender waits until the stub's onCallback
                    // returns, which is brief when the stub only posts work to the main thread as
                    // ApiCallbackStub does.
                    remote.transact(TRANSACTION_onCallback, data, reply, 0);
                    // Rethrows here any exception the other side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
