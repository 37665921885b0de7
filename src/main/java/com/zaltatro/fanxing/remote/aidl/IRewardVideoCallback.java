/*
 * Defines seven reward-video callbacks carried over Binder. A holder of an IBinder calls
 * Stub.asInterface to get either the local Stub or a Proxy. Each Proxy method writes the interface
 * token and its arguments into a Parcel and transacts with a fixed code. Stub.onTransact checks
 * the token, reads the arguments in the same order and calls the matching method on the
 * implementing subclass. Each call waits for the reply and rethrows an exception the receiver
 * reported.
 */
package com.zaltatro.fanxing.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The reward video's outcome, sent from the reward video service's process to the page that
 * registered for it (the Binder interface of that link).
 */
public interface IRewardVideoCallback extends IInterface {

    void onRewarded() throws RemoteException;

    void onRewardTimeout() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onVideoCached() throws RemoteException;

    void onStatusMessage(String msg) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    /** The receiving side: a Binder that turns each transaction into the callback's call. */
    abstract class Stub extends Binder implements IRewardVideoCallback {
        /**
         * Both sides must use this exact descriptor: Proxy writes it as the interface token and
         * onTransact enforces it.
         */
        static final String DESCRIPTOR = "com.zaltatro.fanxing.remote.aidl.IRewardVideoCallback";
        /**
         * Codes run in one block from FIRST_CALL_TRANSACTION, with ON_REWARDED lowest and ON_ERROR
         * highest. onTransact's range check relies on that, so a new method needs a code after
         * ON_ERROR and a matching range check.
         */
        static final int ON_REWARDED = IBinder.FIRST_CALL_TRANSACTION;
        static final int ON_REWARD_TIMEOUT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int ON_AD_CLOSED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int ON_AD_CLICKED = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int ON_VIDEO_CACHED = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int ON_STATUS_MESSAGE = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind the binder: itself in this process, a proxy to the other one. */
        public static IRewardVideoCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process the binder is this Stub itself, attached in the constructor, so
            // calls skip parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRewardVideoCallback) {
                return (IRewardVideoCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the block, such as Binder's own interface queries, go to Binder's
            // handling.
            if (code < ON_REWARDED || code > ON_ERROR) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case ON_REWARDED: onRewarded(); break;
                case ON_REWARD_TIMEOUT: onRewardTimeout(); break;
                case ON_AD_CLOSED: onAdClosed(); break;
                case ON_AD_CLICKED: onAdClicked(); break;
                case ON_VIDEO_CACHED: onVideoCached(); break;
                case ON_STATUS_MESSAGE: onStatusMessage(data.readString()); break;
                // Only ON_ERROR reaches the default branch, since the range check admits no other
                // code. Its arguments are read in the order Proxy writes them, int then string.
                default: onError(data.readInt(), data.readString()); break;
            }
            // reply is null for one-way calls; otherwise the success marker lets Proxy's
            // readException return normally.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static class Proxy implements IRewardVideoCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code) throws RemoteException {
                send(code, begin());
            }

            /** A call's data, with the interface token written; its arguments follow. */
            private Parcel begin() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flags 0 make the call synchronous: it returns after the receiver's
                    // onTransact finishes.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRewarded() throws RemoteException {
                call(ON_REWARDED);
            }

            @Override
            public void onRewardTimeout() throws RemoteException {
                call(ON_REWARD_TIMEOUT);
            }

            @Override
            public void onAdClosed() throws RemoteException {
                call(ON_AD_CLOSED);
            }

            @Override
            public void onAdClicked() throws RemoteException {
                call(ON_AD_CLICKED);
            }

            @Override
            public void onVideoCached() throws RemoteException {
                call(ON_VIDEO_CACHED);
            }

            @Override
            public void onStatusMessage(String msg) throws RemoteException {
                Parcel data = begin();
                data.writeString(msg);
                send(ON_STATUS_MESSAGE, data);
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                Parcel data = begin();
                data.writeInt(code);
                data.writeString(msg);
                send(ON_ERROR, data);
            }
        }
    }
}
