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

    /** The receiving side: a Binder that turns each transaction into the callback's call. */
    abstract class Stub extends Binder implements IRewardVideoCallback {
        static final String DESCRIPTOR = "com.zaltatro.fanxing.remote.aidl.IRewardVideoCallback";
        static final int ON_REWARDED = IBinder.FIRST_CALL_TRANSACTION;
        static final int ON_REWARD_TIMEOUT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int ON_AD_CLOSED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int ON_AD_CLICKED = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind the binder: itself in this process, a proxy to the other one. */
        public static IRewardVideoCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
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
            if (code < ON_REWARDED || code > ON_AD_CLICKED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case ON_REWARDED: onRewarded(); break;
                case ON_REWARD_TIMEOUT: onRewardTimeout(); break;
                case ON_AD_CLOSED: onAdClosed(); break;
                default: onAdClicked(); break;
            }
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
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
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
        }
    }
}
