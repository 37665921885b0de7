/*
 * Defines the reward ad's event callbacks as a hand-written Binder interface. RewardVideoBase is
 * the receiving stub: it decodes each incoming transaction into a call on its own abstract
 * methods. Its Proxy is the sending side: it packs each call into a Parcel and transacts it on a
 * remote binder. Both sides share the descriptor and the transaction codes, so the proxy's write
 * order (interface token, then an int, then a string) must match the order onTransact reads them.
 * asInterface chooses between the local object and a new Proxy, so a caller makes plain method
 * calls either way.
 */
package com.zaltatro.fanxing.rewardad.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The reward ad's events, sent from the ad's process back to the page that asked for the ad
 * (the Binder interface of the reward video link).
 */
public interface RewardAdCallback extends IInterface {

    void onAdLoaded() throws RemoteException;

    void onAdPlay(String adId) throws RemoteException;

    void onAdCached() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onAdExpose() throws RemoteException;

    void onReward() throws RemoteException;

    void onAdClick() throws RemoteException;

    void onAdComplete() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    /** The receiving side: a Binder that turns each transaction into the callback's call. */
    abstract class RewardVideoBase extends Binder implements RewardAdCallback {
        /**
         * The proxy writes this first in every parcel, and enforceInterface checks it on receipt;
         * both processes must use the identical string or the call is rejected.
         */
        static final String DESCRIPTOR = "com.zaltatro.fanxing.rewardad.aidl.RewardAdCallback";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, ON_AD_LOADED to ON_ERROR. The range
         * check in onTransact relies on this, so a new event needs a code inside the range and a
         * matching case.
         */
        static final int ON_AD_LOADED = IBinder.FIRST_CALL_TRANSACTION;
        static final int ON_AD_PLAY = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int ON_AD_CACHED = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int ON_AD_SHOW = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int ON_AD_EXPOSE = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int ON_REWARD = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int ON_AD_CLICK = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int ON_AD_COMPLETE = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int ON_AD_CLOSE = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 9;

        public RewardVideoBase() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The callback behind the binder: itself in this process, a proxy to the other one. */
        public static RewardAdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder is a local stub registered with this descriptor; that
            // object is returned as is, and its calls skip parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RewardAdCallback) {
                return (RewardAdCallback) local;
            }
            // Any other binder, normally one from another process, is wrapped, and each call here
            // builds a new Proxy.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the event range, such as the platform's interface and ping
            // transactions, go to Binder's default handling.
            if (code < ON_AD_LOADED || code > ON_ERROR) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the proxy wrote first and moves the read position past it, so the
            // reads below start at the arguments.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case ON_AD_LOADED: onAdLoaded(); break;
                case ON_AD_PLAY: onAdPlay(data.readString()); break;
                case ON_AD_CACHED: onAdCached(); break;
                case ON_AD_SHOW: onAdShow(); break;
                case ON_AD_EXPOSE: onAdExpose(); break;
                case ON_REWARD: onReward(); break;
                case ON_AD_CLICK: onAdClick(); break;
                case ON_AD_COMPLETE: onAdComplete(); break;
                case ON_AD_CLOSE: onAdClose(); break;
                // Only ON_ERROR reaches this case, because the range check above has excluded
                // every other code; it reads the int before the string, as call() wrote them.
                default: onError(data.readInt(), data.readString()); break;
            }
            // reply is null for one-way calls; for the proxy's two-way call it receives the
            // no-exception header that readException expects.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        /**
         * Runs in the sending process, holds only the remote binder and keeps no state between
         * calls.
         */
        private static class Proxy implements RewardAdCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * withInt and withString choose which arguments are written. onAdPlay sends only a
             * string, and onError sends an int then a string, so onError(3, "timeout") is written
             * as token, 3, "timeout".
             */
            private void call(int code, boolean withInt, int value, boolean withString, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withInt) {
                        data.writeInt(value);
                    }
                    if (withString) {
                        data.writeString(text);
                    }
                    // Flags 0 makes the call two-way, so the caller blocks until the other
                    // process's onTransact returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows here any exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onAdLoaded() throws RemoteException {
                call(ON_AD_LOADED, false, 0, false, null);
            }

            @Override
            public void onAdPlay(String adId) throws RemoteException {
                call(ON_AD_PLAY, false, 0, true, adId);
            }

            @Override
            public void onAdCached() throws RemoteException {
                call(ON_AD_CACHED, false, 0, false, null);
            }

            @Override
            public void onAdShow() throws RemoteException {
                call(ON_AD_SHOW, false, 0, false, null);
            }

            @Override
            public void onAdExpose() throws RemoteException {
                call(ON_AD_EXPOSE, false, 0, false, null);
            }

            @Override
            public void onReward() throws RemoteException {
                call(ON_REWARD, false, 0, false, null);
            }

            @Override
            public void onAdClick() throws RemoteException {
                call(ON_AD_CLICK, false, 0, false, null);
            }

            @Override
            public void onAdComplete() throws RemoteException {
                call(ON_AD_COMPLETE, false, 0, false, null);
            }

            @Override
            public void onAdClose() throws RemoteException {
                call(ON_AD_CLOSE, false, 0, false, null);
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                call(ON_ERROR, true, code, true, msg);
            }
        }
    }
}
